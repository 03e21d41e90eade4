/*
 * Stand-in for the phone's JSR-205 messaging API (no registry serves it): the called members only.
 */
package javax.wireless.messaging;

public interface MultipartMessage extends Message {
	void addMessagePart(MessagePart part);

	MessagePart[] getMessageParts();

	void setSubject(String subject);

	String getSubject();
}
