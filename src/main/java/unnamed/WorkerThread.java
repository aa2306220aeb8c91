/*
 * Thread that, when started, calls execute on the BackgroundJob given at construction.
 */
package unnamed;

class WorkerThread extends Thread {
    final BackgroundJob owner;

    WorkerThread(BackgroundJob job) {
        super();
        owner = job;
    }

    @Override
    public void run() {
        owner.execute();
    }
}
