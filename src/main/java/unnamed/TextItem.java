/*
 * Form item that keeps a label, text and hint like the others, plus a font and a format string.
 */
package unnamed;

import javax.microedition.lcdui.Font;

final class TextItem extends FormItem {
	String format;

	TextItem(int id, String label, String text, String hint, Font font, String format) {
		super(id, label, text, hint);
		this.font = font;
		this.format = format;
	}
}
