/*
 * Base for screens built from a stream of markup events held in state. Render walks the events,
 * turning each start tag's attributes into a table and passing start tags, end tags and non-blank
 * text to the subclass hooks. parseFontAttribute maps a font constant name to its integer value.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public abstract class Screen {
	protected Model state;

	private String currentTag;

	public Screen() {
		// State stays null until a subclass sets it, and render reads it straight away, so it must
		// be set before render runs.
		this.state = null;
		this.currentTag = null;
	}

	protected abstract void handleText(Canvas target, String tagName,
			String text);

	protected abstract void handleEndTag(String tagName);

	protected abstract void handleStartTag(Canvas target, String tagName,
			Hashtable attributes);

	/**
	 * Handles the current event, then keeps calling advance until it returns 1. The first event is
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
				// End tags never reset currentTag, so text after an end tag is passed with the
				// last start tag's name.
				this.currentTag = this.state.tagName;
				int attributeCount = this.state.attributeCount;
				Hashtable attributes = new Hashtable(10);
				for (int i = 0; i < attributeCount; ++i) {
					// Each attribute takes four slots: the name is at offset 2, the value at offset 3.
					// Attribute 1, for example, reads attributes[6] and attributes[7]. A null slot
					// throws on trim, and a duplicate name keeps the last value.
					String key = this.state.attributes[(i << 2) + 2].trim();
					String value = this.state.attributes[(i << 2) + 3].trim();
					attributes.put(key, value);
				}
				this.handleStartTag(canvas, this.currentTag, attributes);
				break;
			}
			case 3: {
				this.handleEndTag(this.state.tagName);
				break;
			}
			case 4: {
				String text = this.state.getText();
				// Null or blank text is skipped; continue in a do-while still evaluates the
				// condition, so the next event is read.
				if (text == null || text.trim().equals("")) {
					continue;
				}
				this.handleText(canvas, this.currentTag, text);
				break;
			}
			default:
				continue;
			}
		} while ((type = this.state.advance()) != 1);
	}

	protected static int parseFontAttribute(String aString) {
		// Any name not matched exactly, ignoring case, returns 255; "TYPE_BOLD|TYPE_UNDERLINED"
		// gives 255 because only the listed orders match. A null argument throws.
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
