/*
 * A form item that carries an image along with its text; the short constructor leaves the label
 * and hint null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageItem extends FormItem {

	ImageItem(int id, String label, Image image, String text, String hint) {
		super(id, label, text, hint);
		this.image = image;
	}

	ImageItem(int id, Image image, String text) {
		this(id, null, image, text, null);
	}
}
