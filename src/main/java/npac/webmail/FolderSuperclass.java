package npac.webmail;

import java.io.File;
import java.io.IOException;

/**
  * Folder provides functions of accessing a mailbox kept in a local folder.
  */
public class FolderSuperclass {

   /**
     * Constructor of FolderSuperclass.
     */
   public FolderSuperclass() {
   }

   /**
     * Select a certain mailbox 
     * by parsing all the email in IMAP2bis format.
     * 
     * @param mailbox The name of the mailbox to be selected
     * @return the number of mail parsed
     */
   public int selectMailbox(String mailbox) {
      // Base versions do nothing and return neutral values; subclasses such as FolderParser supply
      // the real behaviour.
      return -1;
   }

   /**
     * Returns the index of current folder.
     */
   public IndexFormat index() {
      // null here means the folder has no index.
      return null;
   }

   /**
     * Returns mail's detailed information.
     */
   public MailFormat body(int no) {
      return null;
   }

   /**
     * Mark a mail as deleted.
     */
   public boolean delete(int no, boolean flag) {
      // false here means nothing was marked as deleted.
      return false;
   }

   /**
     * Removes the mails marked as deleted and rewrites the folder.
     */
   public void expunge() throws IOException {
   }

   /**
     * Save a mail into a folder.
     */
   public void save(int no, File targetFile) throws NoSuchFolderException {
   }

   /**
     * Save a mail into a folder.
     */
   public void save(int no, String targetPath) throws NoSuchFolderException {
   }

   /**
     * Save a mail into a folder.
     */
   public void save(int no, String targetDirectory, String targetName) throws NoSuchFolderException {
   }
}
