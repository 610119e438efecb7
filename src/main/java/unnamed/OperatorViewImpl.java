package unnamed;

/**
 * Widok operatorow uslugi kasjerow, ktora go utworzyla; nic z niego nie czyta.
 */
class OperatorViewImpl implements OperatorView {
	OperatorViewImpl(CashierService owner) {
	}
}
