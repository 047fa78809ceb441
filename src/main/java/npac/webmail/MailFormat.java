/*
 * Holds one parsed mail message: addresses as AddressFormat values or arrays, text headers as
 * strings, status flags as booleans, and the body as an array of lines. The constructor leaves
 * single addresses null but sets the recipient and body arrays to empty, which toString and
 * appendMessageBody rely on. toString renders header lines, a blank line and then the body, and
 * mailFormatString puts a given id line in front of that text.
 */
package npac.webmail;

import java.util.Vector;

public class MailFormat 
{

	/**
	 * Single addresses are null until set, and toString then prints them as null.
	 */
	private	AddressFormat       from;
	private AddressFormat       sender;
	private AddressFormat       replyTo;
	/**
	 * Recipient arrays must not be null when toString runs, since their length is read without a
	 * null check.
	 */
	private AddressFormat[]		to;
	private AddressFormat[]		cc;
	private AddressFormat[]		bcc;
 
	//follwing don't start with a capital letter
	private	String 		internalDate = "";
	private String 		date = "";
	private String 		subject = "";
	private String 		messageSize = "";
	private String 		msgId = "";
	private String 		inReplyTo = "";
	private String[] 	messageBody;
	private boolean		isAnswered;
	private boolean		isFlagged;
	private boolean		isDeleted;
	private boolean		isSeen = false;
	
	////////////////////////////////////////////
	//	Public functions to get access to the private data members
	////////////////////////////////////////////
	
	public AddressFormat getFrom()
	{
		return from;
	}

	public AddressFormat getSender()
	{
		return sender;
	}

	public AddressFormat getReplyTo()
	{
		return replyTo;
	}

	public AddressFormat[] getTo()
	{
		return to;
	}

	public AddressFormat[] getCc()
	{
		return cc;
	}

	public AddressFormat[] getBcc()
	{
		return bcc;
	}

	public String getInternalDate()
	{
		return internalDate;
	}

	public String getDate()
	{
		return date;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getMessageSize()
	{
		return messageSize;
	}

	public String getMsgId()
	{
		return msgId;
	}

	public String getInReplyTo()
	{
		return inReplyTo;
	}

	public boolean getIsAnswered()
	{
		return isAnswered;
	}

	public boolean getIsFlagged()
	{
		return isFlagged;
	}

	public boolean getIsDeleted()
	{
		return isDeleted;
	}

	public boolean getIsSeen()
	{
		return isSeen;
	}

	public String[] getMessageBody()
	{
		return messageBody;
	}

	////////////////////////////////////////////
	//	Public functions to set the private data members
	////////////////////////////////////////////


	public void setFrom(AddressFormat dummy)
	{
		this.from = dummy;
	}
	
	public void setSender(AddressFormat dummy)
	{
		this.sender = dummy;
	}
	
	public void setReplyTo(AddressFormat dummy)
	{
		this.replyTo = dummy;
	}
	
	public void setTo(AddressFormat [] dummy)
	{
		this.to = dummy;
	}

	/**
	 * Copies the Vector into a new array of matching size, so every element must be an
	 * AddressFormat.
	 */
	public void setTo(Vector v)
	{
		this.to = new AddressFormat[v.size()];
		v.copyInto(this.to);
	}

	public void setCc(AddressFormat [] dummy)
	{
		this.cc = dummy;
	}

	public void setCc(Vector v)
	{
		this.cc = new AddressFormat[v.size()];
		v.copyInto(this.cc);
	}

	public void setBcc(AddressFormat [] dummy)
	{
		this.bcc = dummy;
	}

	public void setBcc(Vector v)
	{
		this.bcc = new AddressFormat[v.size()];
		v.copyInto(this.bcc);
	}

	public void setInternalDate(String dummy)
	{
		this.internalDate = dummy;
	}
	
	public void setDate(String dummy)
	{
		this.date = dummy;
	}
	
	public void setSubject(String dummy)
	{
		this.subject = dummy;
	}
	
	public void setMessageSize(String dummy)
	{
		this.messageSize = dummy;
	}
	
	public void setMsgId(String dummy)
	{
		this.msgId = dummy;
	}
	
	public void setInReplyTo(String dummy)
	{
		this.inReplyTo = dummy;
	}
	
	public void setIsAnswered(boolean dummy)
	{
		this.isAnswered = dummy;
	}
	
	public void setIsFlagged(boolean dummy)
	{
		this.isFlagged = dummy;
	}
	
	public void setIsDeleted(boolean dummy)
	{
		this.isDeleted = dummy;
	}
	
	public void setIsSeen(boolean dummy)
	{
		this.isSeen = dummy;
	}
	
	public void setMessageBody(String [] dummy)
	{
		this.messageBody = dummy;
	}

	public void setMessageBody(Vector v)
	{
		this.messageBody = new String[v.size()];
		v.copyInto(this.messageBody);
	}

	/**
	 * Copies into an array one longer and puts the new line last. Each call copies the whole body,
	 * so adding n lines one at a time costs quadratic time. messageBody must be non-null, which
	 * holds from the constructor unless setMessageBody was given null.
	 */
	public void appendMessageBody(String dummy)
	{
		//grow the body by one line
		String[] temp = new String[this.messageBody.length+1];
		System.arraycopy(this.messageBody,0,temp,0,this.messageBody.length);
		temp[this.messageBody.length] = dummy;
		this.messageBody = temp;
	}

	/**
	 * Headers come first in a fixed order, then a blank line, then one line per body entry.
	 * Recipient lists are comma-separated, end their line with the last entry and are skipped when
	 * empty; for example, to holding a and b gives "To: a, b".
	 */
	public String toString()
	{
		String str="";
		str+="Date: "+this.date+"\n";
		str+="From: "+this.from+"\n";
		str+="ReplyTo: "+this.replyTo+"\n";
		if(to.length>0)
		{
			str+="To: ";
		  	for(int i=0;i<to.length-1;i++)
				str+=to[i]+", ";
			str+=to[to.length-1]+"\n";
		}
		if(cc.length>0)
		{
  	 		str+="Cc: ";
	    		for(int i=0;i < cc.length-1;i++)
				str+=cc[i]+", ";
        		str+=cc[cc.length-1]+"\n";
		}
		if(bcc.length>0)
		{
			str+="Bcc: ";
	    		for(int i=0;i < bcc.length-1;i++)
            	str+=bcc[i]+", ";
	    		str+=bcc[bcc.length-1]+"\n";
		}
		if(subject!=null && !subject.equals(""))
			str+="Subject: "+this.subject+"\n";
		if(msgId != null && !msgId.equals(""))
			str+="Message ID: "+msgId+"\n";
		if(inReplyTo != null && !inReplyTo.equals(""))
			str+="InReplyTo: " +(inReplyTo.equals("NIL")?"":inReplyTo)+"\n";
		// Status is RO when seen and empty otherwise; X-Status holds A then D, so answered and
		// deleted gives AD. The flagged state is not written.
		str+="Status: "+(isSeen?"RO":"")+"\n";
		str+="X-Status: "+(isAnswered?"A":"")+(isDeleted?"D":"")+"\n";
	  	str+="\n";

		for(int i=0;i<messageBody.length;i++)	
	    	str+=messageBody[i]+"\n";

		return str;
	}
	
	/**
	 * Puts the given id on its own line in front of the rendered message.
	 */
	public String mailFormatString(String uidNumber)
	{
		String tempString = this.toString();
		String str = uidNumber + "\n" + tempString;
		return str;
	}

	/**
	 * isSeen keeps its field default of false.
	 */
	public MailFormat()
	{
		isDeleted = false;
		isFlagged = false;
		isAnswered = false;
		from = null;
		sender = null;
		replyTo = null;
		to = new AddressFormat[0];
		cc = new AddressFormat[0];
		bcc = new AddressFormat[0];
		messageBody = new String[0];
	}

} //end of class MailFormat
