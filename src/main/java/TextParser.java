import java.util.Vector;

import npac.webmail.FolderParser;
import npac.webmail.MailFormat;

/**
 * Reads the text of a message of a user's folder and picks out what it carries besides the
 * words: the image sent with it, uuencoded in the body between "begin <mode> <name>" and "end".
 */
public class TextParser
{
	FolderParser folder;
	MailFormat mail;
	String user;

	public TextParser(FolderParser folder, MailFormat mail, String user)
	{
		this.folder = folder;
		this.mail = mail;
		this.user = user;
	}

	/**
	 * Returns the attachment as a message of its own: the headers of the mail, the file name as
	 * subject and the encoded lines as body; null when the text carries none.
	 */
	public MailFormat mesgContext()
	{
		String[] text = mail.getMessageBody();
		Vector lines = null;
		String name = "";
		// Only the first "begin " block is taken. Lines after its "end" are ignored, and without
		// an "end" every line to the last is collected.
		for (int i = 0; i < text.length; i++)
		{
			if (lines == null && text[i].startsWith("begin "))
			{
				// The name is the text after the last space, so "begin 644 pic.gif" gives
				// "pic.gif".
				name = text[i].substring(text[i].lastIndexOf(' ') + 1);
				lines = new Vector();
			}
			else if (lines != null && text[i].equals("end"))
				break;
			else if (lines != null)
				lines.addElement(text[i]);
		}
		if (lines == null)
			return null;

		MailFormat att = new MailFormat();
		att.setDate(mail.getDate());
		att.setFrom(mail.getFrom());
		att.setTo(mail.getTo());
		att.setSubject(name);
		att.setMessageBody(lines);
		return att;
	}
}
