package unnamed;

import javax.microedition.lcdui.Font;

final class LabelItem extends FormItem {

	LabelItem(int id, String text, Font font, String hint) {
		this.id = id;
		this.text = text;
		this.font = font;
		this.hint = hint;
	}
}
