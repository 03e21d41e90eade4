/*
 * Stand-in for the phone's JSR-205 messaging API (no registry serves it): the called members only.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message message) throws IOException;
}
