package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while the menu waits for a server page; a press inside it ends the waiting.
 */
public final class TouchButton {
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public TouchButton(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = Math.max(height, Font.getDefaultFont().getHeight());
	}

	public final void draw(Graphics g) {
		g.setColor(0x9cc1f5);
		g.fillRect(x, y, width, height);
		g.setColor(0);
		g.drawString("请稍候…", x + 4, y, 20);
	}

	public final void handlePointer(int px, int py) {
		if (px >= x && px < x + width && py >= y && py < y + height) {
			AppConfig.menuCanvas.requestRunning = false;
			AppConfig.menuCanvas.toolbar.active = false;
		}
	}
}
