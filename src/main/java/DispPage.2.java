/*
 * Writes one HTML page through the tag helpers inherited from Text, and the constructor used
 * decides which page it is: a list of folder links, a table of one folder's message counts, or a
 * message header block followed by folder names. Each constructor first hands the output stream to
 * the superclass, then calls one private send method that builds the whole page with paired open
 * and close helpers and attribute builders. escapeHtml is shared by the header and info pages to
 * turn markup characters in message data into entities. No state is kept between pages, because
 * every instance writes its single page while it is being constructed.
 */
import java.io.OutputStream;

import npac.webmail.AddressFormat;
import npac.webmail.IndexFormat;
import npac.webmail.MailFormat;

//------------------------------------------------------------------
public class DispPage extends Text
//------------------------------------------------------------------
{  
  public DispPage(OutputStream oos, 
                  String[] folderlist)
  {
    super(oos);
    
    // The whole page is written inside the constructor, so creating the object is what sends the
    // folder list.
    sendFolderList(folderlist);
  }





  // for folder info 
  public DispPage(OutputStream oos, 
                  String foldername,
                  IndexFormat indexdata)
  {
    super(oos);
    
    sendFolderInfo(foldername, indexdata);
  }






  /**
   * mfm supplies the date, sender, recipients and subject for the header cell, and foldernames
   * fills the table printed below the header.
   */
  public DispPage(OutputStream oos, 
                  MailFormat mfm,
                  String[] foldernames,
                  String foldername,
                  String imagename,
                  String title,
                  String logoname)
  {
    super(oos);
    
    sendFolderHeader(mfm, foldernames, foldername, imagename, title, logoname);
  }

  /**
   * Scans the string once and replaces each of the five markup characters with its entity, so "a<b
   * & c" becomes "a&lt;b &amp; c". A null input returns null, which string concatenation by
   * callers then prints as the text null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    // The initial capacity is the input length, and the builder grows whenever entities make the
    // output longer.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); ++i)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }





  
  //------------------------------------------------------------------
  private void sendFolderHeader(MailFormat mfm, 
                                String[] foldernames,
                                String foldername,
                                String imagename,
                                String title,
                                String logoname)
  //------------------------------------------------------------------
  {

    htmlOpen();

    bodyOpen(BGCOLOR("#FFD0A0"));

    pOpen();

    centerOpen();

    tableOpen(BORDER("1") + CELLPADDING("1")); // table-1
    {
      trOpen();
      {
        tdOpen();
        {
          fontOpen(SIZE("4") + COLOR("red"));
          {
            // The sender picture path is built from imagename under the people image directory,
            // with a .gif suffix added.
            String img = "/htmlV2/people/" + imagename + ".gif";
            img( SRC( img ));
            br();

            centerOpen();
            b( foldername );
            fontClose();
            centerClose();
          }
          tdClose();
        } 
        
        tdOpen();
        {
          pOpen();
          {
            // The date is turned into text with String.valueOf and then escaped like the other
            // header fields.
            String date= "Date: " +  escapeHtml(String.valueOf(mfm.getDate()));
            b(date);
            br();
            
            // getFrom must return an address, because the personal name is read from it with no
            // null check.
            AddressFormat afrom= mfm.getFrom();
            String from;
            if( afrom.getPersonalName() == null || 
                afrom.getPersonalName().equals(""))
            {
              from= "From: " + escapeHtml(afrom.getMailboxName()) + "@" + escapeHtml(afrom.getHostName());
            }
            else
            {
              from= "From: \"" + escapeHtml(afrom.getPersonalName()) + "\"" + " &lt;" + 
                    escapeHtml(afrom.getMailboxName()) + "@" + escapeHtml(afrom.getHostName()) + "&gt;";
            }
            b(from);
            br();

            
            String to= "";
            AddressFormat[] temp= mfm.getTo();
            // An empty recipient array skips the To line, including its line break.
            if(temp.length != 0)
            {
              // The loop stops one short, so every address except the last gets a trailing ", ".
              // For three addresses a, b and c the result is "a, b, " and then c, which gives "a,
              // b, c".
              for(int i=0; i<temp.length-1; ++i)
              { 
                AddressFormat nt= temp[i];
                if( nt.getPersonalName() == null || 
                    nt.getPersonalName().equals(""))
                {
                  to += escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + ", ";
                }
                else
                {
                  to += "\"" + escapeHtml(nt.getPersonalName()) + "\"" + " &lt;" + 
                        escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + "&gt;, ";
                }
              }
            
              // The last address is appended here without a separator, using the same name-or-bare
              // rule as the loop.
              int i= temp.length-1;
              AddressFormat nt= temp[i];
              if( nt.getPersonalName() == null || 
                  nt.getPersonalName().equals(""))
              {
                to += escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName());
              }
              else 
              {
                to += "\"" + escapeHtml(nt.getPersonalName()) + "\"" + " &lt;" + 
                      escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + "&gt;";
              }
              to= "To: " + to;
              b(to);
              br();
            }

            String cc= "";
            // temp is reused for the Cc array, which is built with exactly the same separator and
            // last-element handling as To.
            temp= mfm.getCc();
            if(temp.length != 0)
            {
              for(int i=0; i<temp.length-1; ++i)
              { 
                AddressFormat nt= temp[i];
                if( nt.getPersonalName() == null || 
                    nt.getPersonalName().equals(""))
                {
                  cc += escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + ", ";
                }
                else
                {
                  cc += "\"" + escapeHtml(nt.getPersonalName()) + "\"" + " &lt;" + 
                        escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + "&gt;, ";
                }
              }
            
              int i= temp.length-1;
              AddressFormat nt= temp[i];
              if( nt.getPersonalName() == null || 
                  nt.getPersonalName().equals(""))
              {
                cc += escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName());
              }
              else 
              {
                cc += "\"" + escapeHtml(nt.getPersonalName()) + "\"" + " &lt;" + 
                      escapeHtml(nt.getMailboxName()) + "@" + escapeHtml(nt.getHostName()) + "&gt;";
              }
              cc= "Cc: " + cc;
              b(cc);
              br();
            }

            // A null subject comes back from escapeHtml as null and is printed as "Subject: null".
            String subject= "Subject: " + escapeHtml(mfm.getSubject());
            b(subject);
          }
          tdClose();
        }

        tdOpen();
        {
          fontOpen(SIZE("4") + COLOR("red"));
          {
            // The logo path is built from logoname under the logos image directory, with a .gif
            // suffix added.
            String img = "/htmlV2/logos/" + logoname + ".gif";
            img( SRC( img ));
            br();
                                
            centerOpen();
            b( title );
            centerClose();
          }
          tdClose();
        }
        trClose();
      }
      centerClose();
    }
    tableClose();



    // A second centered table holds one cell that lists each folder name in bold, one per line, in
    // array order. An empty array leaves the cell empty.
    centerOpen();
    {
      tableOpen();        
      {
        trOpen();
        {
          tdOpen();
          {
            pOpen();
            {
              for(int i= 0; i<foldernames.length; ++i)
              {
                b(foldernames[i]);
                br();
              }
            }
            tdClose();
          }
          trClose();
        }
        tableClose();
      }
      centerClose();
    }
    
    htmlClose();
  }






  //------------------------------------------------------------------
  private void sendFolderInfo(String foldername, 
                              IndexFormat indexdata)
  //------------------------------------------------------------------
  {

      htmlOpen();

      // The page background is an image loaded by absolute URL, the same one the folder list page
      // uses.
      bodyOpen(BACKGROUND("http://www.mailproject.example/projects/careweb/bgrounds/glass.jpg"));
      
      fontOpen(SIZE("4") + COLOR("navy"));
      {
	centerOpen();
	{
	  b("Folder ");
	}
        fontClose();
	
        fontOpen(SIZE("5") + COLOR("green"));
        {
          // The folder name comes from the caller, so it is escaped before being written in the
          // larger green font.
          b(escapeHtml(foldername));
        }
	centerClose();
        
        hr();
      }
      fontClose();



      // There are four single-cell rows, each with a size-4 label followed by the matching count
      // from indexdata in red.
      centerOpen();
      {
	bOpen();
	tableOpen(BORDER("1") + CELLPADDING("1")); // table-1
	{
	  trOpen();
	  {
	    tdOpen();
	    {
	      fontOpen(SIZE("4"));
	      {
		b("Total Number of Mails:");
		
		fontOpen(COLOR("red"));
		// The leading spaces separate the number from its label in the source text; the browser
		// collapses them to one space.
		b("  "+indexdata.getNumTotal());
              }
	      fontClose();
	    }
	    tdClose();
	  } 
	  trClose();
	  
	  trOpen();
	  {
	    tdOpen();
	    {
	      fontOpen(SIZE("4"));
	      {
		b("Number of new Mails:");

		fontOpen(COLOR("red"));
		b("   "+indexdata.getNumUnread());
              }
	      fontClose();
            }
	    tdClose();
          } 
	  trClose();
	       
	  trOpen();
	  {
	    tdOpen();
	    {
	      fontOpen(SIZE("4"));
	      {
		b("Number of Mails Answered:");

		fontOpen(COLOR("red"));
		b("  "+indexdata.getNumAnswered());	 
              }	   
	      fontClose();
            }
	    tdClose();
          }
	  trClose();


	  trOpen();
	  {
	    tdOpen();
            {                   
	      fontOpen(SIZE("4"));
	      {
		b("Number of Mails Deleted:");
		
		fontOpen(COLOR("red"));
		b("   "+indexdata.getNumDeleted());
              }	 
	      fontClose();
            }	  
	    tdClose();
          }
	  trClose();
	}
	tableClose();
	bClose();
	fontClose();
      }
      br();
       
      // The post form contains only a centered link, which opens a separate information page in
      // the target named _none.
      formOpen(METHOD("post"));
      {
	centerOpen();
	{
	  fontOpen(SIZE("4") + COLOR("red"));
	  bOpen();
	  {
	    a( HREF("http://mailhost.example:3535/htmlV2/mail_applet.html") + 
               TARGET("_none"), 
               "More Information" );
          }
	  bClose();
	  centerClose();
	}
	fontClose();
      }
      formClose();

      htmlClose();
  }
  






  //------------------------------------------------------------------
  private void sendFolderList(String[] foldername)
  //------------------------------------------------------------------
  {
    htmlOpen();
    
    bodyOpen(BACKGROUND("http://www.mailproject.example/projects/careweb/bgrounds/glass.jpg"));
    
    fontOpen(SIZE("5") + COLOR("red"));
    {
      centerOpen();
      {
	// The heading is shown at size 5 in red, and the font is closed before the links so that they
	// use the default font in bold.
	b("List of Folders in MailBox");
	pOpen();
	fontClose();
	bOpen(); 
	{
	  // The INBOX link is always written first, before the caller's folders. Every link targets
	  // the window or frame named view1, so the folder info page opens there.
	  a( HREF("http://mailhost.example:3535/servlet/folderinfoV2?foldername=INBOX") +
             TARGET("view1"), 
  	     "INBOX" );
          aClose();
          br();
          
          // Each name becomes both the link text and the foldername query value, appended directly
          // to the folder info servlet URL. An empty array leaves only the INBOX link.
          for(int i=0; i<foldername.length; i++)
          {
            a( HREF("http://mailhost.example:3535/servlet/folderinfoV2?foldername=" + 
                    foldername[i]) + TARGET("view1"), 
               foldername[i] );
            aClose();
            br();
          }
	}
	bClose();
	centerClose();
      }
    }
    
    htmlClose();
  }
}
