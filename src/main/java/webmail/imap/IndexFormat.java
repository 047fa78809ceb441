/*
 * Holds the summary of a mailbox listing as parallel arrays, with one slot per message for sender,
 * date, subject, size and the answered, flagged, deleted and seen flags, plus separate counters
 * for total, new, unread, answered and deleted messages. The constructor sizes every array to the
 * message count, fills the strings with empty text and sets the flags to false. Callers then fill
 * slots through the position-based setters, which take 1-based positions. The counters are plain
 * integers that are never recomputed from the flag arrays, so callers must keep them in step.
 * print writes one line per message to standard output.
 */
package webmail.imap;

import java.util.Vector;

public class IndexFormat {

    // Attributi della lista dei messaggi
    private AddressFormat[] from;
    private String[]        date;
    private String[]        subject;
    private String[]        messageSize;
    /**
     * Message count that print iterates over, so it must not exceed the length of any array.
     */
    private int             numTotal;
    private int             numNew;
    private int             numUnread;
    private int             numAnswered;
    private int             numDeleted;
    private boolean[]       isAnswered;
    private boolean[]       isFlagged;
    private boolean[]       isDeleted;
    private boolean[]       isSeen;
    
    // GETTER AND SETTER
    
    public AddressFormat[] getFrom() { return from; }
    /**
     * Positions are 1-based: pos 1 reads index 0, and pos 0 or a pos past the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public AddressFormat   getFrom(int pos) { return from[pos-1]; }
    public String[] getDate() { return date; }
    public String   getDate(int pos) { return date[pos-1]; }
    public String[] getSubject() { return subject; }
    public String   getSubject(int pos) { return subject[pos-1]; }
    public String[] getMessageSize() { return messageSize; }
    public String   getMessageSize(int pos) { return messageSize[pos-1]; }
    public boolean[] getIsAnswered() { return isAnswered; }
    public boolean   getIsAnswered(int pos) { return isAnswered[pos-1]; }
    public boolean[] getIsFlagged() { return isFlagged; }
    public boolean   getIsFlagged(int pos) { return isFlagged[pos-1]; }
    public boolean[] getIsDeleted() { return isDeleted; }
    public boolean   getIsDeleted(int pos) { return isDeleted[pos-1]; }
    public boolean[] getIsSeen() { return isSeen; }
    public boolean   getIsSeen(int pos) { return isSeen[pos-1]; }
    
    public void setFrom(AddressFormat[] value) { this.from = value; }
    public void setFrom(int pos, AddressFormat value) { this.from[pos-1] = value; }
    /**
     * Replaces the array with a new one sized to the vector, so its length can differ from the
     * other arrays. copyInto throws ArrayStoreException if an element is not an AddressFormat.
     */
    public void setFrom(Vector vec) { this.from = new AddressFormat[vec.size()]; vec.copyInto(from); }
    public void setDate(String[] value) { this.date = value; }
    public void setDate(int pos, String value) { this.date[pos-1] = value; }
    public void setSubject(String[] value) { this.subject = value; }
    public void setSubject(int pos, String value) { this.subject[pos-1] = value; }
    public void setMessageSize(String[] value) { this.messageSize = value; }
    public void setMessageSize(int pos, String value) { this.messageSize[pos-1] = value; }
    public void setIsAnswered(boolean[] value) { this.isAnswered = value; }
    public void setIsAnswered(int pos, boolean value) { this.isAnswered[pos-1] = value; }
    public void setIsFlagged(boolean[] value) { this.isFlagged = value; }
    public void setIsFlagged(int pos, boolean value) { this.isFlagged[pos-1] = value; }
    public void setIsDeleted(boolean[] value) { this.isDeleted = value; }
    public void setIsDeleted(int pos, boolean value) { this.isDeleted[pos-1] = value; }
    public void setIsSeen(boolean[] value) { this.isSeen = value; }
    public void setIsSeen(int pos, boolean value) { this.isSeen[pos-1] = value; }
    
    
    public int  getNumTotal() { return numTotal; }
    public void setNumTotal(int value) { this.numTotal = value; }
    /**
     * Each counter moves by exactly one and is not tied to the flag arrays. For example,
     * setIsSeen(3, true) leaves numUnread unchanged until decrNumUnread is called.
     */
    public void incrNumTotal() { this.numTotal++; }
    public void decrNumTotal() { this.numTotal--; }
    
    public int  getNumUnread() { return numUnread; }
    public void setNumUnread(int value) { this.numUnread = value; }
    public void incrNumUnread() { this.numUnread++; }
    public void decrNumUnread() { this.numUnread--; }
    
    public int  getNumAnswered() { return numAnswered; }
    public void setNumAnswered(int value) { this.numAnswered = value; }
    public void incrNumAnswered() { this.numAnswered++; }
    public void decrNumAnswered() { this.numAnswered--; }
    
    public int  getNumNew() { return numNew; }
    public void setNumNew(int value) { this.numNew = value; }
    public void incrNumNew() { this.numNew++; }
    public void decrNumNew() { this.numNew--; }
    
    public int  getNumDeleted() { return numDeleted; }
    public void setNumDeleted(int value) { this.numDeleted = value; }
    public void incrNumDeleted() { this.numDeleted++; }
    public void decrNumDeleted() { this.numDeleted--; }
    
    
    // API
    	
	public void print() {
	    // Flags print as A, F and D when set and as _ when not, while the seen column is inverted
	    // and shows N for an unseen message. For example, an answered, unflagged, undeleted,
	    // unseen first message prints as [A__N] [1].
	    for(int i=0; i<this.numTotal; i++) {
	        System.out.println("[" + (this.isAnswered[i]?"A":"_") + (this.isFlagged[i]?"F":"_") + (this.isDeleted[i]?"D":"_") + (this.isSeen[i]?"_":"N") + "] [" + (i+1) + "]" + "  [" + this.date[i] + "]" + "  [" + this.from[i].value() + "]" + "  [" + this.messageSize[i] + "]" + "  [" + this.subject[i] + "]");

	    }
	}
	
	
	// COSTRUTTORE
	
	public IndexFormat(int numTotal) {
	    // numTotal
	    this.numTotal = numTotal;
	    // numUnread, numDeleted, numNew, numAnswered
	    this.numUnread = numTotal;
	    // Unread starts at the full count and the others at zero, which matches every isSeen slot
	    // being false after the loop below.
	    this.numDeleted = 0;
	    this.numNew = 0;
	    this.numAnswered = 0;
	    // from, date, subject, messageSize, isAnswered, isFlagged, isDeleted, isSeen
	    this.from = new AddressFormat[this.numTotal];
	    this.date = new String[this.numTotal];
	    this.subject = new String[this.numTotal];
	    this.messageSize = new String[this.numTotal];
	    this.isAnswered = new boolean[this.numTotal];
	    this.isFlagged = new boolean[this.numTotal];
	    this.isDeleted = new boolean[this.numTotal];
	    this.isSeen = new boolean[this.numTotal];
	    
	    // Strings start as empty text, so print shows [] rather than null for unfilled slots. The
	    // from array is not filled here.
	    for(int i=0; i<this.numTotal; i++) {
	        date[i] = subject[i] = messageSize[i] =  "";
	        isAnswered[i] = isFlagged[i] = isDeleted[i] = isSeen[i] = false;
	    }
	}
}
