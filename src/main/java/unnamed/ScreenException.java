package unnamed;

/**
 * Thrown when screen data cannot be read, for example XML that is not well formed.
 */
public class ScreenException extends Exception {
	public ScreenException(String message) {
		super(message);
	}
}
