/*
 * Holds a mailbox listing as parallel arrays with one slot per message position, alongside
 * separate counters for total, new, unread, answered and deleted messages. The constructor sizes
 * every array to the message count. Callers then fill slots through the indexed setters, or
 * replace whole arrays from a Vector or an array, and read them back the same way. Counters change
 * only through their own set, incr and decr calls, never through the flag setters. toString walks
 * the first numTotal positions of every array, so each array must stay at least that long.
 */
package npac.webmail;

import java.util.Vector;

/**
 *	A Class for storing the Index of Mail Messages.
 *	Made mainly to help us Store values like numTotal, numNew etc. 
 *
 *
 */

public class IndexFormat
{
	//private vars
	private AddressFormat[]	from;

	/**
	 * Each array is indexed by zero-based message position, and position i in every array
	 * describes the same message.
	 */
	private String[] 	date;
	private String[] 	subject;
	private String[] 	messageSize;
	
	/**
	 * Counters are independent of the flag arrays; for example setIsDeleted(i, true) leaves
	 * numDeleted unchanged.
	 */
	private int 		numTotal;
	private int 		numNew;
	private int			numUnread;
	private int			numAnswered;
	private int			numDeleted;
	
	private boolean[]	isAnswered;
	private boolean[]	isFlagged;
	private boolean[]	isDeleted;
	private boolean[]	isSeen;
	
	/**
	 * Returns the live array, so writes through it change this index.
	 */
	public AddressFormat[] getFrom()
	{
		return this.from;
	}

	public AddressFormat getFrom(int i)
	{
		return this.from[i];
	}
	
	public String[] getDate()
	{
		return this.date;
	}

	public String getDate(int i)
	{
		return this.date[i];
	}
	
	public String[] getSubject()
	{
		return this.subject;
	}

	public String getSubject(int i)
	{
		return this.subject[i];
	}

	public String[] getMessageSize()
	{
		return this.messageSize;
	}

	public String getMessageSize(int i)
	{
		return this.messageSize[i];
	}

	public boolean[] getIsAnswered()
	{
		return this.isAnswered;
	}

	public boolean getIsAnswered(int i)
	{
		return this.isAnswered[i];
	}
	
	public boolean[] getIsFlagged()
	{
		return this.isFlagged;
	}

	public boolean getIsFlagged(int i)
	{
		return this.isFlagged[i];
	}
	
	public boolean[] getIsDeleted()
	{
		return this.isDeleted;
	}

	public boolean getIsDeleted(int i)
	{
		return this.isDeleted[i];
	}
	
	public boolean[] getIsSeen()
	{
		return this.isSeen;
	}

	public boolean getIsSeen(int i)
	{
		return this.isSeen[i];
	}
	
	/**
	 * Stores the caller's array itself with no copy, and its length need not match numTotal.
	 */
	public void setFrom(AddressFormat [] temp)
	{
		this.from = temp;
	}

	public void setFrom(int i, AddressFormat str)
	{
		this.from[i] = str;
	}
	
	/**
	 * Replaces the array with a new one sized to the Vector, so the length follows v.size() rather
	 * than numTotal; an element that is not an AddressFormat makes copyInto throw
	 * ArrayStoreException.
	 */
	public void setFrom(Vector v)
	{
		this.from = new AddressFormat[v.size()];
		v.copyInto(this.from);
	}

	public void setDate(String []temp)
	{
		this.date = temp;
	}
	
	public void setDate(Vector v)
	{
		this.date = new String[v.size()];
		v.copyInto(this.date);
		
	}

	public void setDate(int i, String str)
	{
		this.date[i] = str;
	}
	
	public void setSubject(String []temp)
	{
		this.subject = temp;
	}
	
	public void setSubject(Vector v)
	{
		this.subject = new String[v.size()];
		v.copyInto(this.subject);
		
	}
	
	public void setSubject(int i, String str)
	{
		this.subject[i] = str;
	}

	public void setMessageSize(String []temp)
	{
		this.messageSize = temp;
	}

	public void setMessageSize(Vector v)
	{
		this.messageSize = new String[v.size()];
		v.copyInto(this.messageSize);
	}

	public void setMessageSize(int i, String str)
	{
		this.messageSize[i] = str;
	}
	public void setIsAnswered(boolean []temp)
	{
		this.isAnswered = temp;
	}

	/**
	 * Unboxes each element; an element that is not a Boolean throws ClassCastException, and a null
	 * element throws NullPointerException.
	 */
	public void setIsAnswered(Vector v)
	{
		this.isAnswered = new boolean[v.size()];
		for(int i=0;i<v.size();i++)
			this.isAnswered[i]= ((Boolean)v.elementAt(i)).booleanValue();
	}

	public void setIsAnswered(int i, boolean str)
	{
		this.isAnswered[i] = str;
	}
	
	public void setIsFlagged(boolean []temp)
	{
		this.isFlagged = temp;
	}

	public void setIsFlagged(Vector v)
	{
		this.isFlagged = new boolean[v.size()];
		for(int i=0;i<v.size();i++)
			this.isFlagged[i]= ((Boolean)v.elementAt(i)).booleanValue();
	}
	
	public void setIsFlagged(int i, boolean str)
	{
		this.isFlagged[i] = str;
	}

	public void setIsDeleted(boolean []temp)
	{
		this.isDeleted = temp;
	}

	public void setIsDeleted(Vector v)
	{
		this.isDeleted = new boolean[v.size()];
		for(int i=0;i<v.size();i++)
			this.isDeleted[i]= ((Boolean)v.elementAt(i)).booleanValue();
	}

	public void setIsDeleted(int i, boolean str)
	{
		this.isDeleted[i] = str;
	}
	public void setIsSeen(boolean []temp)
	{
		this.isSeen = temp;
	}

	public void setIsSeen(Vector v)
	{
		this.isSeen = new boolean[v.size()];
		for(int i=0;i<v.size();i++)
			this.isSeen[i]= ((Boolean)v.elementAt(i)).booleanValue();
	}

	public void setIsSeen(int i, boolean str)
	{
		this.isSeen[i] = str;
	}

	public int getNumTotal()
	{
		return numTotal;
	}

	public void setNumTotal(int temp)
	{
		this.numTotal=temp;
	}

	public void incrNumTotal()
	{
		this.numTotal++;
	}
	
	/**
	 * No bounds check, so decrementing from zero gives -1.
	 */
	public void decrNumTotal()
	{
		this.numTotal--;
	}

	public int getNumUnread()
	{
		return numUnread;
	}

	public void setNumUnread(int temp)
	{
		this.numUnread=temp;
	}

	public void incrNumUnread()
	{
		this.numUnread++;
	}

	public void decrNumUnread()
	{
		this.numUnread--;
	}
	
	public int getNumAnswered()
	{
		return numAnswered;
	}

	public void setNumAnswered(int temp)
	{
		this.numAnswered=temp;
	}

	public void incrNumAnswered()
	{
		this.numAnswered++;
	}

	public void decrNumAnswered()
	{
		this.numAnswered--;
	}
	
	public int getNumNew()
	{
		return numNew;
	}

	public void setNumNew(int temp)
	{
		this.numNew=temp;
	}

	public void incrNumNew()
	{
		this.numNew++;
	}
	
	public void decrNumNew()
	{
		this.numNew--;
	}

	public int getNumDeleted()
	{
		return numDeleted;
	}

	public void setNumDeleted(int temp)
	{
		this.numDeleted=temp;
	}
	
	public void incrNumDeleted()
	{
		this.numDeleted++;
	}

	public void decrNumDeleted()
	{
		this.numDeleted--;
	}
	
	/**
	 * Builds one entry per message for positions 0 to numTotal-1, with no separator between
	 * entries. Flags show as four letters: A, F and D appear when set, while the last slot shows N
	 * only when the message is unseen, so answered and unseen gives [A__N]. The number is
	 * one-based, and a null from entry prints as null.
	 */
	public String toString()
	{
		String dummy="";
		// Every array must hold at least numTotal entries here, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<numTotal;i++)
			dummy+="["+(isAnswered[i]?"A":"_")+(isFlagged[i]?"F":"_")+(isDeleted[i]?"D":"_")+(isSeen[i]?"_":"N")+"] ["+(i+1)+"]  ["+date[i]+"]  ["+from[i]+"]  ["+messageSize[i]+"]  ["+subject[i]+"]";
		return dummy;
	}
	
	/**
	*	Constructor for new IndexFormat
	*/
	public IndexFormat(int i) 
	{
	  //number of messages
	  this.numTotal = i;
	  // Every message starts counted as unread, matching isSeen all false below, while new,
	  // answered and deleted start at zero.
	  this.numUnread = i;
	  this.numDeleted = 0;
	  this.numNew = 0;
	  this.numAnswered = 0;

	  from    		= new AddressFormat[i];
	  date    		= new String[i];
	  subject 		= new String[i];
	  messageSize	= new String[i];
	  isAnswered	= new boolean[i];
	  isFlagged 	= new boolean[i];
	  isDeleted 	= new boolean[i];
	  isSeen 		= new boolean[i];

	  // Strings start empty and flags false, while from entries stay null until set.
	  for(int j=0;j<i;j++)
	  {
		date[j]    		= subject[j] = messageSize[j] = "";
	    isAnswered[j] 	= isFlagged[j] = isDeleted[j] = isSeen[j] = false;
		 
	  }

	}
}
