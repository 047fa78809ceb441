/*
 * Writes HTML pages through the Text helper, and each constructor sends its whole page at once.
 * One page is a folder list with links into the view1 frame; the other is a table of one folder's
 * message counts.
 */
package webmail.frames;

import hw.html.Text;

import java.io.OutputStream;

import webmail.imap.IndexFormat;

public class DispPage extends Text {
    public DispPage(OutputStream stream,String[] list) {
	super(stream);
	sendFolderList(list);
    }

    /**
     * Builds the per-folder view, taking the counts from the given index.
     */
    public DispPage(OutputStream stream,String FolderName,IndexFormat isf) {
	super(stream);
	sendFolderInfo(FolderName,isf);
    }

    private void sendFolderInfo(String FolderName,IndexFormat info) {
	htmlOpen();
	bodyOpen(BACKGROUND("http://www.campus.example/projects/careweb/bgrounds/glass.jpg"));
	fontOpen(SIZE("4")+COLOR("navy"));
	centerOpen();
	b("Folder ");
	fontClose();
	fontOpen(SIZE("5")+COLOR("green"));
	b(FolderName);
	centerClose();
	hr();
	fontClose();
	centerOpen();
	bOpen();
        tableOpen(BORDER("1")+CELLPADDING("1"));
        trOpen();
        // Each row shows a count from the index beside an empty text input.
        td(ALIGN("LEFT"),"Total Number of Mails in Folder: "+info.getNumTotal());
        tdOpen();
        input(TYPE("text")+NAME("total")+SIZE("5"));
        tdClose();
        trClose();
 
        trOpen();
        td(ALIGN("LEFT"),"Number of new Mails: "+info.getNumUnread());
        tdOpen();
        input(TYPE("text")+NAME("new")+SIZE("5"));
        tdClose();
        trClose();

        trOpen();
        td(ALIGN("LEFT"),"Number of Mails Answered: "+info.getNumAnswered());
        tdOpen();
        input(TYPE("text")+NAME("unread")+SIZE("5"));
        tdClose();
        trClose();

        trOpen();
        td(ALIGN("LEFT"),"Number of Mails Deleted: "+info.getNumDeleted());
        tdOpen();
        input(TYPE("text")+NAME("answered")+SIZE("5"));
        tdClose();
        trClose();

        tableClose();
	bClose();
	fontClose();
	br();
	formOpen(METHOD("post"));
	centerOpen();
	fontOpen(SIZE("4")+COLOR("red"));
	bOpen();
	a(HREF("http://mailhost.example:3535/html/mail_applet.html")+TARGET("_none"),"More Information");
	bClose();

	centerClose();
	fontClose();
	formClose();
	htmlClose();
	
    }

    private void sendFolderList(String[] list) {
	htmlOpen();
	bodyOpen(BACKGROUND("http://www.campus.example/projects/careweb/bgrounds/glass.jpg"));
	fontOpen(SIZE("5")+COLOR("red"));
	centerOpen();
	b("List of Folders in MailBox");
	pOpen();
	fontClose();
	bOpen();
	// INBOX is always linked first. Each name from the list follows as a folderinfo link carrying
	// that name as the foldername parameter.
	a(HREF("http://mailhost.example:3535/folderinfo?foldername=INBOX")+TARGET("view1"),"INBOX");
	aClose();
	br();
	for(int i=0;i<list.length;i++) {
	    a(HREF("http://mailhost.example:3535/folderinfo?foldername="+list[i])+TARGET("view1"),list[i]);
	    aClose();
	    br();
	}
	bClose();
	centerClose();
	htmlClose();
    }
}
