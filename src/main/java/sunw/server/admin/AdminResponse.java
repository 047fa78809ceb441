package sunw.server.admin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import sunw.server.util.ExProperties;

/* Javadoc
** This class has methods that make responding to
** administration requests easier.
**/
public class AdminResponse {
    /** Version of administration HTTP protocol. */
    public static final String WIRE_VERSION = "Version: Beta 1.0";

    /**
     * If true, the request was successful, If false,
     * the request failed. If false, then getStatusMsg()
     * will have information about why the request failed.
     */
    public boolean success;

    ///////////////////////////////////////////////////////////////////
    ////////////         Constructors                    //////////////
    ///////////////////////////////////////////////////////////////////

    public AdminResponse(InputStream in) throws IOException {
        // The stream stays open so that toString, toVector and toProperties can read the body that
        // follows the three header lines.
        this.in = in;
        DataInputStream din = new DataInputStream(in);

        //Read the version string. If it is not the correct version
        //this is an error.
        String versionStr = din.readLine();
        // The response starts with a version line, a nonce line and a status line, in that order;
        // anything after them is the body.
        if (versionStr == null || ! versionStr.startsWith("Version:")) {
            success = false;
            errorMessage ="Format problem: the administration service has no version number.";
        }
        else if (! versionStr.equals(WIRE_VERSION)) {
            success = false;
            errorMessage =
                "Version mismatch: the administration service is version " +
                versionStr + " instead of " + WIRE_VERSION + ".";
        } else {
            // The nonce is static, so every response replaces the value seen by all AdminResponse
            // users, AuthenticatePanel among them.
            nonce = din.readLine();
            status = din.readLine();

            // A null status means the stream ended after the nonce line, so the service sent no
            // status line.
            if (status == null){
                success = false;
                errorMessage = "Administrative command did not complete. Check the service's error log.";
            }
            else if (status.startsWith("success")) {
                success = true;
            }
            else {
                success = false;
                // On failure the body becomes the message: non-blank lines joined by newlines.
                // This reads the stream to its end, so the to* methods have nothing left to read.
                errorMessage = toString("\n");
            }
        }
        this.in = in;
    }


    ///////////////////////////////////////////////////////////////////
    ////////////         Methods                         //////////////
    ///////////////////////////////////////////////////////////////////

    /**
     * Returns all the read of the inputStream.
     */
    public String toString(String delimiter) {
        // Reads the stream to its end, so a second read of the body gets nothing. Blank and
        // whitespace-only lines are dropped, and the delimiter goes only between kept lines. For
        // example, "a", "", "b" with ", " gives "a, b". Returns null on a read error.
        DataInputStream din =
            new DataInputStream(getInputStream());

        StringBuffer sb = new StringBuffer();
        String s = null;
        String del = "";
        try {
            while ((s = din.readLine()) != null) {
                if (! s.trim().equals("")) {
                    sb.append(del).append(s);
                    del=delimiter;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    /**
     * Returns the read of the inputStream formatted as a String[].
     */
    public String[] toStringArray() {
        // A failed request gives null, not an empty array.
        if (! success)
            return null;

        Vector v = toVector();
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    /**
     * Returns the read of the inputStream formatted as a Vector.
     */
    public Vector toVector() {
        // Keeps only non-blank lines. Returns null both when the request failed and on a read
        // error.
        if (! success)
            return null;

        DataInputStream din =
            new DataInputStream(getInputStream());

        Vector v = new Vector();
        String s = null;
        try {
            while ((s = din.readLine()) != null) {
                if (! s.trim().equals("")) {
                    v.addElement(s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return v;
    }


    /**
     * Returns the read of the inputStream formatted as a
     * ExProperties Object - this must be a ExProperties
     * service.
     */
    public ExProperties toProperties() {
        // Returns null when the request failed or the body cannot be loaded.
        if (! success)
            return null;

        try {
            ExProperties p = new ExProperties();
            p.load(getInputStream());
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the status message if the administrative service
     * was unsuccessful. If success == false, then getStatusMsg()
     * will provide more information about why the adminstrative
     * service failed.
     */
    public String getStatusMsg() {
        return errorMessage;
    }

    /**
     * Return the inputStream of extra-information if any was
     * returned from the administrative service.
    */
    public InputStream getInputStream() {
        return in;
    }

    /* The status line returned by the administrative service. */
    String status;

    /* The nonce read from the service's response. */
    public static String nonce;

    String errorMessage;

    //The InputStream that was created by the service.
    InputStream in;
}
