/*
 * Builds the city-map menu once per MIDlet instance and makes it the current screen. startApp
 * measures the full-screen canvas, sizes the title and soft-key bars from the default font, loads
 * the icons into AppConfig.imageCache, lays out a three-column icon grid, and fills the menu from
 * the bundled XML through MenuScreen. The results go into AppConfig fields that the other screens
 * read. endBusy clears only the AppState busy flag.
 */
package com.lingtu.isomap;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ButtonItem;
import unnamed.MapToolbar;
import unnamed.MenuCanvas;
import unnamed.MenuScreen;
import unnamed.WidgetFactory;

/**
 * The MIDlet: builds the menu on the first start and shows it.
 */
public class Main extends MIDlet {

	protected void startApp() {
		// startApp runs again after every pause; returning here keeps the menu and caches built on
		// the first start.
		if (AppConfig.mainApp != null) {
			return;
		}
		AppConfig.mainApp = this;
		AppConfig.display = Display.getDisplay(this);
		// A full-screen throwaway canvas gives the usable screen size, which a normal-mode canvas
		// would shrink by the system bars.
		Canvas probe = new Canvas() {
			protected void paint(Graphics g) {
			}
		};
		probe.setFullScreenMode(true);
		AppConfig.screenWidth = probe.getWidth();
		AppConfig.screenHeight = probe.getHeight();
		// One text line plus 4 pixels is the height of the title bar, the soft-key bar and the
		// grid's top gap; a 16-pixel font gives 20.
		int line = Font.getDefaultFont().getHeight() + 4;
		AppConfig.topOffset = line;
		AppConfig.bottomBarHeight = line;
		AppConfig.buttonWidth = AppConfig.screenWidth / 2;
		String[] images = { "/bg.png", "/Crossing.png", "/Crossing_select.png" };
		try {
			for (int i = 0; i < images.length; i++) {
				AppConfig.imageCache.put(images[i], Image.createImage(images[i]));
			}
			MenuCanvas menu = new MenuCanvas();
			Image icon = (Image)AppConfig.imageCache.get("/Crossing.png");
			menu.columns = 3;
			menu.iconWidth = icon.getWidth();
			menu.iconHeight = icon.getHeight();
			menu.gridOffsetY = line;
			menu.gridWidth = AppConfig.screenWidth;
			// With a 320-pixel screen and 20-pixel lines the grid is 320 - 20 - 20 - 20 = 260
			// pixels high.
			menu.gridHeight = AppConfig.screenHeight - AppConfig.topOffset - AppConfig.bottomBarHeight - line;
			// Centres an icon in a third of the width: 240 pixels wide and a 48-pixel icon give
			// (80 - 48) / 2 = 16.
			menu.spacingX = (menu.gridWidth / 3 - menu.iconWidth) / 2;
			menu.titleBar = (ButtonItem)WidgetFactory.createButtonItem(null, "城市地图");
			menu.toolbar = (MapToolbar)WidgetFactory.createToolbar();
			menu.itemLabels = new Vector(9);
			menu.itemUrls = new Vector(9);
			menu.itemActions = new Vector(9);
			menu.markerIcons = new Vector(9);
			menu.crossingIcons = new Vector(9);
			// The XML's item tags append to the five vectors above, so they must exist before this
			// read.
			new MenuScreen().read(getClass().getResourceAsStream(AppConfig.mainConfigXml), menu);
			AppConfig.menuCanvas = menu;
			AppConfig.display.setCurrent(menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the busy state that the menu began before opening the map or the photos.
	 */
	public static void endBusy() {
		AppState.getInstance().setBusy(false);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
