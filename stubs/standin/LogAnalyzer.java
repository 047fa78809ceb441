/*
 * Stand-in for the web server's own log analyzer at /servlet/loganalyzer (the host program is not
 * in the repo), the one the admin applet's log statistics section asks: counts over the access
 * log named by the init parameter logfile (Common Log Format). Each reply is the line
 * "SimpleEncoder V 1.0", then:
 *   action=update                          offset=<length of the log> (errorMessage=... when empty)
 *   action=count patterns=a,b field=Domain|Hour type=day|week|month|all
 *                                          a=<n> and b=<n>: lines of hosts ending in .a / of hour a
 *                                          over today, the last 7 or 30 days, or all
 *   action=hotpage                         the ten most asked paths, each with its count on a line
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogAnalyzer extends HttpServlet {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MMM/yyyy:HH:mm:ss Z", Locale.US);

    protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
        File log = new File(getInitParameter("logfile"));
        res.setContentType("text/plain");
        PrintWriter out = res.getWriter();
        out.print("SimpleEncoder V 1.0\n");
        String action = String.valueOf(req.getParameter("action"));
        if (action.equals("update")) {
            out.print(log.length() > 0 ? "offset=" + log.length() + "\n" : "errorMessage=The access log is empty\n");
        } else if (action.equals("count")) {
            String type = String.valueOf(req.getParameter("type"));
            int days = type.equals("day") ? 1 : type.equals("week") ? 7 : type.equals("month") ? 30 : -1;
            boolean byHour = "Hour".equals(req.getParameter("field"));
            String[] patterns = String.valueOf(req.getParameter("patterns")).split(",");
            int[] counts = new int[patterns.length];
            LocalDate first = LocalDate.now().minusDays(days - 1);
            for (String[] entry : entries(log)) {
                if (days > 0 && ZonedDateTime.parse(entry[1], TIME).withZoneSameInstant(java.time.ZoneId.systemDefault())
                        .toLocalDate().isBefore(first))
                    continue;
                for (int i = 0; i < patterns.length; i++)
                    if (byHour ? entry[1].substring(12, 14).equals(patterns[i]) : entry[0].endsWith("." + patterns[i]))
                        counts[i]++;
            }
            for (int i = 0; i < patterns.length; i++)
                out.print(patterns[i] + "=" + counts[i] + "\n");
        } else if (action.equals("hotpage")) {
            final Map<String, Integer> hits = new HashMap<String, Integer>();
            for (String[] entry : entries(log))
                hits.merge(entry[2], 1, Integer::sum);
            List<String> pages = new ArrayList<String>(hits.keySet());
            pages.sort((a, b) -> hits.get(b) - hits.get(a));
            for (String page : pages.subList(0, Math.min(10, pages.size())))
                out.print(page + "\n" + hits.get(page) + "\n");
        }
    }

    /** Host, time and path of each well-formed line of the log. */
    static List<String[]> entries(File log) throws IOException {
        List<String[]> entries = new ArrayList<String[]>();
        if (!log.exists())
            return entries;
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.ISO_8859_1)) {
            int time = line.indexOf('['), request = line.indexOf('"');
            String[] words = request < 0 ? new String[0] : line.substring(request + 1).split(" ");
            if (time > 0 && words.length > 1)
                entries.add(new String[] {line.substring(0, line.indexOf(' ')), line.substring(time + 1, time + 27),
                                          words[1].split("\\?")[0]});
        }
        return entries;
    }
}
