/*
 * Holds four mailbox counts: total, new, unread and answered, each with a plain getter and setter
 * and no checks.
 */
package webmail.imap;

public class MailNumbers {

    private int     total;
    private int     newm;
    private int     unread;
    private int     ans;
    
    /**
     * Every count starts at -1 rather than zero, so a count that was never set stays
     * distinguishable from an empty one.
     */
    public MailNumbers() {
        this.total      = -1;
        this.newm       = -1;
        this.unread     = -1;
        this.ans        = -1;
    }
    
    public MailNumbers(int total, int newm, int unread, int ans ) {
        this.total      = total;
        this.newm       = newm;
        this.unread     = unread;
        this.ans        = ans;
    }

    public int getTotal() {
        return total;
    }
    
    public int getAns() {
        return ans;
    }

    public int getNewm() {
        return newm;
    }

    public int getUnread() {
        return unread;
    }

    public void setTotal(int i) {
        total = i;
    }
    
    public void setNewm(int i) {
        newm = i; 
    }

    public void setUnread(int i) {
        unread = i; 
    }

    public void setAns(int i) {
        ans = i; 
    }
}
