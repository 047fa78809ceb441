package sunw.server.db;

import java.io.InputStream;

/*
 * Abstract class to define method to initialize an decoder
 */
public abstract class DBDataDecoder {
    
    InputStream in;
    
    /**
     * Constructor
     * Initialize an instance of DBDataDecoder with an InputStream and check its version
     */
    public DBDataDecoder(InputStream in) throws DBVersionMismatchException {
        this.in = in;
        checkVersion();
    }
    
    /**
     * Methods to be implemented by subclass
     * Read bytes from stream and decode
     */
    public abstract Object read();
    /**
     * Called from the constructor before subclass fields are set, so implementations can use only
     * the stream in.
     */
    public abstract void checkVersion() throws DBVersionMismatchException;
}
