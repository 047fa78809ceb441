/*
 * Stand-in for the early java.servlet API: a whole HTML page with a title, written to a stream.
 */
package java.servlet.html;

import java.io.IOException;
import java.io.OutputStream;

public class HtmlPage extends HtmlContainer {
    private String title;

    public HtmlPage(String title) {
        this.title = title;
    }

    public void write(OutputStream out) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append("<HTML><HEAD><TITLE>" + title + "</TITLE></HEAD>\n<BODY>\n");
        for (int i = 0; i < parts.size(); i++)
            sb.append((String) parts.elementAt(i));
        sb.append("\n</BODY></HTML>\n");
        out.write(sb.toString().getBytes("ISO-8859-1"));
        out.flush();
    }
}
