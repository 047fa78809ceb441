/*
 * Speaks IMAP over a plain socket to build a mailbox index, read single messages, set or clear the
 * deleted flag, expunge, and append messages to a local file. Each command is sent through the
 * shared PrintStream with the fixed tag "abcd". Replies are read line by line from the shared
 * DataInputStream until the tagged line, or a line starting with "OK", ends them. A constructor
 * must connect, log in and select INBOX before any other call, because every method assumes the
 * socket and streams are open and that numMessages holds the SELECT count. Response lines are
 * split into tokens with IMAP2bisFilter and walked by small state machines that use the int
 * constants below.
 */
package npac.webmail;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

/**
*
* Description: IMAPClient talks IMAP directly over a socket;
* it does not require any third party code whatsoever.
*
*/

public class IMAPClient extends FolderSuperclass {

	/**
	 * Default server used by the two-argument constructor when the mail.host system property is
	 * not set.
	 */
	public static final String HOST = "mail.example";
	/**
	 * 143 is the standard IMAP port.
	 */
	public static final int PORT = 143;


	private String user;
	private String host;
	private int port;
	private String passwd;
	/**
	 * One socket per client; the in and out streams below wrap its two directions, and every
	 * method reads and writes through them.
	 */
	private Socket soc;
	private DataInputStream in;
	private PrintStream out;
	/**
	 * Count from the last SELECT's EXISTS line; -1 means no SELECT has succeeded yet, which
	 * index() checks before it fetches.
	 */
	private int numMessages;

	/**
	 * Parser states; the values only need to be distinct for the switch statements, and each ENV_
	 * state names the envelope field just read.
	 */
	private static final int NONE = 0;
	private static final int STAR = 1;
	private static final int FETCH = 2;
	private static final int NUM = 3;
	private static final int FLAGS = 21;
	private static final int INTERNALDATE = 22;
	private static final int ENVELOPE = 23;
	private static final int RFC822_SIZE = 24;
	private static final int BODY = 25;
	private static final int BODYCONTENTS = 26;
	private static final int BODYCONTENTSDONE = 261;
	private static final int ENV_DATE = 2301;
	private static final int ENV_SUBJ = 2302;
	private static final int ENV_FROM = 2303;
	private static final int ENV_SENDER = 2304;
	private static final int ENV_REPLYTO = 2305;
	private static final int ENV_TO = 2306;
	private static final int ENV_CC = 2307;
	private static final int ENV_BCC = 2308;
	private static final int ENV_INREPLYTO = 2309;
	private static final int ENV_MSGID = 2310;


	/**
	 * Wraps a value as an IMAP quoted string: CR and LF are dropped, and backslash and double
	 * quote get a backslash in front, so a"b becomes "a\"b"; a null value becomes the text null
	 * through String.valueOf.
	 */
	private static String quote(String s) {
		String v = String.valueOf(s);
		StringBuffer b = new StringBuffer("\"");
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\r' || c == '\n')
				continue;
			if (c == '\\' || c == '"')
				b.append('\\');
			b.append(c);
		}
		return b.append('"').toString();
	}

	private void login() throws IOException {
		// The password goes over the socket as a quoted string in the clear.
		out.println("abcd LOGIN " + quote(user) + " " + quote(passwd));
		try {
			String line;
			while (true) {
				// Untagged greeting and capability lines are skipped until the tagged reply, or a
				// line starting with OK, arrives.
				line = in.readLine();
				if (line.startsWith("abcd"))
					break;
				else if (line.startsWith("OK"))
					break;
			}
			// a refused login (NO or BAD) fails the client
			if (line.startsWith("abcd") && !line.startsWith("abcd OK"))
				throw new IOException(line);
		}
		catch(IOException e) {
			System.out.println(e.toString());
			throw e;
		}
	}

	public int selectMailbox(String mailbox) {
		String line = "";
		String oldLine = "";
		System.out.println("\n-- Executing: \"abcd SELECT " + mailbox +  "\"");
		out.println("abcd SELECT " + mailbox);
		try {
			while (true) {
				oldLine = line;
				line = in.readLine();
				if (line.startsWith("* ") && line.endsWith("EXISTS"))
					numMessages = Integer.parseInt(line.substring(2, line.lastIndexOf(" EXISTS")));
				else if (line.startsWith("abcd"))
					break;
				else if (line.startsWith("OK"))
					break;
			}
		}
		catch(IOException e) {
			System.out.println(e.toString());
		}
		catch (NumberFormatException e) {
			System.out.println(e.toString());
		}
		// Returns the previous count when no EXISTS line arrives; a non-numeric count stops
		// reading at that line, so the rest of that reply stays unread in the stream.
		return numMessages;
	}


	/*  possible imap replies: * <msgNum> FETCH  (FLAGS \Seen INTERNALDATE "17-May-1998 10:53:11 -0400" RFC822.SIZE 317 ENVELOPE
	("Sun, 17 May 1998 10:53:11 -0400" {14}
	Daemon AAAA NIL NIL NIL NIL NIL NIL NIL "<199805171453.KAA00055@mail.example>") )
	original: * 3 FETCH (FLAGS (\Seen) RFC822.SIZE 304 ENVELOPE ("Thu, 8 Jan 1998 16:30:40 -0500" {8}
	BBBB CCCC DDDD EEEE FFFF GGGG HHHH {18}
	test2@mail.example))
	*/
	public IndexFormat index() {
		// Builds the index by fetching flags, size and envelope one message at a time, from
		// sequence number 1 up to numMessages, and sends the next FETCH only after the previous
		// one completes.
		int state = NONE;
		String value = "";

		if (numMessages == -1)
			// need to invoke selectmailbox before doing any other command
			selectMailbox("INBOX");

		// IndexFormat slots are zero-based while IMAP sequence numbers start at 1, so message i is
		// stored at slot i-1, for example message 3 in slot 2.
		IndexFormat index = new IndexFormat(numMessages);

		if (numMessages > 0) {
			try {
				int i = 1;
				out.println("abcd FETCH " + i +
					" (FLAGS RFC822.SIZE ENVELOPE)");

				while (true) {
					String line = in.readLine();
					// Untagged lines carry the data; the token order expected is "*", the message
					// number, "FETCH", then the parenthesised item list.
					if (line.startsWith("* ")) {
						IMAP2bisFilter f1 = new IMAP2bisFilter(line);
						while ((value = f1.filter()) != null) {
							value.trim();
							switch (state) {
								case NONE:
									if (value.equals("*"))
										state = STAR;
									else
										System.out.println("Error. Expected * got [" +
											value + "]");
									break;
								case STAR:
									if (value.equals(String.valueOf(i)))
										state = NUM;
									else
										System.out.println("Error. Expected " +
											i + " got [" + value + "]");
									break;
								case NUM:
									if (value.equals("FETCH"))
										state = FETCH;
									else
										System.out.println("Error. Expected FETCH got ["
											+ value + "]");
									break;
								case FETCH:
									// The item list is tokenised again into name/value pairs, and
									// each name selects the state that consumes the following
									// value.
									IMAP2bisFilter f2 = new IMAP2bisFilter(value);
									while ((value = f2.filter()) != null) {
										value.trim();
										switch (state) {
											case FETCH:
												if (value.equals("FLAGS"))
													state = FLAGS;
												else if (value.equals("INTERNALDATE"))
													state = INTERNALDATE;
												else if (value.equals("RFC822.SIZE"))
													state = RFC822_SIZE;
												else if (value.equals("ENVELOPE"))
													state = ENVELOPE;
												break;
											case FLAGS:
												IMAP2bisFilter f3 = new IMAP2bisFilter(value);
												while ((value = f3.filter()) != null) {
													value.trim();
													// Each \Seen flag also lowers the index's unread
													// count, and \Deleted and \Answered raise their own
													// counters.
													if (value.equals("\\Seen")) {
														index.setIsSeen(i-1, true);
														index.decrNumUnread();
														}
													else if (value.equals("\\Flagged"))
														index.setIsFlagged(i-1, true);
													else if (value.equals("\\Deleted")) {
														index.setIsDeleted(i-1, true);
														index.incrNumDeleted();
														}
													else if (value.equals("\\Answered")) {
														index.setIsAnswered(i-1, true);
														index.incrNumAnswered();
														}
													}
												state = FETCH;
												break;
											case INTERNALDATE:
												state = FETCH;
												break;
											case RFC822_SIZE:
												index.setMessageSize(i-1, value);
												state = FETCH;
												break;
											case ENVELOPE:
												// Envelope fields arrive in a fixed order: date,
												// subject, from, sender, reply-to, to, cc, bcc,
												// in-reply-to, message-id; the state records how
												// many fields have been read so far.
												IMAP2bisFilter f4 = new IMAP2bisFilter(value);
												while ((value = f4.filter()) != null) {
													value.trim();
													switch (state) {
														case ENVELOPE:
															index.setDate(i-1,
																(value.equals("NIL") ? "" : value));
															state = ENV_DATE;
															break;

														case ENV_DATE:
															index.setSubject(i-1,
																(value.equals("NIL") ? "" : value));
															state = ENV_SUBJ;
															break;

														case ENV_SUBJ:
															if (!value.equals("NIL")) {
																// Only the first entry of the from list is kept for
																// the index row.
																IMAP2bisFilter f5 = new IMAP2bisFilter(value);
																String address = f5.filter();
																index.setFrom(i-1,
																	new AddressFormat(address));
																}
															else
																index.setFrom(i-1,
																	new AddressFormat());
															state = ENV_FROM;
															break;

														case ENV_FROM:
															// the sender, reply-to and later fields are skipped
															state = ENV_SENDER;
															break;

														case ENV_SENDER:
															state = ENV_REPLYTO;
															break;

														case ENV_REPLYTO:
															state = ENV_TO;
															break;

														case ENV_TO:
															state = ENV_CC;
															break;

														case ENV_CC:
															state = ENV_BCC;
															break;

														case ENV_BCC:
															state = ENV_INREPLYTO;
															break;

														case ENV_INREPLYTO:
															state = ENV_MSGID;
															break;

														case ENV_MSGID:
															state = FETCH;
															break;
														}
													}
													state = FETCH;
												break;
											}
										}
									break;
								}
							}
						}
					else if (line.equals("abcd OK FETCH completed")) {
						i++;
						if (i > numMessages)
							break;
						out.println("abcd FETCH " + i +
							" (FLAGS RFC822.SIZE ENVELOPE)");
						}
				}
			}
			catch (IOException e) {
				System.out.println(e.toString());
			}
		}
		return index;
	}

	/**
	 * Needs two round trips: FETCH BODY first learns the structure, then FETCH (FLAGS ENVELOPE
	 * BODY[1]) fills flags, envelope and first-part text into the returned MailFormat, and finally
	 * the message is marked \Seen on the server.
	 */
	public MailFormat body(int msgNum) {
		String line = new String();
		int offset = -1;
		int blockCount = 0;
		int state = NONE;
		String value = "";
		int messageLength = 0;
		int expectedLength = 0;
		// One Vector is reused for the to, cc and bcc lists and then for the body lines, and it is
		// emptied before each refill; the same object is handed to setTo, setCc, setBcc and
		// setMessageBody.
		Vector messageBody = new Vector();


		MailFormat message = new MailFormat();
		try {
			System.out.println("abcd FETCH " + msgNum + " BODY");
			out.println("abcd FETCH " + msgNum + " BODY");
			while (true) {
				line = in.readLine();
				// Once body text is being collected, lines that start with "* " belong to the
				// message and must not be tokenised as replies.
				if (line.startsWith("* ") && state != BODYCONTENTS) {
					IMAP2bisFilter f1 = new IMAP2bisFilter(line);
					while ((value = f1.filter()) != null) {
						value.trim();
						switch (state) {
							case NONE:
								if (value.equals("*"))
									state = STAR;
								else
									System.out.println("Error. Expected * got [" +
										value + "]");
								break;
							case STAR:
								if (value.equals(String.valueOf(msgNum)))
									state = NUM;
								else
									System.out.println("Error. Expected " +
										msgNum + " got [" + value + "]");
								break;
							case NUM:
								if (value.equals("FETCH"))
									state = FETCH;
								else
									System.out.println("Error. Expected FETCH got ["
										+ value + "]");
								break;
							case FETCH:
								String fetchContents = value;
								IMAP2bisFilter f2 = new IMAP2bisFilter(value);
								while ((value = f2.filter()) != null) {
									value.trim();
									switch (state) {
										case FETCH:
											if (value.startsWith("BODY[")) {
												// Marks where the literal begins in the item text,
												// so the tokens read next, from the {size} marker
												// onward, can be placed within it.
												offset = fetchContents.length();
												state = BODYCONTENTS;
												}
											else if (value.equals("FLAGS"))
												state = FLAGS;
											else if (value.equals("BODY"))
												state = BODY;
											else if (value.startsWith("ENVELOPE"))
												state = ENVELOPE;
											else {
												System.out.println("Error. Expected BODY/ " +
													"BODY[<number>]/ ENVELOPE got [" +
													fetchContents + "]");
												}
											break;
										case FLAGS:
											IMAP2bisFilter f3 = new IMAP2bisFilter(value);
											while ((value = f3.filter()) != null) {
												value.trim();
												if (value.equals("\\Seen"))
													message.setIsSeen(true);
												else if (value.equals("\\Flagged"))
													message.setIsFlagged(true);
												else if (value.equals("\\Deleted"))
													message.setIsDeleted(true);
												else if (value.equals("\\Answered"))
													message.setIsAnswered(true);
											}
											state = FETCH;
											break;
										// The BODY structure is only counted into blockCount; the
										// second FETCH is then sent and the state goes back to
										// NONE, so its untagged reply is parsed from the start.
										case BODY:
										{
											IMAP2bisFilter f4 = new IMAP2bisFilter(value);
											while ((value = f4.filter()) != null) {
												value.trim();
												blockCount++;
											}
											System.out.println("abcd FETCH " + msgNum + " (FLAGS " +
												"ENVELOPE BODY[1])");
												out.println("abcd FETCH " + msgNum + " (FLAGS " +
												"ENVELOPE BODY[1])");
											// we now go back to the start of state-machine state
											state = NONE;
											break;
										}
										case ENVELOPE: {
											IMAP2bisFilter f5 = new IMAP2bisFilter(value);
											while ((value = f5.filter()) != null) {
												value.trim();
												switch (state) {
													case ENVELOPE:
														message.setDate(value.equals("NIL") ?
															"" : value);
														state = ENV_DATE;
														break;

													case ENV_DATE:
														message.setSubject(value.equals("NIL") ?
															"" : value);
														state = ENV_SUBJ;
														break;

													case ENV_SUBJ:
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate =  f6.filter();
															message.setFrom(new AddressFormat(namedate));
															}
														else
															message.setFrom(new AddressFormat());
														state = ENV_FROM;
														break;

													case ENV_FROM:
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate =  f6.filter();
															message.setSender(new AddressFormat(namedate));
															}
														else
															message.setSender(new AddressFormat());
														state = ENV_SENDER;
														break;

													case ENV_SENDER:
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate =  f6.filter();
															message.setReplyTo(new AddressFormat(namedate));
															}
														else
															message.setReplyTo(new AddressFormat());
														state = ENV_REPLYTO;
														break;

													// The token read in this state is the to list,
													// because the state names the field read before it.
													case ENV_REPLYTO:
														if (!messageBody.isEmpty())
															messageBody.removeAllElements();
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate = "";
															String namestr;
															while ((namestr = f6.filter()) != null) {
																messageBody.addElement(
																	new AddressFormat(namestr));
																}
															}
														message.setTo(messageBody);
														state = ENV_TO;
														break;

													case ENV_TO:
														if (!messageBody.isEmpty())
															messageBody.removeAllElements();
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate = "";
															String namestr;
															while ((namestr = f6.filter()) != null) {
																messageBody.addElement(
																	new AddressFormat(namestr));
																}
															}
														message.setCc(messageBody);
														state = ENV_CC;
														break;

													case ENV_CC:
														if (!messageBody.isEmpty())
															messageBody.removeAllElements();
														if (!value.equals("NIL")) {
															IMAP2bisFilter f6 = new IMAP2bisFilter(value);
															String namedate = "";
															String namestr;
															while ((namestr = f6.filter()) != null) {
																messageBody.addElement(
																	new AddressFormat(namestr));
																}
															}
														message.setBcc(messageBody);
														state = ENV_BCC;
														break;

													case ENV_BCC:
														// The in-reply-to value is stored as read, so a NIL
														// here is not turned into an empty string.
														message.setInReplyTo(value);
														state = ENV_INREPLYTO;
														break;

													case ENV_INREPLYTO:
														message.setMsgId(value.equals("NIL") ?
														"" : value);
														state = ENV_MSGID;
														break;

													case ENV_MSGID:
														state = FETCH;
														break;
												}
											}
											state = FETCH;
											break;
										}
										case BODYCONTENTS:
											// The token is the literal size marker, such as {317};
											// the digits between the braces become expectedLength,
											// 317, the number of bytes the server sends on the
											// following lines.
											offset = offset + 1 + value.length();
											expectedLength = Integer.parseInt(
												value.substring(1, value.length() - 1));
											if (!messageBody.isEmpty())
												messageBody.removeAllElements();
											break;
									}
								}
								break;
							}
						}
					}
				else if (state == BODYCONTENTS) {
					messageBody.addElement(line);
					// readLine strips the line ending, so 2 bytes are added back for CR LF; with
					// expectedLength 317, three 100-character lines count 306, and a further
					// 9-character line reaches 317 and ends collection.
					messageLength += line.length() + 2; // new line + <CR>
					if (messageLength >= expectedLength)
						state = BODYCONTENTSDONE;
					}
				else if (state == BODYCONTENTSDONE) {
					// Lines after the literal, such as the closing parenthesis, arrive in this
					// state and are not added to the body.
					message.setMessageBody(messageBody);
					// now this indicates that we're done parsing this message and it's
					// time to quit.
					if (line.equals("abcd OK FETCH completed")) {
						// Fetching BODY[1] is followed by an explicit STORE that sets \Seen; the
						// loop below waits for the tagged reply so that it does not stay in the
						// stream for the next command.
						out.println("abcd STORE " + msgNum + " +" +
							"FLAGS (\\Seen)");

						// now look for either OK +FLAGS completed or a
						// NO or BAD message
						while (true) {
							line = in.readLine();
							if (line.equals("abcd OK +FLAGS completed"))
								break;
							if (line.startsWith("abcd NO")
								|| line.startsWith("abcd BAD")) {
								System.out.println("Bad command");
								break;
							}
						}
						break;
					}
				}
			}


		}
		catch (IOException e) {
			System.out.println(e.toString());
		}
		return message;
	}

  	//usage: abcd STORE <xx> +FLAGS (\Deleted)
  	// where <xx> is message number
  	public boolean delete(int msgNum, boolean true_false) {
		// Sets the \Deleted flag when true_false is true and clears it when false; returns false
		// on a NO or BAD reply or a read error, and true once the matching +FLAGS or -FLAGS
		// completion line arrives.
		out.println("abcd STORE " + msgNum + " " +
			(true_false ?"+":"-") + "FLAGS (\\Deleted)");
		try {
			while (true) {
				String line = in.readLine();
				if (line.equals("abcd OK " + (true_false?"+":"-") + "FLAGS completed")) {
					break;
				}

				if (line.startsWith("abcd NO")
							|| line.startsWith("abcd BAD")) {
					System.out.println("Bad command");
					return false;
				}
			}
		}
	catch (IOException ioe){
		System.out.println(ioe.toString());
		return false;
	}
	return true;
  }

  /**
   * Permanently removes messages that carry \Deleted; the untagged EXPUNGE lines are printed and
   * then discarded, and errors are reported on stdout instead of being thrown.
   */
  public void expunge() throws IOException {
		out.println("abcd EXPUNGE");
		try {
			while (true) {
				String line = in.readLine();
				System.out.println("readline in IMPAC expunge = " + line);
				if (line.startsWith("abcd OK"))
					break;

				if (line.startsWith("abcd NO")
							|| line.startsWith("abcd BAD")) {
					System.out.println("Bad command");
					return;
				}
			}
		}
	catch (IOException ioe){
		System.out.println(ioe.toString());
	}
  }
  /**
   * Requests the date and from headers of messages 2 to 4 and reads the reply up to its end,
   * discarding it.
   */
  public void fetch() {
    out.println("abcd FETCH 2:4 (FLAGS " +
    	"BODY[HEADER.FIELDS (DATE FROM)])");
    try {
      while (true) {
	String line = in.readLine();
	if (line.startsWith("abcd") || line.startsWith("OK"))
	  break;
      }
    }
    catch (IOException ioe) {
      System.out.println(ioe.toString());
    }
  }

	/**
	 * Appends the message as an mbox-style entry: a "From user@host date" separator line followed
	 * by MailFormat.toString(); seeking to the current length makes each save add to the end.
	 */
	private void saveIntoFile(int msgNum, File directory)
			throws NoSuchFolderException {
			RandomAccessFile r = null;
			try {
				r = new RandomAccessFile(directory, "rw");
				r.seek(r.length());
				Date date = new java.util.Date();
				// body() also marks the message \Seen on the server before it is written out.
				MailFormat mf = body(msgNum);
				// we always want to set deleted state
				// to false, i.e when saved from impac,
				// always use it in undeleted state
				mf.setIsDeleted(false);
				// writeBytes keeps only the low byte of each char, so characters above 255 are not
				// written intact.
				r.writeBytes("From " + user + "@" + host + " " +
					date+"\n"+mf.toString());
				r.close();
			}
			catch (IOException ioe) {
				// Any I/O failure, including one while opening, is reported as
				// NoSuchFolderException.
				throw new NoSuchFolderException();
			}
	}


	/**
	 * The target must already exist, so save never creates a new mailbox file; the three overloads
	 * differ only in how the File is built.
	 */
	public void save(int i, File directory)
			throws NoSuchFolderException {
		if (!directory.exists())
			throw new NoSuchFolderException();
		saveIntoFile(i, directory);
	}

	public void save(int i, String absoluteDirectory)
			throws NoSuchFolderException {
		File directory = new File(absoluteDirectory);
		if (!directory.exists())
			throw new NoSuchFolderException();
		saveIntoFile(i, directory);
	}


	/**
	 * Resolves file inside directory, for example directory "mail" and file "inbox" give
	 * mail/inbox.
	 */
	public void save(int i, String directory, String file)
			throws NoSuchFolderException {
		File dir = new File(directory, file);
		if (!dir.exists())
			throw new NoSuchFolderException();
		saveIntoFile(i, dir);
	}

	/**
	 * Lists INBOX and reads the reply up to its end, discarding it.
	 */
	private void list() {
    out.println("abcd LIST \"\" INBOX");

    try {
      while (true) {
	String line = in.readLine();
	if (line.startsWith("abcd") || line.startsWith("OK"))
	  break;
      }
    }
    catch (IOException ioe) {
      System.out.println(ioe.toString());
    }
  }

  /**
   * Returns the line read just before the terminating one, usually the last untagged response; it
   * returns "" when the first line read already ends the reply.
   */
  private String command(String com) {
    String line = "";
    String oldLine = "";

			 System.out.println("\n-- Executing: \"abcd " +  com +  "\"");
    out.println("abcd " + com);
    try {
      while (true) {
				oldLine = line;
				line = in.readLine();
				if (line.startsWith("abcd") || line.startsWith("OK"))
					break;
			}
    	}

	catch (IOException ioe) {
      System.out.println (ioe.toString());
      }
    return oldLine;
	}

	/**
	 * Connects, logs in and selects INBOX, so a new client is ready for index() and body(); a
	 * failed connection or refused login is printed and rethrown.
	 */
	public IMAPClient(String user, String passwd, String host, int port) throws IOException {
		this.user = user;
		this.passwd = passwd;
		this.host = host;
		this.port = port;
		numMessages = -1;
		try {
			soc = new Socket(this.host, this.port);
			in = new DataInputStream(soc.getInputStream());
			out = new PrintStream(soc.getOutputStream());
		}
		catch(IOException e) {
			System.out.println(e.toString());
			throw e;
		}
		login();
		// select INBOX
		selectMailbox("INBOX");
	}

	public IMAPClient(String user, String passwd) throws IOException {
		this.user = user;
		this.passwd = passwd;
		// The host can come from the mail.host system property; the port is always 143.
		this.host = System.getProperty("mail.host", HOST);
		this.port = PORT;
		numMessages = -1;
		try {
			soc = new Socket(this.host, 143);
			in = new DataInputStream(soc.getInputStream());
			out = new PrintStream(soc.getOutputStream());
		}
		catch(IOException e) {
			System.out.println(e.toString());
			throw e;
		}
		login();
		// select INBOX
		selectMailbox("INBOX");
	}
}
