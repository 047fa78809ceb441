/*
 * Runs a manual check from the command line: it parses message 1 of a sent-mail folder whose
 * directory comes from the mail.dir property, passes it to TextParser, then opens a 300 by 300
 * window.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;

import npac.webmail.FolderParser;
import npac.webmail.MailFormat;

public class Frametest extends Frame
{
  public boolean handleEvent(Event evt)
 	{
	  // Closing the window ends the whole program.
	  if (evt.id == Event.WINDOW_DESTROY) System.exit(0);
	  return super.handleEvent(evt);
	}

	public void paint(Graphics g)
	{
          g.drawString("t.mf",1000,500);
	}

    public static void main(String[] args)
    {
		FolderParser ped = new FolderParser("jdoe", 
"mailhost.example", 
System.getProperty("mail.dir", "/home/B8F/jdoe/servers/JeevesA2/myclasses/classes/npac/webmail/asmith") + "/sent-mail");
		MailFormat t = ped.body(1);
	
	
		TextParser prs = new TextParser(ped,t, 
"asmith");
		MailFormat img_att = prs.mesgContext();

                Frametest mn = new Frametest();
                mn.resize(300, 300);
                mn.show();
	}	

}
