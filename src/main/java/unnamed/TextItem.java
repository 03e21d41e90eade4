package unnamed;

import javax.microedition.lcdui.Font;

final class TextItem extends FormItem {
	String format;

	TextItem(int id, String label, String text, String hint, Font font, String format) {
		this.id = id;
		this.label = label;
		this.text = text;
		this.hint = hint;
		this.font = font;
		this.format = format;
	}
}
