/*
 * Stand-in for the early java.servlet API: the host's side of a servlet, handed to init(ServletStub).
 */
package java.servlet;

public interface ServletStub extends ServletConfig {
}
