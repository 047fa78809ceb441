/*
 * Runs a simple chat room. Each service call keeps one client's streams open, takes its first line
 * as the client's name, and relays every later line, prefixed with that name, to all registered
 * clients including the sender. Registration, removal and broadcast synchronize on the servlet, so
 * the shared client vector changes under a single lock. When input ends or fails, the client is
 * removed and the room is told.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.servlet.Servlet;
import java.servlet.ServletConfig;
import java.servlet.ServletException;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;
import java.util.Enumeration;
import java.util.Vector;

public class ChatServlet
        implements Servlet {
    ServletConfig conf;
    class ClientInfo {
        String name;
        PrintStream clientOutput;
    }
    Vector clientVector = new Vector();

    public void init(ServletConfig conf) throws ServletException {
      this.conf = conf;
    }

    public ServletConfig getServletConfig() {
      return conf;
    }

    public void service(ServletRequest req, ServletResponse resp)
      throws ServletException, IOException {
      // Blocks until this client's input ends, so each connected client holds one request for its
      // whole session.
      converse(req.getInputStream(), resp.getOutputStream());
    }

    void converse(InputStream in, OutputStream out) {
      boolean startup = true;
      String line;
      ClientInfo info = new ClientInfo();
      info.clientOutput = new PrintStream(out);
      DataInputStream clientInput = new DataInputStream(in);

      try {
         // the first line sent by a client is its name
         while ((line = clientInput.readLine()) != null)
          if (startup) {
            info.name = line;
            startup = false;
            addListener(info);
          }
          else
            addString(info.name +": " +line);
      }
      catch (Exception e) {
        log("ChatServerHandler.converse: " +e);
      }
      removeListener(info);
    }

    synchronized void addListener(ClientInfo client) throws Exception {
        log("ChatServlet.addListener: enter");
        log("ChatServlet.addListener: "+client.name+" entered");
        // The notice goes out before the client is added, so the newcomer does not receive its own
        // entry notice but the others do.
        addString(client.name +" has just entered the room.\n");
        clientVector.addElement(client);

        client.clientOutput.print("Welcome to Chat demo\n");
        client.clientOutput.flush();
    }

    synchronized void removeListener(ClientInfo client) {
        log("ChatServlet.removeListener: enter");
        log("ChatServlet.removeListener: "+client.name+" left");
        // The client is removed before the notice is sent, so the leaving client is not written
        // to.
        clientVector.removeElement(client);
        addString(client.name +" has left the room.\n");
    }

    synchronized void addString(String str) {
      Enumeration e = clientVector.elements();
      while (e.hasMoreElements()) {
        ClientInfo client = (ClientInfo)e.nextElement();
        try {
          client.clientOutput.print(str);
          client.clientOutput.print("\n");
          client.clientOutput.flush();
        }
        catch (Exception e2) {
          // Calls back into removeListener on the same lock, which Java allows because monitors
          // are reentrant.
          removeListener(client);
        }
      }
    }

    public String getServletInfo() {
      return "A chat servlet";
    }

    public void destroy() {
      log("destroy");
    }

    public void log(String str) {
      // Relies on init having stored conf first.
      conf.getServletContext().log(getClass().getName()+": "+str);
    }
}
