/*
 * A message box drawn inside the area between the title bar and the soft-key bar, inset by 8
 * pixels. show stores the title and text and makes it visible, and any key hides it. draw fills
 * the box, draws the title strip, and wraps the text at newlines and at the box's inner width.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box over the screen with a title and wrapped text; any key closes it.
 */
public final class PopupPanel {
	private boolean visible = false;
	String title;
	String text;
	byte type;

	public final void show(String title, String text, byte type) {
		this.title = title;
		this.text = text;
		this.type = type;
		visible = true;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void handleKey(int keyCode) {
		// Every key closes the box, whatever the key code.
		visible = false;
	}

	public final int getX() {
		return 8;
	}

	public final int getY() {
		return AppConfig.topOffset + 8;
	}

	public final int getWidth() {
		return AppConfig.screenWidth - 16;
	}

	/**
	 * On a 240 x 320 screen with 20-pixel bars the box is at (8, 28) and is 224 x 264.
	 */
	public final int getHeight() {
		return AppConfig.screenHeight - AppConfig.topOffset - AppConfig.bottomBarHeight - 16;
	}

	public final void draw(Graphics g) {
		Font font = Font.getDefaultFont();
		int x = getX();
		int y = getY();
		int w = getWidth();
		g.setColor(0xffffff);
		g.fillRect(x, y, w, getHeight());
		g.setColor(0x377b);
		g.drawRect(x, y, w - 1, getHeight() - 1);
		g.fillRect(x, y, w, font.getHeight() + 4);
		g.setColor(0xffffff);
		g.drawString(title, x + 4, y + 2, 20);
		g.setColor(0);
		y += font.getHeight() + 6;
		// start marks the first character of the line being built.
		int start = 0;
		for (int i = 1; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == '\n'
					|| font.substringWidth(text, start, i + 1 - start) > w - 8) {
				g.drawString(text.substring(start, i), x + 4, y, 20);
				y += font.getHeight();
				// A newline is skipped; after a width break, the next line begins with the
				// character that did not fit.
				start = i < text.length() && text.charAt(i) == '\n' ? i + 1 : i;
			}
		}
	}
}
