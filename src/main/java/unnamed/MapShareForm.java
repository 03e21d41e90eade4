/*
 * Builds a form that sends the current map view as a multipart MMS to a phone number the user
 * types. The constructor renders the map screen into an off-screen image and starts a LoaderThread
 * that is given this form; the sender later waits until imageData has been set through
 * setImageData. A send command from the UI starts a helper thread that calls commandAction again
 * with a null displayable. That call validates the number, swaps the fields for a busy gauge,
 * starts run() on a further thread and polls the shared sendDone and sendFailed flags for up to 60
 * seconds. It then restores the fields and shows an alert.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

public final class MapShareForm extends Form implements Runnable, CommandListener {

	private TextField recipientField;
	private TextField subjectField;
	private TextField contentField;
	private MapScreen mapScreen;

	private String phoneNumber = "";

	private String subject = "";

	private byte[] messageBody = null;

	private Alert alert = null;

	private byte[] imageData = null;

	private Image mapImage = null;

	private LoaderThread loaderThread = null;

	private boolean sendDone = false;

	private boolean sendFailed = false;

	private Thread sendThread = null;

	private static Command sendCommand = new Command("发送", Command.SCREEN, 1);
	
	private static Command backCommand = new Command("后退", Command.BACK, 1);

	public MapShareForm(MapScreen mapscreen) {
		super("发送地图彩信");
		mapScreen = mapscreen;
		// The snapshot is as large as the map screen; the base image is drawn 40 pixels up and to
		// the left, and anchor 20 is TOP|LEFT.
		Image image = Image.createImage(mapScreen.width, mapScreen.height);
		Graphics g = image.getGraphics();
		g.drawImage(mapScreen.baseImage, -40, -40, 20);
		// Tiles are drawn only when a tile exists, has data and both of its coordinates are
		// non-zero; the overlay is drawn in every case.
		if (mapScreen.params.tile != null) {
			if (mapScreen.params.tile.tileData != null) {
				if (mapScreen.params.tile.tileX != 0) {
					if (mapScreen.params.tile.tileY != 0) {
						mapScreen.drawTiles(g, 0, -AppConfig.topOffset);
					}
				}
			}
		}
		mapScreen.drawOverlay(g, 0, -AppConfig.topOffset);
		mapImage = image;
		// The loader starts before the fields are appended, so the image can be encoded while the
		// user types.
		loaderThread = new LoaderThread(this);
		loaderThread.start();
		recipientField = new TextField("收信人", "", 20, TextField.PHONENUMBER);
		subjectField = new TextField("标题", "", 50, TextField.ANY);
		contentField = new TextField("信息内容", "", 170, TextField.ANY);
		alert = new Alert("提示信息");
		alert.setType(AlertType.INFO);
		append(recipientField);
		append(subjectField);
		append(contentField);
		append(mapImage);
		addCommand(sendCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == MapShareForm.backCommand) {
			// These flags on the map screen and its toolbar are cleared before the display goes
			// back to it.
			mapScreen.busy = false;
			mapScreen.toolbar.active = false;
			mapScreen.toolbar.expanded = false;
			AppConfig.display.setCurrent(mapScreen);
			return;
		}
		if (command == MapShareForm.sendCommand && displayable != null) {
			// Sending waits up to 60 seconds for its result, so it runs on a thread of its own and
			// the UI thread stays free to show the gauge; that thread's call passes no displayable.
			new Thread() {
				public final void run() {
					commandAction(MapShareForm.sendCommand, null);
				}
			}.start();
			return;
		}
		if (command == MapShareForm.sendCommand) {
			try {
				phoneNumber = recipientField.getString();
				// An empty number, or one containing * or #, is refused, and the alert returns to
				// this form afterwards.
				if (phoneNumber == null || "".equalsIgnoreCase(phoneNumber)
						|| phoneNumber.indexOf("*") != -1
						|| phoneNumber.indexOf("#") != -1) {
					alert.setString("请输入收信人电话号码！");
					AppConfig.display.setCurrent(alert, this);
				} else {
					// Both commands are removed, so the user can neither resend nor leave while
					// the send is pending.
					removeCommand(sendCommand);
					removeCommand(backCommand);
					deleteAll();
					// A fixed first line is put before the typed text, and the result is encoded
					// as UTF-8 to match the charset that run() gives the text part.
					messageBody = (new StringBuffer("（本信息来自示例地图）\n")).append(
							contentField.getString()).toString().getBytes("utf-8");
					subject = subjectField.getString();
					// An indefinite, continuously running gauge is an animated busy indicator.
					Gauge gauge = new Gauge("正在发送地图彩信，请稍后",
							false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
					gauge.setValue(Gauge.CONTINUOUS_RUNNING);
					append(gauge);
					Thread thread = new Thread(this);
					sendThread = thread;
					thread.start();
					// wait up to 60 seconds for the sending thread
					int i;
					// The loop checks every 100 ms, 600 times at most, giving 60 seconds; i
					// reaches 600 only when sendDone was never set.
					for (i = 0; !sendDone && i < 600; i++) {
						Thread.sleep(100L);
					}
					if (i >= 600 || sendFailed) {
						// A failed sender also sets sendDone, so the loop ends early and this
						// branch shows the failure text instead of the timeout text.
						if (sendFailed) {
							alert.setString("发送失败，请重新发送！");
						} else {
							alert.setString("发送超时，请重新发送！");
							// The interrupt makes the sender's sleep throw, which ends its wait
							// for imageData. It is no longer the current sender, so what it sets
							// later cannot end the next send.
							sendThread = null;
							thread.interrupt();
						}
						AppConfig.display.setCurrent(alert, this);
						deleteAll();
						append(recipientField);
						append(subjectField);
						append(contentField);
						append(mapImage);
						addCommand(sendCommand);
						addCommand(backCommand);
						// Both flags are reset so that the next send starts its wait from scratch.
						sendFailed = false;
						sendDone = false;
					} else {
						gauge.setValue(Gauge.CONTINUOUS_IDLE);
						alert.setString("地图彩信发送成功！");
						AppConfig.display.setCurrent(alert, this);
						deleteAll();
						append(recipientField);
						// Only a successful send clears the recipient; after a failure or timeout
						// the number stays, so the user can retry.
						recipientField.setString("");
						append(subjectField);
						append(contentField);
						append(mapImage);
						addCommand(sendCommand);
						addCommand(backCommand);
						sendFailed = false;
						sendDone = false;
					}
					messageBody = null;
					return;
				}
			} catch (Exception exception) {
			}
		}
	}

	public final void run() {
		String address = "mms://" + phoneNumber;
		MessageConnection messageconnection = null;
		try {
			messageconnection = (MessageConnection) Connector.open(address);
			MultipartMessage multipartmessage = (MultipartMessage) messageconnection
					.newMessage("multipart");
			// The text part is built before the wait, so only the image part depends on the
			// loader.
			MessagePart textPart = new MessagePart(messageBody, 0,
					messageBody.length, "text/plain", "msg", null, "utf-8");
			// wait until the map image has been encoded
			for (; imageData == null; Thread.sleep(100L))
				;
			multipartmessage.addMessagePart(new MessagePart(imageData, 0,
					imageData.length, "image/png", "pic", null, null));
			multipartmessage.addMessagePart(textPart);
			multipartmessage.setAddress(address);
			multipartmessage.setSubject(subject);
			messageconnection.send(multipartmessage);
		} catch (Exception exception) {
			// Only the current sender may report failure; a sender that timed out and was
			// abandoned changes nothing.
			if (Thread.currentThread() == sendThread) {
				sendFailed = true;
			}
		} finally {
			try {
				if (messageconnection != null) {
					messageconnection.close();
				}
			} catch (IOException ignored) {
			}
			// Set in finally after close, so the waiting loop ends on success and on failure
			// alike; a sender that timed out sets nothing.
			if (Thread.currentThread() == sendThread) {
				sendDone = true;
			}
		}
	}

	/**
	 * These static accessors let other classes set and read the private image fields; setImageData
	 * returns the data it stored.
	 */
	static byte[] setImageData(MapShareForm form, byte[] data) {
		form.imageData = data;
		return data;
	}

	static Image getMapImage(MapShareForm form) {
		return form.mapImage;
	}

}
