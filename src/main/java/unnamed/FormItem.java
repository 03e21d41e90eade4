package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Base of the items that WidgetFactory makes: what each was given, and its size.
 */
public class FormItem {
	public int id;
	public String label;
	public String text;
	public String hint;
	public Font font;
	public Image image;
	public int width;
	public int height;

	FormItem() {
	}

	FormItem(int id, String label, String text, String hint) {
		this.id = id;
		this.label = label;
		this.text = text;
		this.hint = hint;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
