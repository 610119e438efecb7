package unnamed;

/**
 * Widok operatorow uslugi kasjerow.
 */
public interface OperatorView {
}
