/*
 * Speaks a line-based IMAP dialogue over one socket. Each public method writes a command tagged
 * "abcd" through the shared PrintStream and reads reply lines from the shared DataInputStream
 * until a line starting with the tag (or, in several methods, "OK") ends it. A constructor opens
 * the socket and login comes next; numMessages, set by selectMailbox, sizes and drives the
 * per-message FETCH loop in index. index and body parse FETCH replies with a state machine over
 * IMAP2bisFilter tokens, descending one nesting level per new filter, and fill IndexFormat or
 * MailFormat objects. All methods share one stream pair and one tag, so calls must run one at a
 * time.
 */
package webmail.imap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

/**
 * This class provides methods for the common IMAP2bis commands.
 */

public class IMAPClient {
    /**
     * Default server for the two-argument constructor; PORT 143 is the standard IMAP port.
     */
    static public final String HOST="mail.example";
    static public final int PORT = 143;
    private String user;
    private String host;
    private int port;
    private String passwd;
    private Socket soc;
    private DataInputStream in;
    private PrintStream out;
    /**
     * Message count from the last SELECT's EXISTS line; -1, set by both constructors, means no
     * mailbox has been selected yet, which makes index select INBOX first.
     */
    private int numMessages;

    //parser states for the index and body methods
    private static final int NONE = 0;
    /**
     * The first three states track the reply prefix "* <n> FETCH"; larger values name data items,
     * and the 230x group names envelope fields.
     */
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

    /**
     * Each envelope state names the field just consumed, not the next one: after the date token
     * the state is ENV_DATE, so the case labelled ENV_DATE handles the subject.
     */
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
     * Logs in using the info provided in the constructor.
     */
    public void login() throws IOException {
	// Holds the last reply line read, so the tagged check after the loop sees the line that ended
	// it.
	String line = "";

	// A CR or LF would end the command line early and send the rest as a separate line, so such
	// input is refused before anything is written; this path prints and returns without throwing.
	if (hasLineBreak(user) || hasLineBreak(passwd)) {
	    System.out.println("Login name or password contains a line break");
	    return;
	}

	// Both values go out as IMAP quoted strings, so spaces or quotes in them stay inside one
	// argument.
	out.println("abcd LOGIN " + quote(user) + " " + quote(passwd));

	while (true) {
	    try {
		line = in.readLine();
		// A line starting with the tag or with "OK" ends the wait; any other untagged line is
		// skipped.
		if (line.startsWith("abcd"))
		    break;
		if (line.startsWith("OK"))
		    break;
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
	// a refused login (NO or BAD) fails the client
	if (line.startsWith("abcd") && !line.startsWith("abcd OK"))
	    throw new IOException(line);
    }

    /**
     * Null counts as having no line break, so a null name still reaches quote.
     */
    private static boolean hasLineBreak(String s) {
	return s != null && (s.indexOf('\r') >= 0 || s.indexOf('\n') >= 0);
    }

    /**
     * Wraps the value in double quotes and puts a backslash before every backslash or quote inside
     * it, so ab"c becomes "ab\"c" with the outer quotes; String.valueOf turns null into the four
     * letters null.
     */
    private static String quote(String s) {
	String v = String.valueOf(s);
	StringBuffer sb = new StringBuffer("\"");
	for (int i = 0; i < v.length(); i++) {
	    char c = v.charAt(i);
	    if (c == '\\' || c == '"')
		sb.append('\\');
	    sb.append(c);
	}
	sb.append('"');
	return sb.toString();
    }

    /**
     * Method for selecting a mailbox. Pre-condition: Already logged in.
     * Post-condition: A mailbox is currently selected.
     */
    public int selectMailbox(String mailbox) {
	String line = "";
	String temp = "";

	System.out.println("\n-- Executing: \"abcd SELECT " + mailbox + "\"");

	// The mailbox name is sent unquoted, exactly as given.
	out.println("abcd SELECT "+mailbox);
	
	while (true) {
	    try {
		temp=line;     //save a copy
		line = in.readLine();
		// An untagged line such as "* 12 EXISTS" gives the count: the substring from index 2 up to
		// the last " EXISTS" yields "12".
		if (line.startsWith("* ") && line.endsWith("EXISTS")) {
		    numMessages = Integer.parseInt(line.substring(2,line.lastIndexOf(" EXISTS")));
		}
		else if (line.startsWith("abcd") || line.startsWith("OK"))
                    break;

	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    } catch (NumberFormatException e) {
		// A count that does not parse ends the loop, and numMessages keeps its earlier value.
		System.out.println(e.toString());
		break;
	    }
	}

        // If no EXISTS line arrived, this is the value from before the call, -1 on a fresh client.
        return numMessages;
    }


    /**
     * Gets the envelope information for each message of the selected mailbox.
     */
    public IndexFormat index() {
	String line = "";
	int state = NONE;
	int msgnum = 0;

	IMAP2bisFilter lineTokens;
	IMAP2bisFilter bodyTokens;
	IMAP2bisFilter fieldTokens;
	String front = "";

	String token;
	String temp = "";

	// Selecting INBOX here lets index run straight after login.
	if (numMessages == -1)
	    selectMailbox("INBOX");
	// With a count of zero or less no FETCH is sent and ret is returned as built.
	IndexFormat ret = new IndexFormat(numMessages);

	if (numMessages > 0) {
	    try {
		msgnum = 1;
		// Messages are fetched one per command; the next FETCH goes out only after the tagged OK
		// for the current one, so msgnum is also the number expected in the untagged reply.
		out.println("abcd FETCH "+msgnum+" (FLAGS RFC822.SIZE ENVELOPE)");

		while (true) {
		    line = in.readLine();

		    // An untagged line like "* 1 FETCH (FLAGS (\Seen) RFC822.SIZE 2048 ENVELOPE (...))" is
		    // walked token by token; the outer switch checks "*", the message number and FETCH,
		    // then hands the parenthesized item list to a new filter.
		    if (line.startsWith("* ")) { //untagged response for one message
			lineTokens = new IMAP2bisFilter(line);
			while ((token = lineTokens.filter()) != null) {
			    token.trim();
			    switch (state) {
			    case NONE:
				if (token.equals("*"))
				    state = STAR;
				else
				    System.out.println("Error. Expected * got ["+token+"]");
				break;

			    case STAR:
				if (token.equals(String.valueOf(msgnum)))
				    state = NUM;
				else
				    System.out.println("Error. Expected "+msgnum+" got ["+token+"]");
				break;

			    case NUM:
				if (token.equals("FETCH"))
				    state = FETCH;
				else
				    System.out.println("Error. Expected FETCH got ["+token+"]");
				break;

			    case FETCH:

				// The item list is split again, and the state set by each item name decides how
				// the token after it is read.
				bodyTokens = new IMAP2bisFilter(token);
				front = "";
				while ((token = bodyTokens.filter()) != null) {
				    token.trim();
				    switch (state) {

				    case FETCH:
					if (token.equals("FLAGS"))
					    state = FLAGS;
					else if (token.equals("INTERNALDATE"))
					    state = INTERNALDATE;
					else if (token.equals("RFC822.SIZE"))
					    state = RFC822_SIZE;
					else if (token.equals("ENVELOPE"))
					    state = ENVELOPE;
					break;

				    case FLAGS:
					fieldTokens = new IMAP2bisFilter(token);
					front = "";
					while ((token = fieldTokens.filter()) != null) {
					    token.trim();
					    // Index msgnum-1 turns the 1-based message number into the 0-based slot in
					    // ret; each \Seen also lowers ret's unread counter, while \Deleted and
					    // \Answered raise their own counters.
					    if (token.equals("\\Seen")) {
						ret.setIsSeen(msgnum-1,true);
						ret.decrNumUnread();
					    }
					    else if (token.equals("\\Flagged")) {
						ret.setIsFlagged(msgnum-1,true);
					    }
					    else if (token.equals("\\Deleted")) {
						ret.setIsDeleted(msgnum-1,true);
						ret.incrNumDeleted();
					    }
					    else if (token.equals("\\Answered")) {
						ret.setIsAnswered(msgnum-1,true);
						ret.incrNumAnswered();
					    }
					}
					state = FETCH;
					break;

				    // The date value is consumed and dropped so parsing resumes at the next item
				    // name.
				    case INTERNALDATE:
					state = FETCH;
					break;

				    case RFC822_SIZE:
					// The size token is stored as the string the server sent.
					ret.setMessageSize(msgnum-1,token);
					state = FETCH;
					break;

				    case ENVELOPE:
					fieldTokens = new IMAP2bisFilter(token);
					front = "";
					while ((token = fieldTokens.filter()) != null) {
					    token.trim();
					    switch (state) {

					    case ENVELOPE:
						// The first envelope field is the date; NIL, IMAP's absent value, is
						// stored as an empty string.
						ret.setDate(msgnum-1,(token.equals("NIL") ? "" : token));
						state = ENV_DATE;
						break;

					    case ENV_DATE:
						ret.setSubject(msgnum-1,(token.equals("NIL") ? "" : token));
						state = ENV_SUBJ;
						break;

					    // Because states name the field just read, this case receives the from
					    // list; only the first address in it is kept, taken untrimmed from a new
					    // filter.
					    case ENV_SUBJ:
						if(!token.equals("NIL")) {
						    IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						    front = "";
						    front = tmpLineTokens.filter();//no trim wanted
						    ret.setFrom(msgnum-1,new AddressFormat(front));
						}
						else
						    ret.setFrom(msgnum-1,new AddressFormat());
						state = ENV_FROM;
						break;

					    // The remaining envelope fields are stepped over without storing anything.
					    case ENV_FROM:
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

					    default:
						break;
					    }
					}
					state = FETCH;
					break;

				    default:
					break;

				    }
				}
				break;

			    default:
				break;
			    }
			}

		    } else if (line.startsWith("abcd ") && !line.startsWith("abcd OK")) {
			// A tagged NO or BAD ends the whole index loop, leaving later messages unset in ret.
			break;
		    } else if (line.startsWith("abcd OK")) {
			// The tagged OK for one message triggers the FETCH for the next; after the last
			// message the loop ends.
			msgnum++;
			if (msgnum <= numMessages) {
			    out.println("abcd FETCH "+msgnum+" (FLAGS RFC822.SIZE ENVELOPE)");
			}
			else
			    break;
		    }

		}
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
	    }
	}
	return ret;
    }


    /**
     * This fetches a specified body. Side effect sets \Seen flag.
     */
    public MailFormat body(int msgnum) {
        // For example, an ascii body is sent as "BODY[1] {78}<CR><LF><78 bytes>".

	String line = "";
	String temp = "";
	IMAP2bisFilter lineTokens;
	IMAP2bisFilter bodyTokens;
	IMAP2bisFilter fieldTokens;
	String front = "";
	String fields;

	int hdrbeg = -1;
	String token;
	int state = NONE;
	int nparts = 0;
	int k = 0;
	int len = 0;

        // Reused as scratch: it first collects the To, Cc and Bcc address lists, cleared before
        // each, and later the lines of the body part.
        Vector body = new Vector();  // a vector of lines
	MailFormat ret = new MailFormat();

	try {
	    // The first step asks only for the body structure; its reply reaches the BODY case, which
	    // then requests the first part.
	    System.out.println("abcd FETCH "+msgnum+" BODY");
	    out.println("abcd FETCH "+msgnum+" BODY");

	    while (true) {
		line = in.readLine();

		// While a literal is being read, lines starting with "* " are body text, so they bypass
		// the reply parser.
		if (line.startsWith("* ") && state != BODYCONTENTS) {

		    lineTokens = new IMAP2bisFilter(line);
		    while ((token = lineTokens.filter()) != null) {
			token.trim();
			switch (state) {
			case NONE:
			    if (token.equals("*"))
				state = STAR;
			    else
				System.out.println("Error. Expected * got ["+token+"]");
			    break;

			case STAR:
			    if (token.equals(String.valueOf(msgnum)))
				state = NUM;
			    else
				System.out.println("Error. Expected "+msgnum+" got ["+token+"]");
			    break;

			case NUM:
			    if (token.equals("FETCH"))
				state = FETCH;
			    else
				System.out.println("Error. Expected FETCH got ["+token+"]");
			    break;

			case FETCH:
			    fields = token;
			    bodyTokens = new IMAP2bisFilter(token);
			    front = "";
			    while ((token = bodyTokens.filter()) != null) {
				token.trim();
				switch (state) {

				case FETCH:
				    // A token such as BODY[1] starts a literal; the next token in the same list is
				    // its size, handled by the BODYCONTENTS case below.
				    if (token.startsWith("BODY[")) {
					hdrbeg = fields.length();
					state = BODYCONTENTS;
				    } else if (token.equals("FLAGS"))
					state = FLAGS;
				    else if (token.equals("BODY"))
					state = BODY;
				    else if (token.startsWith("ENVELOPE"))
					state = ENVELOPE;
				    else
					System.out.println("Error. Expected BODY/ "+"BODY[<number>]/ ENVELOPE got ["+fields+"]");
				    break;

				case FLAGS:
				    fieldTokens = new IMAP2bisFilter(token);
				    front = "";
				    while ((token = fieldTokens.filter()) != null) {
					token.trim();
					if (token.equals("\\Seen")) {
					    ret.setIsSeen(true);
					}
					else if (token.equals("\\Flagged")) {
					    ret.setIsFlagged(true);
					}
					else if (token.equals("\\Deleted")) {
					    ret.setIsDeleted(true);
					}
					else if (token.equals("\\Answered")) {
					    ret.setIsAnswered(true);
					}
				    }
				    state = FETCH;
				    break;

				case ENVELOPE:
				    fieldTokens = new IMAP2bisFilter(token);
				    front = "";
				    while ((token = fieldTokens.filter()) != null) {
					token.trim();
					switch (state) {

					case ENVELOPE:
					    ret.setDate(token.equals("NIL") ? "" : token);
					    state = ENV_DATE;
					    break;

					case ENV_DATE:
					    ret.setSubject(token.equals("NIL") ? "" : token);
					    state = ENV_SUBJ;
					    break;

					case ENV_SUBJ:
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						front = tmpLineTokens.filter(); //no trim wanted
						ret.setFrom(new AddressFormat(front));
					    }
					    else
						ret.setFrom(new AddressFormat());
					    state = ENV_FROM;
					    break;

					case ENV_FROM:
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						front = tmpLineTokens.filter(); //no trim wanted
						ret.setSender(new AddressFormat(front));
					    }
					    else
						ret.setSender(new AddressFormat());
					    state = ENV_SENDER;
					    break;

					case ENV_SENDER:
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						front = tmpLineTokens.filter(); //no trim wanted
						ret.setReplyTo(new AddressFormat(front));
					    }
					    else
						ret.setReplyTo(new AddressFormat());
					    state = ENV_REPLYTO;
					    break;

					// This case receives the To list; the shared Vector is emptied and refilled
					// with one AddressFormat per entry before going to setTo, and the same object
					// is refilled again for Cc and Bcc.
					case ENV_REPLYTO:
					    if (!body.isEmpty())
						body.removeAllElements();
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						while ((front = tmpLineTokens.filter()) != null) { //no trim wanted
						    body.addElement(new AddressFormat(front));
						}
					    }
					    ret.setTo(body);
					    state = ENV_TO;
					    break;

					case ENV_TO:
					    if (!body.isEmpty())
						body.removeAllElements();
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						while ((front = tmpLineTokens.filter()) != null) { //no trim wanted
						    body.addElement(new AddressFormat(front));
						}
					    }
					    ret.setCc(body);
					    state = ENV_CC;
					    break;

					case ENV_CC:
					    if (!body.isEmpty())
						body.removeAllElements();
					    if(!token.equals("NIL")) {
						IMAP2bisFilter tmpLineTokens = new IMAP2bisFilter(token);
						front = "";
						while ((front = tmpLineTokens.filter()) != null) { //no trim wanted
						    body.addElement(new AddressFormat(front));
						}
					    }
					    ret.setBcc(body);
					    state = ENV_BCC;
					    break;

					// This case receives in-reply-to, stored as sent with NIL included; the next
					// case receives the message id, where NIL becomes empty.
					case ENV_BCC:
					    ret.setInReplyTo(token);
					    state = ENV_INREPLYTO;
					    break;

					case ENV_INREPLYTO:
					    ret.setMsgId(token.equals("NIL") ? "" : token);
					    state = ENV_MSGID;
					    break;

					case ENV_MSGID:
					    state = FETCH;
					    break;

					default:
					    break;
					}
				    }
				    state = FETCH;
				    break;

				case BODY:
				    // Each sub-token of the structure counts as one part in nparts.
				    fieldTokens = new IMAP2bisFilter(token);
				    front = "";
				    while ((token = fieldTokens.filter()) != null) {
					token.trim();
					nparts++;
				    }

				    // body structure seen, now fetch the first part
				    System.out.println("abcd FETCH "+msgnum+" (FLAGS ENVELOPE BODY[1])");
				    // The second FETCH asks for flags, envelope and part 1; state returns to NONE
				    // so its untagged reply is parsed from "*" again, while the tagged OK of the
				    // first FETCH falls through every branch unused.
				    out.println("abcd FETCH "+msgnum+" (FLAGS ENVELOPE BODY[1])");
				    state = NONE;
				    break;

				case BODYCONTENTS:
				    hdrbeg += (token.length()+1);
				    // For a size token "{78}", substring(1, length-1) strips the braces and len
				    // becomes 78.
				    len = Integer.parseInt(token.substring(1,token.length()-1));
				    if(!body.isEmpty())
					body.removeAllElements();
				    break;

				default:
				    break;
				}
			    }

			    break;

			default:
			    break;
			}
		    }

		} else if (state == BODYCONTENTS) {
		    // readLine drops the CRLF, so 2 is added back per line; with a 78-byte literal, lines
		    // of 30 and 44 characters give 32 + 46 = 78 and end the literal.
		    body.addElement(line);
		    k += (line.length() + 2);
		    
		    if (k>=len)
			state = BODYCONTENTSDONE;
		}

		else if (state == BODYCONTENTSDONE) {

		    // Every line after the literal, such as the closing parenthesis, stores the body
		    // again; only the exact tagged completion text moves on.
		    ret.setMessageBody(body);

		    if (line.equals("abcd OK FETCH completed")) {
			// Reading the part also marks the message seen with STORE +FLAGS, then waits for the
			// matching tagged reply or a NO/BAD before leaving.
			out.println("abcd STORE "+msgnum+" "+
				    '+'+"FLAGS (\\Seen)");
			while(true) {
			    line = in.readLine();
			    if (line.equals("abcd OK +FLAGS completed")) {
				break;
			    }
			    else if (line.startsWith("abcd NO") || line.startsWith("abcd BAD")) {
				System.out.println("Bad command");
				break;
			    }
			}
			break;
		    }
		}
	    }
	    
	} catch (java.io.IOException e) {
	    // An I/O failure ends the read and returns whatever ret holds so far.
	    System.out.println(e.toString());

	}
	return ret;
    }


    /**
     * Marks a message deleted.
     */
    public boolean delete(int msgnum, boolean set) {
	// set chooses +FLAGS to mark \Deleted or -FLAGS to clear it; for set true and msgnum 5 the
	// line is "abcd STORE 5 +FLAGS (\Deleted)".
	out.println("abcd STORE "+msgnum+" "+
			   (set ? '+' : '-')+"FLAGS (\\Deleted)");

	while (true) {
	    try {
		String line;
		line = in.readLine();
		// Only this exact completion text returns true; NO, BAD or a read error return false, and
		// other lines are skipped.
		if (line.equals("abcd OK " + (set ? "+" : "-") + "FLAGS completed"))
		    return true;
		else if (line.startsWith("abcd NO") || line.startsWith("abcd BAD")) {
		    System.out.println("Bad command");
		    break;
		}
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
	return false;
    }


    /**
     * Actually deletes the messages marked deleted.
     */
    public void expunge() {
	out.println("abcd EXPUNGE");

	while (true) {
	    try {
		String line;
		line = in.readLine();
		// Every reply line is logged, including untagged EXPUNGE notices, until the tagged result
		// arrives.
		System.out.println("readline in IMPAC expunge = "+ line);
		if (line.startsWith("abcd OK"))
		    break;
		else if (line.startsWith("abcd NO") || line.startsWith("abcd BAD")) {
		    System.out.println("Bad command");
		    break;
		}
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
    }


    /**
     * This fetches header fields for messages 2 to 4 and reads past
     * the response.  Does not set the \Seen flag.
     */
    public void fetch() {
	// The sequence set 2:4 and the field list are fixed, and all reply lines are discarded.
	out.println("abcd FETCH 2:4 (FLAGS BODY[HEADER.FIELDS (DATE "+
			   "FROM)])");

	while (true) {
	    try {
		String line;
		line = in.readLine();
		if (line.startsWith("abcd"))
		    break;
		if (line.startsWith("OK"))
		    break;
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
    }


    /**
     * Lists the INBOX folder and reads past the response.
     */
    public void list() {
	// The empty reference "" with the name INBOX limits the listing to that one mailbox; the reply
	// is discarded.
	out.println("abcd LIST \"\" INBOX");

	while (true) {
	    try {
		String line;
		line = in.readLine();
		if (line.startsWith("abcd"))
		    break;
		if (line.startsWith("OK"))
		    break;
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
    }


    /**
     * This allows the user to execute an arbitrary IMAP2bis client command.
     * It finishes when the bad/no/ok response is received.
     */
    public String command(String st) {
	String line = "";
	String tmp = "";
	System.out.print("\n");

	System.out.println("-- Executing: \"abcd "+st+"\"");
	// The command text is sent as given after the tag, with no quoting or line-break check.
	out.println("abcd "+st);
	while (true) {
	    try {
		// tmp trails line by one read, so the method returns the last line before the terminating
		// one, or an empty string if the first line ends the command.
		tmp=line;  //keep a copy
		line = in.readLine();
		if (line.startsWith("abcd") ||
		    line.startsWith("OK"))
		    break;
	    } catch (java.io.IOException e) {
		System.out.println(e.toString());
		break;
	    }
	}
	return tmp;
    }

    /**
     * Opens the connection at once, with reads and writes going through the socket's streams; on
     * failure the error is printed and rethrown.
     */
    public IMAPClient(String user,String passwd, String host, int port) throws IOException {
        this.user = user;
        this.passwd = passwd;
        this.host = host;
        this.port = port;
        // -1 marks that no mailbox is selected yet.
        numMessages = -1;
        try {
	    soc = new Socket(this.host,this.port);
	    in = new DataInputStream(soc.getInputStream());
	    out = new PrintStream(soc.getOutputStream());
	} catch (java.io.IOException e) {
	    System.out.println(e.toString());
	    throw e;
	}
    }

    /**
     * Same as the four-argument constructor, but with HOST and PORT.
     */
    public IMAPClient(String user,String passwd) throws IOException {
        this.user = user;
        this.passwd = passwd;
        host = HOST;
        port = PORT;
        numMessages = -1;
        try {
	    soc = new Socket(host,PORT);
	    in = new DataInputStream(soc.getInputStream());
	    out = new PrintStream(soc.getOutputStream());
	} catch (java.io.IOException e) {
	    System.out.println(e.toString());
	    throw e;
	}
    }
} // end class IMAPClient
