/*
 * Runs WorkItems one at a time on a single background thread that the constructor starts. Each
 * pass drains the high-priority queue, then takes low-priority items, returning early once
 * high-priority work appears. When both queues are empty, the thread sleeps 10 ms. After each
 * task, complete releases its waiter.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

class SingleWorkExecutor extends Thread {
    private LinkedBlockingQueue<WorkItem> highPriorityQueue = new LinkedBlockingQueue<WorkItem>();
    private LinkedBlockingQueue<WorkItem> lowPriorityQueue = new LinkedBlockingQueue<WorkItem>();
    /**
     * volatile so that the worker sees a flag set by shutdown from another thread.
     */
    private volatile boolean stopped;
    final PetrolClientService owner;

    SingleWorkExecutor(PetrolClientService owner) {
        super();
        this.owner = owner;
        setName("TPetrolClientService.TSingleWorkExecutor");
        start();
    }

    @Override
    public void run() {
        do {
            WorkItem task = highPriorityQueue.poll();
            while (task != null && !stopped) {
                Runnable work = task.getTask();
                work.run();
                task.complete();
                task = highPriorityQueue.poll();
            }
            task = lowPriorityQueue.poll();
            boolean sleep = true;
            while (task != null && !stopped) {
                Runnable work = task.getTask();
                work.run();
                task.complete();
                // high priority work waits: leave the low priority queue at once
                if (highPriorityQueue.size() > 0) {
                    sleep = false;
                    break;
                }
                task = lowPriorityQueue.poll();
            }
            // Skipping the sleep keeps pending high-priority work from waiting 10 ms; once
            // stopped, continue leads to the loop test and the thread ends.
            if (!sleep || stopped)
                continue;
            try {
                sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (!stopped);
    }

    void enqueue(WorkItem task) {
        highPriorityQueue.add(task);
    }

    void enqueueLowPriority(WorkItem task) {
        lowPriorityQueue.add(task);
    }

    void shutdown() {
        // Waits for the worker to finish its current task; items still queued never run, and their
        // waiters are never released.
        stopped = true;
        try {
            join();
        } catch (InterruptedException e) {
        }
    }
}
