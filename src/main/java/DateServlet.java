/*
 * Answers every request with the current server date and time as one text/plain line, formatted by
 * Date.toString; the request is not read. getServletInfo returns a fixed description.
 */
import java.io.IOException;
import java.io.PrintStream;
import java.servlet.GenericServlet;
import java.servlet.ServletException;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;
import java.util.Date;

public class DateServlet extends GenericServlet {

    public void service(ServletRequest req, ServletResponse res)
	throws ServletException, IOException {

        Date d = new Date();
        res.setContentType("text/plain");
        new PrintStream(res.getOutputStream()).println(d.toString());
    }

    public String getServletInfo() {
	return "Returns a string representation of the current time";
    }
}
