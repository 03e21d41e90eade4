/*
 * Keeps a snapshot of the kXML pull parser's current event for Screen.render. The constructor
 * reads the first event, and each call to advance moves to the next one, copying the event type,
 * the tag name and the attributes into public fields. Parser errors come out as ScreenException.
 */
package unnamed;

import java.io.InputStream;

import org.kxml2.io.KXmlParser;

/**
 * The pull-parser state that Screen.render reads: the current event's type (XmlPullParser's
 * numbers), its tag name, and four slots an attribute (namespace, prefix, name, value).
 */
public final class Model {
	public int type;
	public String tagName;
	public int attributeCount;
	public String[] attributes;
	private final KXmlParser parser = new KXmlParser();

	public Model(InputStream in) throws ScreenException {
		try {
			parser.setInput(in, "UTF-8");
			// Captures the starting event so the fields are valid before the first call to
			// advance.
			read(parser.getEventType());
		} catch (Exception e) {
			// String.valueOf turns a null message into the text "null" instead of failing.
			throw new ScreenException(String.valueOf(e.getMessage()));
		}
	}

	public int advance() throws ScreenException {
		try {
			return read(parser.next());
		} catch (Exception e) {
			throw new ScreenException(String.valueOf(e.getMessage()));
		}
	}

	public String getText() {
		return parser.getText();
	}

	private int read(int event) {
		type = event;
		tagName = parser.getName();
		// Only a start tag (event 2) carries attributes; for other events the count is 0 and the
		// array is empty.
		attributeCount = event == 2 ? parser.getAttributeCount() : 0;
		// A new array for each event, four slots per attribute: with two attributes the second
		// value is at index 7.
		attributes = new String[attributeCount * 4];
		for (int i = 0; i < attributeCount; i++) {
			attributes[i * 4] = parser.getAttributeNamespace(i);
			attributes[i * 4 + 1] = parser.getAttributePrefix(i);
			attributes[i * 4 + 2] = parser.getAttributeName(i);
			attributes[i * 4 + 3] = parser.getAttributeValue(i);
		}
		return event;
	}
}
