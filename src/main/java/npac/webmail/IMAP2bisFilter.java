package npac.webmail;

/**
  * A IMAP2bisFilter object encapsulates a String with format as
  * of IMAP2bis. This will help parsing a String assembled according to
  * IMAP2bis protocol.
  */
public class IMAP2bisFilter {

   /**
    * escape records whether the previous character was an unpaired backslash inside a quoted
    * string.
    */
   private boolean escape = false;
   private int currBeg = -1;
   private int beg = -1;
   private int end = -1;
   private String localStr = "";

   /**
     * Constructor of class IMAP2bisFilter.
     * It takes a IMAP2bis formatted string as input parameter.
     */
   public IMAP2bisFilter(String s) {
      localStr = s;
      beg = 0;
      currBeg = 0;
      end = localStr.length();
   }

   /**
     * Returns the next item of the string according to the IMAP2bis protocol:
     * a quoted string, a parenthesized list or a space delimited word.
     * Returns null when the string is exhausted.
     */
   public String filter() {
      String s = "";
      // null is returned when the position reaches the end, before or after leading spaces are
      // skipped.
      if(currBeg >= end)
         return null;

      while((currBeg < end) && (localStr.charAt(currBeg) == ' '))
         currBeg++;
      if(currBeg >= end)
         return null;


      if((localStr.charAt(currBeg)) == '"') { 
         int j;
         // The quoted scan stops at the first quote that is not escaped by a backslash.
         escape = false;
         for(j=currBeg+1; j<end && ((localStr.charAt(j)) != '"' || escape); j++) {
            if(localStr.charAt(j) == '\\') {
               if(!escape) {
                  escape = true;
               }
               else if(escape) {
                  escape = false;
               }
            }
            else if(escape)
               escape = false;
         }
         s = localStr.substring(currBeg+1,j);
         // Skipping one past the closing quote leaves the position on the separator, which the
         // next call skips.
         currBeg = j + 1;
      }

      else if(localStr.charAt(currBeg) == '(') {
         int j,k;
         // k counts nested parentheses, so only the ')' at depth zero ends the list, e.g. "(a (b)
         // c)" gives "a (b) c".
         for(j=currBeg+1, k=0; j<end && ((localStr.charAt(j)) != ')' || k!=0); j++) {
            if((localStr.charAt(j)) == '(') k++; if((localStr.charAt(j)) == ')') k--;
         }
         s = localStr.substring(currBeg+1,j);
         currBeg = j + 1;
      }

      else {
         int j;
         for(j=currBeg; j<end && (localStr.charAt(j)) != ' ';) {
            j++;
         }
         s = localStr.substring(currBeg,j);
         currBeg = j + 1;
      }
      return s;
   }
}
