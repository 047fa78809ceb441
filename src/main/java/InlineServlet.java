/*
 * Streams a file from the server's document tree back as the response body. A name starting with a
 * slash is used as given. In every case resolve normalises the path before getRealPath maps it to
 * disk, and copy moves the bytes.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.servlet.ServletContext;
import java.servlet.ServletException;
import java.servlet.ServletRequest;
import java.servlet.ServletResponse;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Sends the file named by the "file" parameter to the client; a relative
 * name is resolved against the directory of the request's path info.
 */
public class InlineServlet 
extends HttpServlet
{
  ServletContext sc;

  public void service(HttpServletRequest req, HttpServletResponse res) 
	throws ServletException, IOException
  {
    String file = ((ServletRequest) req).getParameter("file");
    if(file.charAt(0) == '/')
    {
     InputStream in = new FileInputStream( ((ServletRequest) req).getRealPath(resolve(file)) );
     try {
     copy(      
        in,
	((ServletResponse) res).getOutputStream()
        );
     } finally {
       // The file is closed even when copying throws.
       in.close();
     }

    }
    else
    {
	String pk = req.getPathInfo();
	// Keeps everything up to the last slash, so path info "/docs/a/page.html" with file "b.gif"
	// gives "/docs/a/b.gif".
	pk = pk.substring(0, pk.lastIndexOf('/') + 1);

    	pk = pk + file;
  
        InputStream in = new FileInputStream( ((ServletRequest) req).getRealPath(resolve(pk)) );
        try {
        copy(
	 in,
	  ((ServletResponse) res).getOutputStream()
          );
        } finally {
          in.close();
        }
   }
 
  }

  /**
   * Splits on both slash kinds, skips "." and lets ".." remove the previous segment, so
   * "/a/./b/../c" becomes "/a/c". A ".." with nothing left to remove throws FileNotFoundException,
   * and a path with no segments becomes "/".
   */
  private static String resolve(String path) throws FileNotFoundException {
    Vector parts = new Vector();
    StringTokenizer st = new StringTokenizer(path, "/\\");
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      if (s.equals("..")) {
        if (parts.isEmpty()) throw new FileNotFoundException(path);
        parts.removeElementAt(parts.size() - 1);
      } else if (!s.equals(".")) {
        parts.addElement(s);
      }
    }
    if (parts.isEmpty()) return "/";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.size(); i++)
      sb.append('/').append((String) parts.elementAt(i));
    return sb.toString();
  }

  private void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8*1024];
    
    // read returns -1 at end of stream; each chunk of up to 8 KB is written as it arrives.
    for(int i; ((i = in.read(buffer, 0, buffer.length)) != -1);)
      out.write(buffer, 0, i);
    
    out.flush();      
  }

}
