package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The title bar across the top of the screen: its image, if any, and its text centred.
 */
public final class ButtonItem extends FormItem {

	ButtonItem(Image image, String text) {
		this.image = image;
		this.text = text;
	}

	public final void draw(Graphics g) {
		g.setColor(0x377b);
		g.fillRect(0, 0, AppConfig.screenWidth, AppConfig.topOffset);
		if (image != null) {
			g.drawImage(image, 0, 0, 20);
		}
		g.setColor(0xffffff);
		g.drawString(text, (AppConfig.screenWidth - Font.getDefaultFont().stringWidth(text)) / 2, 2, 20);
	}
}
