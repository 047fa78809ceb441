/*
 * Holds the four parts of a mail address and renders them as display text. The string constructor
 * pulls four tokens from an IMAP2bisFilter in order and turns each NIL into an empty string.
 * value() joins mailbox and host, adds the quoted personal name only when one is set, and leaves
 * the at-domain list out.
 */
package webmail.imap;

public class AddressFormat
{
	private String personalName;
	private String atDomainList;
	private String mailboxName;
	private String hostName;

	public String getPersonalName()
	{
		return personalName;
	}

	public String getAtDomainList()
	{
		return atDomainList;
	}

	public String getMailboxName()
	{
		return mailboxName;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setPersonalName(String s)
	{
		personalName = s;
	}

	public void setAtDomainList(String s)
	{
		atDomainList = s;
	}

	public void setMailboxName(String s)
	{
		mailboxName = s;
	}

	public void setHostName(String s)
	{
		hostName = s;
	}

	public String value()
	{
		if (personalName.equals(""))
		{
			return new StringBuffer().append(mailboxName).append("@").append(hostName).toString();
		}
		else
		{
			return
				new StringBuffer()
					.append("\"")
					.append(personalName)
					.append("\" <")
					.append(mailboxName)
					.append("@")
					.append(hostName)
					.append(">")
					.toString();
		}
	}

	public AddressFormat()
	{
		hostName = "";
		mailboxName = "";
		atDomainList = "";
		personalName = "";
	}

	public AddressFormat(String personal, String atDomain, String mailbox, String host)
	{
		personalName = personal;
		atDomainList = atDomain;
		mailboxName = mailbox;
		hostName = host;
	}

	// Parses an IMAP address structure: personal name, at-domain list, mailbox, host
	public AddressFormat(String addr_string)
	{
		// The input needs at least four tokens, since filter returns null once the input runs out.
		// For "Support" NIL "help" "example.org" the tokens are Support, NIL, help and
		// example.org, so the at-domain list ends up empty.
		IMAP2bisFilter filter = new IMAP2bisFilter(addr_string);
		String personal = filter.filter();
		String atDomain = filter.filter();
		String mailbox = filter.filter();
		String host = filter.filter();
		personalName = (personal.equals("NIL")) ? "" : personal;
		atDomainList = (atDomain.equals("NIL")) ? "" : atDomain;
		mailboxName = (mailbox.equals("NIL")) ? "" : mailbox;
		hostName = (host.equals("NIL")) ? "" : host;
	}
}
