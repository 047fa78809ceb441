package sunw.server.db;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Class to represent a response from a servlet
 */
public class DBResponse {

    InputStream in;
    /**
     * Constructor - initialize a DBResponse object.
     */
    public DBResponse(InputStream in) throws IOException {
	// This wrapper is never used; callers read the raw stream through getInputStream().
	DataInputStream din = new DataInputStream(in);
	this.in = in;
    }
    

    /**
     * Method to get encoding from response from server
     */
    public InputStream getInputStream() {
	return in;
    }
}
