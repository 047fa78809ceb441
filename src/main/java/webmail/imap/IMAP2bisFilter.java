/*
 * Splits an IMAP response string into tokens, one per call to filter(). The field currBeg is a
 * cursor that only moves forward until it reaches end. Quoted strings and parenthesized lists come
 * back without their outer delimiters, and null means the input is used up.
 */
package webmail.imap;

public class IMAP2bisFilter
{
	private String localStr = "";
	private int currBeg = -1;
	private int beg = -1;
	private int end = -1;
	private boolean escape = false;

	public IMAP2bisFilter(String s)
	{
		localStr = s;
		currBeg = 0;
		beg = 0;
		end = localStr.length();
	}

	// Returns the next token: a quoted string, a parenthesized list or a space-delimited atom
	public String filter()
	{
		String tmp = "";
		if (currBeg >= end)
		{
			return null;
		}
		while (currBeg < end && localStr.charAt(currBeg) == ' ')
		{
			currBeg++;
		}
		if (currBeg >= end)
		{
			return null;
		}
		if (localStr.charAt(currBeg) == '"')
		{
			int i = currBeg + 1;
			// a backslash-escaped quote does not end the string
			while (i < end && (localStr.charAt(i) != '"' || escape))
			{
				if (localStr.charAt(i) == '\\')
				{
					if (!escape)
						escape = true;
					else if (escape)
						escape = false;
				}
				else if (escape)
				{
					escape = false;
				}
				++i;
			}
			// Backslashes stay in the returned text. An unterminated quote runs to the end of the
			// string.
			tmp = localStr.substring(currBeg + 1, i);
			currBeg = i + 1;
		}
		else if (localStr.charAt(currBeg) == '(')
		{
			int i = currBeg + 1;
			int num = 0;
			while (i < end && (localStr.charAt(i) != ')' || num != 0))
			{
				if (localStr.charAt(i) == '(')
				{
					++num;
				}
				if (localStr.charAt(i) == ')')
				{
					--num;
				}
				++i;
			}
			// Nested lists are counted, so ((a b) c) x returns "(a b) c" and then "x".
			tmp = localStr.substring(currBeg + 1, i);
			currBeg = i + 1;
		}
		else
		{
			int i = currBeg;
			while (i < end && localStr.charAt(i) != ' ')
			{
				++i;
			}
			tmp = localStr.substring(currBeg, i);
			// The + 1 steps past the space that ended the atom.
			currBeg = i + 1;
		}
		return tmp;
	}
}
