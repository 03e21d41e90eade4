package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A full-screen canvas whose keys are handled one at a time on its ActionThread: a press is stored
 * and the thread is woken through the lock.
 */
abstract class GameCanvas extends Canvas {
	int keyCode = 0;
	boolean busy = false;
	boolean locked = false;
	PopupPanel messageBox = new PopupPanel();
	final Vector entities = new Vector(1);
	private final Object lock = new Object();
	private final GameState state = new GameState(this);
	private int selectedIndex = 0;

	GameCanvas() {
		setFullScreenMode(true);
		new ActionThread(this).start();
	}

	protected void keyPressed(int keyCode) {
		synchronized (lock) {
			this.keyCode = keyCode;
			lock.notify();
		}
	}

	/**
	 * Moves the view for an arrow key.
	 */
	abstract void handleAction(int action);

	static Object getLock(GameCanvas canvas) {
		return canvas.lock;
	}

	static GameState getState(GameCanvas canvas) {
		return canvas.state;
	}

	static Vector getEntities(GameCanvas canvas) {
		return canvas.entities;
	}

	static int getEntityCount(GameCanvas canvas) {
		return canvas.entities.size();
	}

	static int getSelectedIndex(GameCanvas canvas) {
		return canvas.selectedIndex;
	}

	static boolean isLocked(GameCanvas canvas) {
		return canvas.locked;
	}

	static void handleAction(GameCanvas canvas, int action) {
		canvas.handleAction(action);
	}

	static void setBusy(GameCanvas canvas, boolean busy) {
		canvas.busy = busy;
	}

	static void setRedraw(GameCanvas canvas, boolean redraw) {
		if (redraw) {
			canvas.repaint();
		}
	}
}
