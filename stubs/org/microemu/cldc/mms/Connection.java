/*
 * Stand-in for the MMS centre behind mms:// (MicroEmulator opens org.microemu.cldc.<scheme>.Connection).
 * Each message sent is written to a new folder under the folder that the system property
 * mms.outbox names: "message.txt" with the address and the subject, then each part in order as
 * "<n>-<content id>". Without mms.outbox there is no MMS centre and sending fails.
 */
package org.microemu.cldc.mms;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return new Connection();
	}

	public Message newMessage(String type) {
		return new MultipartMessage() {
			private final List<MessagePart> parts = new ArrayList<>();
			private String address;
			private String subject;

			public void addMessagePart(MessagePart part) {
				parts.add(part);
			}

			public MessagePart[] getMessageParts() {
				return parts.toArray(new MessagePart[0]);
			}

			public void setSubject(String subject) {
				this.subject = subject;
			}

			public String getSubject() {
				return subject;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getAddress() {
				return address;
			}
		};
	}

	public void send(Message message) throws IOException {
		String outbox = System.getProperty("mms.outbox");
		if (outbox == null) {
			throw new IOException("no MMS centre: mms.outbox is not set");
		}
		MultipartMessage mms = (MultipartMessage) message;
		File folder = new File(outbox, String.valueOf(System.nanoTime()));
		Files.createDirectories(folder.toPath());
		String text = mms.getAddress() + "\n" + mms.getSubject() + "\n";
		Files.write(new File(folder, "message.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
		MessagePart[] parts = mms.getMessageParts();
		for (int i = 0; i < parts.length; i++) {
			Files.write(new File(folder, i + "-" + parts[i].getContentID()).toPath(), parts[i].getContent());
		}
	}

	public void close() {
	}
}
