/*
 * Pulls successive email addresses out of one string, keeping its scan position in current between
 * calls. Repeated parse calls therefore walk a comma-separated list, returning null when the list
 * runs out or an entry cannot be read. Each call skips spaces, commas and tabs, then picks a form
 * by the first characters: a quoted name before an angle-bracketed address, an unquoted name
 * before one, or a bare local@domain. The result splits the address at the @ into local part and
 * domain.
 */
package npac.webmail;

class ParseAddressString
{
	String baseString;
	String tempString;
	int current;
	int previous;
	int length;
	
	public ParseAddressString(String str)
	{
		baseString = str;
		tempString = baseString;
		
		previous = 0;
		current = 0;

		length = str.length();
	}

	public AddressFormat parseReturnString()
	{
		return null;
	}

	public AddressFormat parse()
	{

		while(current < length)
		{
			
			if((int)baseString.charAt(current) == 32 || (int)baseString.charAt(current) == 44 || (int)baseString.charAt(current) == 9)
				current++;
			else
				break;
		}
	
		//if we got nothing then return null
		if(current >= length)
			return null;
	
		if((int)baseString.charAt(current) == 34)
		{
			previous = ++current;
			boolean tf = false;
			
			//Scan the quoted name up to the closing quote; a backslash ends the scan
			while(current < length && (int)baseString.charAt(current) != 34 && !tf)
			{
				if((int)baseString.charAt(current) == 92)
				{
					if(tf == false)
						tf = true;
					else 
						if(tf == true)
							tf = false;
				}
				else if(tf)
						tf = false;
				
				current++;
			}
			if(current >= length) return null;
		
			String realName = baseString.substring(previous,current);
		
			while(current < length && (int)baseString.charAt(current) != 60)
				current++;
			
			//Found the < moving forward
			if(current >= length) return null;
			++current; previous = current;
		
			int temp = baseString.indexOf(64,previous);
			current = baseString.indexOf(62,previous);
		
			// Fails when no @ or > follows, or when the @ comes after the >.
			if(temp == -1 || current == -1 || temp > current) return null;
		
			return new AddressFormat(realName,"",
				baseString.substring(previous,temp),baseString.substring(temp+1,current++));
	}
	
	else 
	{
		previous = current;

		//end at an @ or a space
		while(current < length && (int)baseString.charAt(current)!= 64 && 
			(int)baseString.charAt(current)!= 32)
			current++;
			
		// A token with neither @ nor space before the end of the string yields null.
		if(current >= length) {System.out.println("***** ERROR: OUT OF BOUNDS!");return null;}

		//case2 : when we get  <space>
		if((int)baseString.charAt(current) == 32)
		{
			current = baseString.indexOf(60,previous);
			if(current == -1) return null;
			
			String realName = baseString.substring(previous,current).trim();
			
			previous = ++current;
			current = baseString.indexOf(62,previous);
			
			int temp = baseString.indexOf(64,previous);
		
			if(temp == -1 || current == -1 || temp > current) return null;
		
			current++;
			
			return new AddressFormat(realName,"",
				baseString.substring(previous,temp),baseString.substring(temp+1,current-1));
		}
		//case3 : when we get  @
		else if((int)baseString.charAt(current) == 64)
		{
			int temp = current;
			int start = previous;
			current++;
			previous = current;

			while(current < length && (int)baseString.charAt(current)!= 44)
				current++;
		
			return new AddressFormat("","",
				baseString.substring(start,temp),baseString.substring(temp+1,current));
		}
	}
		
		//shouldn't get here
		return null;
	}
}
