package unnamed;

import java.util.Collection;

/** Platnosci paragonu: rekordy z polami PaymentFormId i Amount. */
public class PaymentList extends RecordList {
	public PaymentList(Collection<?> payments) {
		super(payments);
	}
}
