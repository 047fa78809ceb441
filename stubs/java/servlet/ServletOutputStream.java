/*
 * Stand-in for the early java.servlet API: the response body, with print and println of text.
 */
package java.servlet;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ServletOutputStream extends OutputStream {
    public void print(String s) throws IOException {
        write(String.valueOf(s).getBytes("ISO-8859-1"));
    }

    public void println(String s) throws IOException {
        print(s + "\r\n");
    }
}
