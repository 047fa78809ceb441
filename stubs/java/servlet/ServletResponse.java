/*
 * Stand-in for the early java.servlet API: a response as the servlets write it.
 */
package java.servlet;

import java.io.IOException;

public interface ServletResponse {
    public ServletOutputStream getOutputStream() throws IOException;
    public void setContentType(String type);
    public void setContentLength(int len);
}
