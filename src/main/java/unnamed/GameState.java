package unnamed;

import java.util.Vector;

/**
 * The state of a GameCanvas: its queued messages (newest first) and whether a modal message is
 * open. A modal message stays for the key that opened it and closes on the next key; a plain
 * note in the message box closes on any key.
 */
final class GameState {
	boolean finished = false;
	boolean modal = false;
	Vector messages = null;
	private boolean shown = false;
	private final GameCanvas canvas;

	GameState(GameCanvas canvas) {
		this.canvas = canvas;
	}

	final void update(int keyCode) {
		if (shown) {
			modal = false;
			canvas.busy = false;
		}
		if (!modal) {
			canvas.messageBox.handleKey(keyCode);
		}
		shown = modal;
	}
}
