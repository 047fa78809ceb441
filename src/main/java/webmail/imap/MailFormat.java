/*
 * Holds one fetched message: its header addresses, dates, subject, size, message id, in-reply-to
 * value, the four flags and the body as an array of lines. Setters fill the fields in any order.
 * The Vector overloads copy a list into a fresh array of exactly its size. String fields start as
 * empty text and flags as false, while the address fields and the body stay null until set. print
 * writes every field to standard output, one per line, and joins the to, cc and bcc lists with
 * commas.
 */
package webmail.imap;

import java.util.Vector;

public class MailFormat {

    // Attributi del messaggio
    // Header fields
    private String date = "";
    /**
     * Single addresses are printed by string concatenation, so an unset one prints as null. The
     * to, cc and bcc arrays must be set before print runs, because it reads their length.
     */
    private AddressFormat from;
    private AddressFormat sender;
    private AddressFormat replyTo;
    private AddressFormat[] to;
    private AddressFormat[] cc;
    private AddressFormat[] bcc;
    //Flags
    private boolean isAnswered;
    private boolean isFlagged;
    private boolean isDeleted;
    private boolean isSeen;
    // Altri attributi
    private String internalDate = "";
    private String subject = "";
    private String messageSize = "";
    private String msgId = "";
    private String inReplyTo = "";
    /**
     * Null until a setMessageBody call. appendMessageBody reads its length, so a body must be set
     * first, even an empty one.
     */
    private String[] messageBody;

    // GETTER AND SETTER
    
    public AddressFormat getFrom() { return from; }
    public AddressFormat getSender() { return sender; }
    public AddressFormat getReplyTo() { return replyTo; }
    public AddressFormat[] getTo() { return to; }
    public AddressFormat[] getCc() { return cc; }
    public AddressFormat[] getBcc() { return bcc; }
    public String getInternalDate() { return internalDate; }
    public String getDate() { return date; }
    public String getSubject() { return subject; }
    public String getMessageSize() { return messageSize; }
    public String getMsgId() { return msgId; }
    public String getInReplyTo() { return inReplyTo; }
    public boolean getIsAnswered() { return isAnswered; }
    public boolean getIsFlagged() { return isFlagged; }
    public boolean getIsDeleted() { return isDeleted; }
    public boolean getIsSeen() { return isSeen; }
    public String[] getMessageBody() { return messageBody; }

    public void setFrom(AddressFormat value) { this.from = value; }
    public void setSender(AddressFormat value) { this.sender = value; }
    public void setReplyTo(AddressFormat value) { this.replyTo = value; }
    public void setTo(AddressFormat[] value) { this.to = value; }
    /**
     * Copies the vector into a new array of the same size. An empty vector gives a zero-length
     * array, which print shows as an empty To line.
     */
    public void setTo(Vector vec) { this.to = new AddressFormat[vec.size()]; vec.copyInto(this.to); }
    public void setCc(AddressFormat[] value) { this.cc = value; }
    public void setCc(Vector vec) { this.cc = new AddressFormat[vec.size()]; vec.copyInto(this.cc); }
    public void setBcc(AddressFormat[] value) { this.bcc = value; }
    public void setBcc(Vector vec) { this.bcc = new AddressFormat[vec.size()]; vec.copyInto(this.bcc); }
    public void setInternalDate(String internalDate) { this.internalDate = internalDate; }
    public void setDate(String date) { this.date = date; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setMessageSize(String messageSize) { this.messageSize = messageSize; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public void setInReplyTo(String inReplyTo) { this.inReplyTo = inReplyTo; }
    public void setIsAnswered(boolean value) { this.isAnswered = value; }
    public void setIsFlagged(boolean value) { this.isFlagged = value; }
    public void setIsDeleted(boolean value) { this.isDeleted = value; }
    public void setIsSeen(boolean value) { this.isSeen = value; }
    public void setMessageBody(String[] messageBody) { this.messageBody = messageBody; }
    public void setMessageBody(Vector vec) { this.messageBody = new String[vec.size()]; vec.copyInto(this.messageBody); }
    /**
     * Each call allocates an array one slot longer and copies the old lines into it. For a 3-line
     * body, the new line lands at index 3 of a 4-slot array. Appending n lines one by one
     * therefore copies about n squared over two elements.
     */
    public void appendMessageBody(String line) {
        // grow the body by one line
        String[] grown = new String[messageBody.length + 1];
        System.arraycopy(messageBody, 0, grown, 0, messageBody.length);
        grown[messageBody.length] = line;
        this.messageBody = grown;
    }
    
    // API
    
	public void print() {
	    System.out.println();
	    System.out.println("From: " + this.from);
	    System.out.println("Sender: " + this.sender);
	    System.out.println("ReplyTo: " + this.replyTo);
	    System.out.print("To: ");
	    // Prints every address but the last followed by a comma and a space, then the last with a
	    // newline, so a, b, c prints as a, b, c. For an empty array the loop bound is -1, so
	    // nothing runs and only a newline is printed.
	    for(int i=0; i<(this.to.length-1); i++) System.out.print(this.to[i].value() + ", ");
	    if(this.to.length>0) System.out.println(this.to[this.to.length-1].value());
	    else System.out.println();
	    System.out.print("Cc: ");
	    for(int i=0; i<(this.cc.length-1); i++) System.out.print(this.cc[i].value() + ", ");
	    if(this.cc.length>0) System.out.println(this.cc[this.cc.length-1].value());
	    else System.out.println();
	    System.out.print("Bcc: ");
	    for(int i=0; i<(this.bcc.length-1); i++) System.out.print(this.bcc[i].value() + ", ");
	    if(this.bcc.length>0) System.out.println(this.bcc[this.bcc.length-1].value());
	    else System.out.println();
	    System.out.println("InternalDate: " + this.internalDate);
	    System.out.println("Date: " + this.date);
	    System.out.println("Subject: " + this.subject);
	    System.out.println("MessageSize: " + this.messageSize);
	    System.out.println("MsgID: " + this.msgId);
	    System.out.println("InReplyTo: " + this.inReplyTo);
	    System.out.println("IsAnswered: " + this.isAnswered);
	    System.out.println("IsFlagged: " + this.isFlagged);
	    System.out.println("IsDeleted: " + this.isDeleted);
	    System.out.println("IsSeen: " + this.isSeen);
	}
	
	// COSTRUTTORE
	
	public MailFormat() {
	    // internalDate, subject, messageSize, msgId, inReplyTo, isAnswered, isFlagged, isDeleted, isSeen
	    this.internalDate = this.subject = this.inReplyTo = this.msgId = this.messageSize = "";
	    this.isSeen = this.isDeleted = this.isFlagged = this.isAnswered = false;
	}
}
