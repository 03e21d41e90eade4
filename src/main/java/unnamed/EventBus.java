package unnamed;

/**
 * Shows the messages posted to it in the map's message box.
 */
final class EventBus {
	private static EventBus instance = new EventBus();

	static EventBus getInstance() {
		return instance;
	}

	final void post(Message message) {
		MapViewHolder.mapScreen.messageBox.show(message.title, message.text, (byte)0);
		MapViewHolder.mapScreen.repaint();
	}
}
