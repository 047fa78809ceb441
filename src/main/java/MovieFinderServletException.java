/**
 * Checked exception, with no message, that query throws when a request lacks usable SQL.
 */
class MovieFinderServletException extends Exception {};
