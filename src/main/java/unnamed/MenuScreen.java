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

	protected void handleText(Canvas target, String tagName, String text) {
		MenuCanvas menu = (MenuCanvas)target;
		if ("help".equals(tagName)) {
			menu.helpText = text.trim();
		} else {
			menu.popupPanel.show("提示信息", text.trim(), (byte)0);
		}
	}

	protected void handleEndTag(String tagName) {
		MenuCanvas menu = AppConfig.menuCanvas;
		if (--depth == 0 && menu != null) {
			menu.requestRunning = false;
			menu.toolbar.active = false;
			menu.repaint();
		}
	}

	protected void handleStartTag(Canvas target, String tagName, Hashtable attributes) {
		depth++;
		if ("item".equals(tagName)) {
			MenuCanvas menu = (MenuCanvas)target;
			menu.itemLabels.addElement(attributes.get("label"));
			menu.itemUrls.addElement(attributes.get("url"));
			menu.itemActions.addElement(attributes.get("action"));
			menu.markerIcons.addElement(attributes.get("icon"));
			menu.crossingIcons.addElement(attributes.get("icon"));
			menu.itemCount++;
		}
	}
}
