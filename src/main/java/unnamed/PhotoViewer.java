/*
 * Browses photos stored on the device through JSR-75 file connections. show lists the .jpg and
 * .png names in the folder and returns to the menu with an alert when there are none. Choosing a
 * name opens it as an image in a Form. A single static back command serves both the list and the
 * form, and commandAction tells which screen it came from.
 */
package unnamed;

import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Lists the .jpg and .png photos of a folder (null: the camera folder) through JSR-75 and shows the
 * one chosen; back returns to the list, and from the list to the menu.
 */
public final class PhotoViewer implements CommandListener {
	/**
	 * Shared by every viewer and screen; commandAction matches it by identity.
	 */
	private static Command backCommand = new Command("返回", Command.BACK, 1);
	private final String folder;
	private List list = null;

	public PhotoViewer(String folder) {
		// File names are appended directly to this URL, so the folder path must end with a
		// separator.
		this.folder = "file:///" + (folder == null ? AppConfig.cameraDirectory : folder);
	}

	public final void show() {
		list = new List("我的照片", List.IMPLICIT);
		try {
			FileConnection connection = (FileConnection)Connector.open(folder, Connector.READ);
			// A missing folder leaves the list empty, which leads to the "no photos" alert below.
			if (connection.exists()) {
				for (Enumeration e = connection.list(); e.hasMoreElements();) {
					String name = (String)e.nextElement();
					String lower = name.toLowerCase();
					// The name is lowercased before checking, so .JPG and .Png also match.
					if (lower.endsWith(".jpg") || lower.endsWith(".png")) {
						list.append(name, null);
					}
				}
			}
			connection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when opening the folder threw, since the list then stays empty.
		if (list.size() == 0) {
			AppConfig.display.setCurrent(new Alert("提示信息", "没有照片！", null, AlertType.INFO), AppConfig.menuCanvas);
			return;
		}
		list.addCommand(backCommand);
		list.setCommandListener(this);
		AppConfig.display.setCurrent(list);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			// Back from the list goes to the menu, and back from a photo form goes to the list.
			AppConfig.display.setCurrent(displayable == list ? (Displayable)AppConfig.menuCanvas : list);
			return;
		}
		// Any other command is the implicit list's select, so the selected index is valid here.
		String name = list.getString(list.getSelectedIndex());
		try {
			FileConnection connection = (FileConnection)Connector.open(folder + name, Connector.READ);
			InputStream in = connection.openInputStream();
			Image image = Image.createImage(in);
			in.close();
			connection.close();
			Form form = new Form(name);
			form.append(image);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			AppConfig.display.setCurrent(form);
		} catch (Exception e) {
			// The alert returns to the list, so another photo can be chosen.
			AppConfig.display.setCurrent(new Alert("提示信息", "无法打开照片！", null, AlertType.ERROR), list);
		}
	}
}
