/*
 * Stand-in for the early java.servlet API: a request as the servlets read it.
 */
package java.servlet;

import java.io.IOException;
import java.io.InputStream;

public interface ServletRequest {
    public InputStream getInputStream() throws IOException;
    public String getParameter(String name);
    public String getRealPath(String path);
    public String getQueryString();
    public int getContentLength();
}
