package sunw.server.db;

import java.io.DataInputStream;
import java.io.InputStream;

/*
 * Simple class to read from input stream
 */
public class DBDataSimpleDecoder extends DBDataDecoder {

    DataInputStream din;
    
    /**
     * Constructor
     * Initialize a new instance of DBDataSimpleDecoder.
     */
    public DBDataSimpleDecoder(InputStream in) throws DBVersionMismatchException {
	// The version line is read by super() from a separate DataInputStream over the same stream;
	// din is created only afterwards for the data lines.
	super(in);
	din = new DataInputStream(in);
    }
    

    /**
     * Methods for reading an object from input stream.
     * Returns null at end of stream or if a read error occurs
     */
    public Object read() {
	try {
	    String s = din.readLine();
	    // An empty line is returned as "none", so null can only mean the end of the stream or a
	    // failure. At end of stream readLine returns null, and the resulting exception becomes
	    // that null return.
	    if (s.equals("")) {
		return new String("none");
	    } else {
		return (Object)s;
	    }
	} catch (Exception e) {
	    return null;
	}
    }

    /*
     * Throw an Exception if version does not match
     */
    public void checkVersion() throws DBVersionMismatchException {
        String initVersion = null;
	DataInputStream din=null;
	try {
	    din = new DataInputStream(in);
	    initVersion =  din.readLine();
	} catch (Exception e) {
	    throw new DBVersionMismatchException();
	}
	// The first line must equal "SimpleEncoder V 1.0" exactly; anything else, including end of
	// stream, rejects the response.
	if ((initVersion == null) || (!(initVersion.equals("SimpleEncoder V 1.0")))) {
	    throw new DBVersionMismatchException();
	}
    }
}
