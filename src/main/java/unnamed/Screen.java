package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public abstract class Screen {
	protected Model state;

	private String title;

	public Screen() {
		this.state = null;
		this.title = null;
	}

	protected abstract void showText(Canvas target, String formTitle,
			String externalURL);

	protected abstract void showPage(String externalURL);

	protected abstract void showForm(Canvas target, String formTitle,
			Hashtable items);

	/**
	 * Handles the current item, then keeps calling advance until it returns 1. The first item is
	 * handled even when its type is already 1.
	 */
	protected final void render(Canvas canvas) throws IOException,
			ScreenException {
		int type = this.state.type;
		do {
			switch (type) {
			case 0: {
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				this.title = this.state.formTitle;
				int itemCount = this.state.itemCount;
				Hashtable items = new Hashtable(10);
				for (int i = 0; i < itemCount; ++i) {
					// each item takes four slots: the key is at offset 2, the value at offset 3
					if (i >= this.state.itemCount) {
						throw new IndexOutOfBoundsException();
					}
					// Item 1, for example, reads fields[6] and fields[7]. A null field throws on
					// trim, and a duplicate key keeps the last value.
					String key = this.state.fields[(i << 2) + 2].trim();
					if (i >= this.state.itemCount) {
						throw new IndexOutOfBoundsException();
					}
					String value = this.state.fields[(i << 2) + 3].trim();
					items.put(key, value);
				}
				this.showForm(canvas, this.title, items);
				break;
			}
			case 3: {
				this.showPage(this.state.formTitle);
				break;
			}
			case 4: {
				String formTitle = this.state.formTitle;
				if (formTitle != null) {
					formTitle = formTitle.trim();
				}
				String externalURL = this.state.getText();
				if (externalURL == null || externalURL.trim().equals("")) {
					// In a do-while, continue jumps to the advance call, so blank text is skipped,
					// not retried.
					continue;
				}
				this.showText(canvas, this.title, externalURL);
				break;
			}
			default:
				continue;
			}
		} while ((type = this.state.advance()) != 1);
	}

	/**
	 * Names map to the MIDP Font constants, and unmatched names return 255. Matching ignores case
	 * but accepts only the listed combinations, so "TYPE_ITALIC|TYPE_BOLD" gives 255. Several
	 * names yield 0, so 0 cannot tell face, style or size apart.
	 */
	protected static int parseFontAttribute(String aString) {
		int fontAttribute = 255;
		if (aString.equalsIgnoreCase("FACE_MONOSPACE")) {
			fontAttribute = 32;
		} else if (aString.equalsIgnoreCase("FACE_PROPORTIONAL")) {
			fontAttribute = 64;
		} else if (aString.equalsIgnoreCase("FACE_SYSTEM")) {
			fontAttribute = 0;
		} else if (aString.equalsIgnoreCase("TYPE_BOLD")) {
			fontAttribute = 1;
		} else if (aString.equalsIgnoreCase("TYPE_ITALIC")) {
			fontAttribute = 2;
		} else if (aString.equalsIgnoreCase("TYPE_PLAIN")) {
			fontAttribute = 0;
		} else if (aString.equalsIgnoreCase("TYPE_UNDERLINED")) {
			fontAttribute = 4;
		} else if (aString.equalsIgnoreCase("TYPE_BOLD|TYPE_ITALIC")) {
			// Combined styles are bitwise ORs, for example bold 1 | italic 2 = 3.
			fontAttribute = 3;
		} else if (aString.equalsIgnoreCase("TYPE_UNDERLINED|TYPE_BOLD")) {
			fontAttribute = 5;
		} else if (aString.equalsIgnoreCase("TYPE_UNDERLINED|TYPE_ITALIC")) {
			fontAttribute = 6;
		} else if (aString
				.equalsIgnoreCase("TYPE_UNDERLINED|TYPE_ITALIC|TYPE_BOLD")) {
			fontAttribute = 7;
		} else if (aString.equalsIgnoreCase("SIZE_SMALL")) {
			fontAttribute = 8;
		} else if (aString.equalsIgnoreCase("SIZE_MEDIUM")) {
			fontAttribute = 0;
		} else if (aString.equalsIgnoreCase("SIZE_LARGE")) {
			fontAttribute = 16;
		}
		return fontAttribute;
	}
}
