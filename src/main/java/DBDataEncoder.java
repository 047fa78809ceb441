/*
 * Base for encoders that write objects to a servlet output stream, sending version information
 * first.
 */
import java.servlet.ServletOutputStream;

public abstract class DBDataEncoder 
{
   ServletOutputStream out;

   public DBDataEncoder(ServletOutputStream out)
   {
      this.out = out;
      // Runs the subclass's sendVersionInfo before the subclass constructor body, so that method
      // must rely only on out.
      sendVersionInfo();
   }

   public abstract boolean write(Object obj);

   public abstract void sendVersionInfo();
}
