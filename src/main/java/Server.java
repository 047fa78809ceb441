import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import npac.webmail.FolderSuperclass;
import npac.webmail.MailFormat;

/**
 *This is the Server class
 *
 */
public class Server extends Thread {

//Variable Declaration

    public static final int DEFAULT_PORT = 2345;  // The default port
        protected int port;            // The port to listen on
        protected static ServerSocket listen_socket;  // The socket to listen on
	private static String name_of_folder;
	private static FolderSuperclass fsc=null;	
        private static MailFormat mailf;
	
        boolean condition = true;
	/**
	 * Only the first constructor binds the socket. Later instances share the static listen_socket
	 * and leave port at 0.
	 */
	private static boolean server_start = true;   /** To enforce just One instance of the server **/
	Connection c;

    /**
     * Prints the message and the exception to standard error and exits.
     */
 
    public static void fail(Exception e, String msg) {
        System.err.println(msg + ":" + e);
        System.exit(1);
    }

    /**
     * This is a constructor.  It stores the folder name and folder object.  The
     * first time it is called it creates a server socket to listen on.  If there's
     * an error creating the socket, it is caught.  After that, it runs the thread.
     */
       
    public Server(int port, String name_of_folder,FolderSuperclass fsc) { 

	// These are static, so every new Server replaces the folder and fsc used by all threads for
	// later connections.
	this.name_of_folder = name_of_folder;
	this.fsc = fsc;
	System.out.println("in server");
	if(server_start == true) {
		// A port of 0 is replaced by DEFAULT_PORT (2345).
		if (port == 0) port = DEFAULT_PORT;
        	this.port = port;
        	try { listen_socket = new ServerSocket(port); }
        	catch (IOException e) {
            		// fail exits the JVM, so listen_socket is never left null.
            		fail(e, "Exception creating server socket");
        	}
        	System.out.println("Server listening on port " + port);
		server_start = false;
	}
        // The thread starts accepting before the constructor returns.
        start();
    }

    /**  
     * listen and accept. When a connection arrives, construct a Connection object
     * to deal with it.
     */
     
  public void run() {
        try {
            while(condition) {  // We never terminate!
                Socket client_socket = listen_socket.accept();
                // c holds only the latest connection. The getters below read it.
                c=new Connection(client_socket,name_of_folder,fsc);
                 System.out.println("Connection: " + c);
            }
        }
       	catch (IOException e) {
         	fail(e, "Exception while listening for connections");
        }
    }

    /**
     * Before the first accept, c is null and every getter throws NullPointerException.
     */
    public synchronized String[] getHeader() { return c.getHead(); }
    
    public synchronized MailFormat getMailer() { return c.getMail(); }

    public synchronized String[] getBody() { return c.getBody(); }

    public synchronized String getSenderName() { return c.senderName; }

    public synchronized String getSenderGif() { return c.senderGif; }

    public synchronized String getLogoName() { return c.logoName; }

    public synchronized String getLogoGif() { return c.logoGif; }

}
