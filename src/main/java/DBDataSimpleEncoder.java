/*
 * Writes each object's toString as one line to the servlet stream, after a version line. write
 * returns false when printing throws, and version-line errors are ignored.
 */
import java.servlet.ServletOutputStream;

public class DBDataSimpleEncoder extends DBDataEncoder 
{ 
   public DBDataSimpleEncoder(ServletOutputStream out) 
   { 
      super(out); 
   }
 
   public boolean write(Object obj)
   {
      try 
      {
         out.println(obj.toString());
         return(true);
      }
      catch (Exception e) { return(false); }
   }

   public void sendVersionInfo()
   {
      try
      {
         out.println("SimpleEncoder V 1.0");
      }
      catch (Exception e) { }
   }
}
