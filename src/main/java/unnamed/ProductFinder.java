/*
 * Runnable that reads one group through the owner's repository and stores either the record or the
 * error in its fields. The latch is released in finally, so a waiter can read result or error
 * afterwards.
 */
package unnamed;

/**
 * Task czytajacy jeden asortyment z bazy danych.
 */
class ProductFinder implements Runnable {
	ProductFinder(ProductGroupRepository owner, final ProductId pid, final WaitableLatch latch) {
		this.owner = owner;
		this.productId = pid;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			result = owner.repository.readProduct(productId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}

	private final ProductId productId;
	private final Latch latch;
	RuleRecord result = null;
	ServiceException error = null;
	final ProductGroupRepository owner;
}
