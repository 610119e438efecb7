/*
 * Pairs a task with the Waiter its submitter blocks on; the executor runs getTask and then calls
 * complete, which releases that waiter.
 */
package unnamed;

class WorkItem {
    final PetrolClientService owner;
    private Runnable task;
    private Waiter waiter;

    WorkItem(PetrolClientService owner, Waiter waiter, Runnable task) {
        this.owner = owner;
        this.task = task;
        this.waiter = waiter;
    }

    Runnable getTask() {
        return task;
    }

    void complete() {
        waiter.release();
    }
}
