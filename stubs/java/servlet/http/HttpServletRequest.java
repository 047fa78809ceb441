/*
 * Stand-in for the early java.servlet API: an HTTP request.
 */
package java.servlet.http;

import java.servlet.ServletRequest;

public interface HttpServletRequest extends ServletRequest {
    public String getMethod();
    public String getHeader(String name);
    public String getPathInfo();
}
