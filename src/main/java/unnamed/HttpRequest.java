/*
 * Holds one form request for the mobile server and builds its body. names and values are paired by
 * index, and body joins each pair as name=value with '&' between them. encode percent-escapes the
 * UTF-8 bytes of each string.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A request to the mobile server: its path, method and form fields, and the menu that shows the
 * answer.
 */
final class HttpRequest {
	final String path;
	final String method;
	final Vector names;
	final Vector values;
	final long time;
	MenuCanvas listener = null;

	HttpRequest(String path, String method, Vector names, Vector values, long time) {
		this.path = path;
		this.method = method;
		this.names = names;
		this.values = values;
		this.time = time;
	}

	final void setListener(MenuCanvas listener) {
		this.listener = listener;
	}

	/**
	 * The fields form-encoded in UTF-8, for example cyName=%E5%8C%97%E4%BA%AC.
	 */
	final String body() throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		// values must hold at least as many elements as names; an empty names vector gives an
		// empty body.
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			sb.append(encode((String)names.elementAt(i))).append('=').append(encode((String)values.elementAt(i)));
		}
		return sb.toString();
	}

	static String encode(String s) throws UnsupportedEncodingException {
		byte[] bytes = s.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff makes the byte unsigned, so b >> 4 stays in 0..15 for the hex
			// lookup.
			int b = bytes[i] & 0xff;
			// Only letters, digits, '-', '_' and '.' pass through; everything else, including
			// space and '~', is escaped.
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.') {
				sb.append((char)b);
			} else {
				// Upper-case hex, one %XX per byte: a space (0x20) becomes %20, and a three-byte
				// UTF-8 character becomes three escapes.
				sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return sb.toString();
	}
}
