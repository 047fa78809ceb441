/*
 * Stand-in for the early java.servlet API.
 */
package java.servlet;

public class ServletException extends Exception {
    public ServletException() {
    }

    public ServletException(String msg) {
        super(msg);
    }
}
