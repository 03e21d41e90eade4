package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

/**
 * Reads menu XML and server pages into the menu: each item tag adds a menu item, the text of help
 * is the help text, other text shows in the popup, and the end of the root ends a running request.
 */
public final class MenuScreen extends Screen {
	private int depth = 0;

	public final void read(InputStream in, MenuCanvas canvas) throws IOException, ScreenException {
		state = new Model(in);
		render(canvas);
	}

	protected void showText(Canvas target, String formTitle, String externalURL) {
		MenuCanvas menu = (MenuCanvas)target;
		if ("help".equals(formTitle)) {
			menu.helpText = externalURL.trim();
		} else {
			menu.popupPanel.show("提示信息", externalURL.trim(), (byte)0);
		}
	}

	protected void showPage(String externalURL) {
		MenuCanvas menu = AppConfig.menuCanvas;
		if (--depth == 0 && menu != null) {
			menu.requestRunning = false;
			menu.toolbar.active = false;
			menu.repaint();
		}
	}

	protected void showForm(Canvas target, String formTitle, Hashtable items) {
		depth++;
		if ("item".equals(formTitle)) {
			MenuCanvas menu = (MenuCanvas)target;
			menu.itemLabels.addElement(items.get("label"));
			menu.itemUrls.addElement(items.get("url"));
			menu.itemActions.addElement(items.get("action"));
			menu.markerIcons.addElement(items.get("icon"));
			menu.crossingIcons.addElement(items.get("icon"));
			menu.itemCount++;
		}
	}
}
