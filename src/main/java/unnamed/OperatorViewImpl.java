package unnamed;

/**
 * Widok operatorow nad usluga kasjerow, ktora go utworzyla.
 */
class OperatorViewImpl implements OperatorView {
	final CashierService owner;

	OperatorViewImpl(CashierService owner) {
		this.owner = owner;
	}
}
