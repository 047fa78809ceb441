/**
 * Checked exception carrying no message or cause, built only through its no-argument constructor.
 */
class MovieFinderException extends Exception {

	MovieFinderException() {
		super();
	}
}
