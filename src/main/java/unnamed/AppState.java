package unnamed;

/**
 * Whether a screen is being opened from the menu, and the pending server requests.
 */
public final class AppState {
	private static AppState instance = new AppState();
	boolean busy = false;

	public static AppState getInstance() {
		return instance;
	}

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Drops the pending server requests.
	 */
	public final void clear() {
		AppConfig.pendingItems.removeAllElements();
	}

	/**
	 * Ends what runs before another screen takes over: the pending server requests.
	 */
	public final void stop() {
		clear();
	}
}
