/*
 * Accepts client connections on one shared listening socket. Each connection goes to a Connection
 * built with the folder name, index and IMAP client kept in static fields. Only the first Server
 * constructed opens the socket and starts the accept loop.
 */
package webmail.frames;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import webmail.imap.IMAPClient;
import webmail.imap.IndexFormat;
import webmail.imap.MailFormat;

public class Server extends Thread {
    public static final int DEFAULT_PORT = 2345;
    protected int port;
    protected static ServerSocket listen_socket;

    /** Exit with an error message, when an exception occurs. */
    public static void fail(Exception e, String msg) {
        System.err.println(msg + ":" + e);
        System.exit(1);
    }

    private  static String name_of_folder;
    private static IndexFormat indexformat;
    private static IMAPClient imapc;
    private static MailFormat mailf;

    boolean condition = true;
    /**
     Creates a server socket at the specified port (or 2345 by default).
     Server runs in a separate thread. */
    public Server(int port,String name,IndexFormat indexf,IMAPClient im) {
	// Every construction overwrites these statics, even when no new listener starts, so
	// connections accepted later use the latest values.
	name_of_folder = name;
	indexformat = indexf;
	imapc = im;
	System.out.println("in server");
	if(server_start) {
            // A port of 0 selects DEFAULT_PORT, 2345.
            if (port == 0)
		port = DEFAULT_PORT;
	    this.port = port;
	    try { listen_socket = new ServerSocket(port); }
	    catch (IOException e) {
		fail(e, "Exception creating server socket");
	    }
	    System.out.println("Server listening on port " + port);
	    this.start();
	    server_start = false;
	}
    }

    private static boolean server_start = true;
    

    public void run() {
        try {
            while(condition) {
                // Connection starts its own thread, so the loop returns to accept at once. Any
                // accept error ends the process through fail.
                Socket client = listen_socket.accept();
                Connection c = new Connection(client,name_of_folder,indexformat,imapc);
            }
        }
        catch (IOException e) {
	    fail(e, "Exception while listening for connections");
        }
    }
}
