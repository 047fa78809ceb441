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
				// An unparsable or missing value is reported below, and returnOffset is not called.
				offset = Long.parseLong((dec.read()).toString());
				applet.returnOffset(offset);
				return;
			}catch (Exception e) {
			System.out.println("Error getting result from servlet");
			}
		}
		// the old offset and chart stay, and sort changes are taken again
		applet.statusLabel.setText("Status: Error getting result from servlet");
		applet.waiting = false;
    }
}
