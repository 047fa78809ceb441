/*
 * Parses a server reply: the first line goes into the static nonce shared by every response, the
 * second into the status, and the remaining stream is kept for reading the body.
 */
package sunw.jadmin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class AdminResponse {

    public boolean success;
    public static String nonce;

    String status;
    InputStream in;

    public AdminResponse(InputStream in) throws IOException {
	DataInputStream szin = new DataInputStream(in);
	nonce = szin.readLine();
	status = szin.readLine();
	if (status != null && status.startsWith("success")) {
	    success = true;
	} else {
	    success = false;
	}
	this.in = in;	
    }

    public String getStatusMsg() {
	return status;
    }

    public InputStream getInputStream() {
	return in;
    }

}
