package unnamed;

/**
 * A queued text for the user.
 */
final class Message {
	final String title;
	final String text;

	Message(String title, String text) {
		this.title = title;
		this.text = text;
	}
}
