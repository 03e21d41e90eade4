/*
 * A form item that shows text in a given font and has no label.
 */
package unnamed;

import javax.microedition.lcdui.Font;

final class LabelItem extends FormItem {

	LabelItem(int id, String text, Font font, String hint) {
		super(id, null, text, hint);
		this.font = font;
	}
}
