/*
 * Stand-in for the early java.servlet API: an HTTP response.
 */
package java.servlet.http;

import java.servlet.ServletResponse;

public interface HttpServletResponse extends ServletResponse {
    public static final int SC_OK = 200;

    public void setStatus(int sc);
    public void setHeader(String name, String value);
}
