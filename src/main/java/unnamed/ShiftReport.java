/*
 * Wraps a shift record as a report. The constructor copies all fields of the source record, then
 * replaces the CurrencyInfo list with CurrencyReport wrappers of its entries, so getCurrency can
 * cast them. Amount getters turn a named number into Points through PointsUtil. Count getters read
 * the number as an int, and a missing field counts as 0. The field names vary in case, for example
 * totalBillValue beside TotalCashOut, and must match the record exactly.
 */
package unnamed;

import java.util.Date;

/**
 * Zestawienie zmiany kasjera nad rekordem zmiany: pola rekordu maja nazwy, pod ktorymi zestawienie
 * trafia do modulu kasjera (ShiftId, CashierId, TotalCashIn...), a lista CurrencyInfo zawiera waluty
 * z formami platnosci. Brakujaca kwota lub liczba to zero.
 */
public class ShiftReport extends Request {
	public ShiftReport(RuleRecord record) {
		// The fields are copied first, because the loop below reads CurrencyInfo from this report,
		// not from the source.
		getFields().putAll(((Request) record).getFields());
		RecordList currencies = new RecordList();
		// Each entry must be a Request; any other type fails with a ClassCastException.
		for (Object currency : getRecordList("CurrencyInfo")) {
			currencies.add(new CurrencyReport((Request) currency));
		}
		// Overwrites the copied list, so the cast in getCurrency holds for every index.
		put("CurrencyInfo", currencies);
	}

	static Points points(RuleRecord record, String name) {
		// Conversion, including the case of a missing number, is left to PointsUtil.toPoints.
		return PointsUtil.toPoints(record.getNumber(name));
	}

	static int count(RuleRecord record, String name) {
		// A missing field gives 0. intValue truncates a fractional value, so 2.9 becomes 2.
		return record.getNumber(name) == null ? 0 : record.getNumber(name).intValue();
	}

	public ProductId getShift() {
		return getId("ShiftId");
	}

	public OperatorInfo getCashier() {
		// Builds a new OperatorInfo that holds only the Id taken from CashierId; no other cashier
		// fields are filled.
		OperatorInfo cashier = new OperatorInfo();
		cashier.put("Id", getId("CashierId"));
		return cashier;
	}

	public ProductId getOperator() {
		return getId("OperatorId");
	}

	public DateTime getStart() {
		return time(getDate("ShiftStart"));
	}

	public DateTime getStop() {
		return time(getDate("ShiftStop"));
	}

	private static DateTime time(Date date) {
		// A null date stays null; otherwise its milliseconds are passed to DateTime.
		return date == null ? null : new DateTime(date.getTime());
	}

	public int getCurrencyCount() {
		// Counts the entries of the rebuilt CurrencyInfo list; valid indexes for getCurrency run
		// from 0 to this value minus 1.
		return getRecordList("CurrencyInfo").size();
	}

	public CurrencyReport getCurrency(int index) {
		return (CurrencyReport) getRecordList("CurrencyInfo").get(index);
	}

	public Points getBillValue() {
		// The names totalBillValue, totalPrepaidValue, totalPercentDiscount and totalValueDiscount
		// start lower-case and are read exactly as written.
		return points(this, "totalBillValue");
	}

	public Points getPrepaidValue() {
		return points(this, "totalPrepaidValue");
	}

	public Points getPercentDiscount() {
		return points(this, "totalPercentDiscount");
	}

	public Points getValueDiscount() {
		return points(this, "totalValueDiscount");
	}

	public Points getCashOut() {
		return points(this, "TotalCashOut");
	}

	public Points getDiscountReceipt() {
		return points(this, "TotalDiscountReceipt");
	}

	public Points getDiscountInvoice() {
		return points(this, "TotalDiscountInvoice");
	}

	public Points getCanceledReceiptValue() {
		return points(this, "TotalCanceledReceiptValue");
	}

	public Points getStornoValue() {
		return points(this, "TotalStornoValue");
	}

	public Points getDeposit() {
		return points(this, "TotalDeposit");
	}

	public Points getDepositReturned() {
		return points(this, "TotalDepositReturned");
	}

	public Points getReceiptItemsTotal() {
		// Reads TotalReceiptItemsCount as Points, not through count; getReceiptItemCount reads the
		// separate ReceiptItemCount field as an int.
		return points(this, "TotalReceiptItemsCount");
	}

	public Points getPclCouponValue() {
		return points(this, "TotalPCLCouponValue");
	}

	public Points getDefaultCouponValue() {
		return points(this, "TotalDefaultCouponValue");
	}

	public Points getInvoiceVat() {
		return points(this, "TotalInvoiceVat");
	}

	public Points getInvoiceToReceipt() {
		return points(this, "TotalInvoiceToReceipt");
	}

	public Points getCourierPostOwnTotal() {
		// The courierPost fields start lower-case, unlike the Total fields.
		return points(this, "courierPostOwnTotal");
	}

	public Points getCourierPostForCustomerTotal() {
		return points(this, "courierPostForCustomerTotal");
	}

	public Points getTotalCashIn() {
		return points(this, "TotalCashIn");
	}

	public int getBillCount() {
		// totalBillCount and totalPrepaidCount start lower-case, unlike the other counts.
		return count(this, "totalBillCount");
	}

	public int getPrepaidCount() {
		return count(this, "totalPrepaidCount");
	}

	public int getReceiptCount() {
		return count(this, "TotalReceiptCount");
	}

	public int getCanceledReceiptCount() {
		return count(this, "TotalCanceledReceiptCount");
	}

	public int getStornoCount() {
		return count(this, "TotalStornoCount");
	}

	public int getDrawerOpenCount() {
		return count(this, "TotalDrawerOpenCount");
	}

	public int getReceiptWithCashCount() {
		return count(this, "ReceiptWithCashCount");
	}

	public int getReceiptWithCouponCount() {
		return count(this, "ReceiptWithCouponCount");
	}

	public int getReceiptWithChequeCount() {
		return count(this, "ReceiptWithChequeCount");
	}

	public int getReceiptWithCardCount() {
		return count(this, "ReceiptWithCardCount");
	}

	public int getReceiptWithTransferCount() {
		return count(this, "ReceiptWithTransferCount");
	}

	public int getReceiptWithOtherPaymentFormCount() {
		return count(this, "ReceiptWithOtherPaymentFormCount");
	}

	public int getReceiptWithNonDefaultCurrencyCount() {
		return count(this, "ReceiptWithNonDefaultCurrencyCount");
	}

	public int getReceiptItemCount() {
		return count(this, "ReceiptItemCount");
	}

	public int getReturnedPackageItemCount() {
		// Reads the field ReceiptReturnedPackageItemCount, whose name differs from the method's
		// name.
		return count(this, "ReceiptReturnedPackageItemCount");
	}

	public int getReceiptWithDiscountCount() {
		return count(this, "ReceiptWithDiscountCount");
	}

	public int getInvoiceWithDiscountCount() {
		return count(this, "InvoiceWithDiscountCount");
	}

	public int getPclCouponUsed() {
		return count(this, "TotalPCLCouponUsed");
	}

	public int getDefaultCouponUsed() {
		return count(this, "TotalDefaultCouponUsed");
	}

	public int getInvoiceVatCount() {
		return count(this, "TotalInvoiceVatCount");
	}

	public int getRefundToReceiptCount() {
		return count(this, "TotalRefundToReceiptCount");
	}

	public int getInvoiceToReceiptCount() {
		return count(this, "TotalInvoiceToReceiptCount");
	}

	public int getCourierPostPaidBefore() {
		return count(this, "courierPostPaidBefore");
	}

	public int getCourierPostOwnCount() {
		return count(this, "courierPostOwnCount");
	}

	public int getCourierPostForCustomerCount() {
		return count(this, "courierPostForCustomerCount");
	}

	public int getBreakInSec() {
		// Read as a count, so a fractional number of seconds is truncated to whole seconds.
		return count(this, "BreakInSec");
	}
}
