/*
 * Stand-in for the phone's JSR-205 messaging API (no registry serves it): the called members only.
 */
package javax.wireless.messaging;

public class MessagePart {
	private final byte[] content;
	private final String mimeType;
	private final String contentId;

	public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
			String contentLocation, String encoding) {
		this.content = java.util.Arrays.copyOfRange(contents, offset, offset + length);
		this.mimeType = mimeType;
		this.contentId = contentId;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMIMEType() {
		return mimeType;
	}

	public String getContentID() {
		return contentId;
	}
}
