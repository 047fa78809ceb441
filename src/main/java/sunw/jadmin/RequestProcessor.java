package sunw.jadmin;

/**
 * Runs posted Requests one after another on a worker thread, off the AWT event thread, since
 * requests wait for dialog buttons. startProcessing starts the thread once.
 */
public class RequestProcessor implements Runnable {

    private static Queue queue = new Queue();
    private static Thread worker;

    /**
     * Synchronized so two callers cannot start two workers; the daemon thread does not keep the VM
     * alive.
     */
    public static synchronized void startProcessing() {
	if (worker == null) {
	    worker = new Thread(new RequestProcessor(), "RequestProcessor");
	    worker.setDaemon(true);
	    worker.start();
	}
    }

    public static void postRequest(Request r) {
	queue.enqueue(r);
    }

    public void run() {
	while (true) {
	    try {
		((Request) queue.dequeue()).execute();
	    } catch (InterruptedException e) {
		return;
	    } catch (Exception e) {
		// Any other failure only skips that request; the loop goes on.
		e.printStackTrace();
	    }
	}
    }
}
