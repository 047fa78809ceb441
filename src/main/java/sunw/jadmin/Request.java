package sunw.jadmin;

/**
 * A piece of work posted to the RequestProcessor, which runs it on its own thread, so it may
 * wait for a dialog.
 */
public abstract class Request {

    /**
     * Runs on the worker thread; an exception thrown here is printed, not fatal.
     */
    public abstract void execute();
}
