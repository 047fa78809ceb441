/*
 * A checked exception type with no fields or constructors of its own.
 */
package npac.webmail;

public class NoSuchFolderException extends Exception
{
}
