package sunw.server.db;

import java.util.Hashtable;

/**
 * Thread that asks the servlet for one value and passes its first line, parsed as a long, back to
 * the applet.
 */
class CommThread extends Thread {

    ServletMessage msg;
    Hashtable ht;
    LogAnalyzerApplet applet; 

    public CommThread(ServletMessage serv, Hashtable h, LogAnalyzerApplet app) {
		msg = serv;
		ht = h;
		applet = app;
    }

    public void run() {
		long offset=0;
		DBResponse resp = msg.sendMessage(ht);
		if (resp != null) {
			try {
				DBDataDecoder dec = new DBDataSimpleDecoder(resp.getInputStream());
				// An unparsable or missing value is only reported to the console, and returnOffset
				// is not called.
				offset = Long.parseLong((dec.read()).toString());
				applet.returnOffset(offset);
			}catch (Exception e) {
			System.out.println("Error getting result from servlet");
			}
		}
    }
}
