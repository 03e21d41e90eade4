package unnamed;

import javax.microedition.lcdui.Image;

final class ImageItem extends FormItem {

	ImageItem(int id, String label, Image image, String text, String hint) {
		this(id, image, text);
		this.label = label;
		this.hint = hint;
	}

	ImageItem(int id, Image image, String text) {
		this.id = id;
		this.image = image;
		this.text = text;
	}
}
