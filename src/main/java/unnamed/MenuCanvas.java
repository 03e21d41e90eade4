/*
 * Draws a full-screen menu of icons laid out in three columns, with a title bar, a toolbar, a
 * touch button and a popup panel, and turns key and pointer input into navigation. Items live in
 * parallel vectors indexed by selectedIndex: labels, URLs, icons for unselected cells and icons
 * for the selected cell. Nothing here fills the vectors, toolbar or titleBar; paint and keyPressed
 * use them without null checks, inside handlers that catch Exception. Opening an item either shows
 * the map screen or photo viewer, or queues an HTTP POST with this canvas as listener. While that
 * request runs, requestRunning blocks fire and arrow keys.
 */
package unnamed;

import com.lingtu.isomap.Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {

	private int selectedIndex;
	public int gridWidth;
	public int gridHeight;
	public int columns;
	public int iconHeight;
	public int spacingX;
	public int iconWidth;
	public ButtonItem titleBar;
	public MapToolbar toolbar;
	public int itemCount;
	public Vector itemLabels;
	public Vector itemActions;
	public Vector itemUrls;
	public Vector markerIcons;
	public Vector crossingIcons;
	public String aboutText;
	public String subtitle;
	public String helpLabel;
	public String helpText;
	private Image backgroundImage;
	public boolean requestRunning;
	public MapOverlay overlay;
	public int gridOffsetY;
	public TouchButton touchArea;
	public PopupPanel popupPanel;

	public MenuCanvas() {
		// The starting index 4 is the centre cell of a three-by-three grid.
		selectedIndex = 4;
		gridWidth = -1;
		gridHeight = -1;
		columns = 1;
		iconHeight = -1;
		spacingX = -1;
		iconWidth = -1;
		titleBar = null;
		toolbar = null;
		itemCount = 0;
		itemLabels = null;
		itemActions = null;
		itemUrls = null;
		markerIcons = null;
		crossingIcons = null;
		aboutText = "关于";
		subtitle = "";
		helpLabel = "帮助";
		helpText = "";
		backgroundImage = null;
		requestRunning = false;
		overlay = null;
		gridOffsetY = 0;
		touchArea = null;
		popupPanel = null;

		
		setFullScreenMode(true);
		backgroundImage = (Image)AppConfig.imageCache.get("/bg.png");
		// The touch button is centred horizontally, with its top at half the screen height and a
		// height of 5% of it; for a screen 320 pixels high, y is 160 and the height is 16.
		touchArea = new TouchButton((AppConfig.screenWidth - AppConfig.buttonWidth) / 2, (AppConfig.screenHeight * 50) / 100, AppConfig.buttonWidth, (AppConfig.screenHeight * 5) / 100);
		popupPanel = new PopupPanel();
	}

	protected final void paint(Graphics g) {
		try {
			// Drawing is clipped to the band between the title bar and the bottom bar.
			g.setClip(0, AppConfig.topOffset, AppConfig.screenWidth, AppConfig.screenHeight - AppConfig.bottomBarHeight - AppConfig.topOffset);
			if (backgroundImage == null) {
				g.fillRect(0, AppConfig.topOffset, AppConfig.screenWidth, AppConfig.screenHeight - AppConfig.bottomBarHeight - AppConfig.topOffset);
			} else {
				g.drawImage(backgroundImage, 0, 0, 20);
			}
			// Each cell is a third of the grid's size, and icons are centred in their cell; for
			// gridWidth 240 and iconWidth 48, item 4 in column 1 gets x = 80 + 16 = 96.
			int cellWidth = gridWidth / 3;
			int cellHeight = gridHeight / 3;
			Image image = null;
			int j = 0;
			for (int k = itemCount; j < k; j++)
			{
				// the selected item's label is drawn as the title
				String label = (String)itemLabels.elementAt(selectedIndex);
				int textWidth = Font.getDefaultFont().stringWidth(label);
				int textHeight = Font.getDefaultFont().getHeight();
				g.setColor(0x377b);
				g.drawString(label, gridWidth / 2 - textWidth / 2, AppConfig.topOffset + (gridOffsetY - textHeight) / 2, 20);
				if (j == selectedIndex) {
					Object obj1 = crossingIcons.elementAt(j);
					// An icon entry may be an Image or a String, and a String is replaced by the
					// shared default image from the cache.
					if (obj1 instanceof Image) {
						image = (Image)obj1;
					} else if (obj1 instanceof String) {
						image = (Image)AppConfig.imageCache.get("/Crossing_select.png");
					}
					g.drawImage(image, 
							cellWidth * (j % 3) + (cellWidth - iconWidth) / 2,
							AppConfig.topOffset + gridOffsetY + cellHeight * (j / 3) + (cellHeight - iconHeight) / 2, 20);
				} else {
					Object obj = markerIcons.elementAt(j);
					if (obj instanceof Image) {
						image = (Image)obj;
					} else if (obj instanceof String) {
						image = (Image)AppConfig.imageCache.get("/Crossing.png");
					}
					g.drawImage(image, 
							cellWidth * (j % 3) + (cellWidth - iconWidth) / 2,
							AppConfig.topOffset + gridOffsetY + cellHeight * (j / 3) + (cellHeight - iconHeight) / 2, 20);
				}
			}
			
			int line;
			// Horizontal lines are drawn at the top of the grid and at one and two thirds of its
			// height, and vertical lines at one and two thirds of the screen width.
			for (line = 0; line < 3; line++) {
				g.setColor(0xc1cbc1);
				g.drawLine(0, AppConfig.topOffset + gridOffsetY + (line * gridHeight) / 3, AppConfig.screenWidth, AppConfig.topOffset + gridOffsetY + (line * gridHeight) / 3); // horizontal lines
			}
			for (line = 1; line <= 2; line++) {
				g.setColor(0xc1cbc1);
				g.drawLine((line * AppConfig.screenWidth) / 3, AppConfig.topOffset + gridOffsetY, (line * AppConfig.screenWidth) / 3, AppConfig.screenHeight); // vertical lines
			}
			g.setClip(0, 0, AppConfig.screenWidth, AppConfig.topOffset);
			titleBar.draw(g);
			// An expanded toolbar may draw anywhere, with the clip reaching 5 pixels past the top
			// and bottom; a collapsed one is confined to the bottom bar.
			if (toolbar.expanded) {
				g.setClip(0, 0 - 5, AppConfig.screenWidth, AppConfig.screenHeight + 10);
			} else {
				g.setClip(0, AppConfig.screenHeight - AppConfig.bottomBarHeight, AppConfig.screenWidth, AppConfig.bottomBarHeight);
			}
			toolbar.draw(g);
			g.setClip(0, AppConfig.topOffset, AppConfig.screenWidth, AppConfig.screenHeight - AppConfig.topOffset);
			if (requestRunning) {
				touchArea.draw(g);
			}
			if (popupPanel.isVisible()) {
				g.setClip(popupPanel.getX(), popupPanel.getY(), popupPanel.getWidth(), popupPanel.getHeight());
				popupPanel.draw(g);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void keyPressed(int keyCode) {
		try {
			// While the popup is visible it takes every key and nothing else reacts.
			if (popupPanel.isVisible()) {
				popupPanel.handleKey(keyCode);
				repaint();
			} else {
				int gameAction = getGameAction(keyCode);
				if (!toolbar.expanded) {
					// Fire and arrow keys work only when the toolbar is collapsed and no request
					// is running; every key still reaches toolbar.handleKey below.
					if (gameAction == FIRE) {
						if (requestRunning)
							return;
						openSelectedItem();
					}
					if (gameAction == UP || gameAction == DOWN || gameAction == LEFT || gameAction == RIGHT) {
						if (requestRunning)
							return;
						switch (gameAction) {
						case RIGHT:
							// RIGHT wraps around the list; with 9 items, index 8 goes to 0.
							selectedIndex = ++selectedIndex % itemCount;
							break;

						case LEFT:
							// LEFT on the first item wraps to the last one.
							if (selectedIndex <= 0) {
								selectedIndex = itemCount - 1;
							} else {
								selectedIndex = --selectedIndex % itemCount;
							}
							break;

						case DOWN:
							// DOWN moves one row and wraps by subtracting the item count; with 9
							// items, index 7 becomes 10 and then 1, in the same column.
							selectedIndex = selectedIndex + 3;
							if (selectedIndex >= itemCount) {
								selectedIndex = selectedIndex - itemCount;
							}
							break;

						case UP:
							// UP works the same way in reverse; with 9 items, index 1 becomes -2
							// and then 7.
							selectedIndex = selectedIndex - 3;
							if (selectedIndex < 0) {
								selectedIndex = selectedIndex + itemCount;
							}
							break;
						}
					}
				}
				toolbar.handleKey(keyCode);
				repaint();
				System.gc();
			}
		} catch (Exception ignored) {
		}
	}

	protected final void keyRepeated(int keyCode) {
		// A held key acts like repeated presses, so the selection keeps moving.
		keyPressed(keyCode);
	}

	public final void openSelectedItem() {
		String url = (String)itemUrls.elementAt(selectedIndex);
		// The URL of the selected item decides the action: one containing "viewmap" opens the map,
		// one containing "viewphoto" opens the photo viewer, and any other is requested from the
		// server.
		if (url.indexOf("viewmap") != -1) { // open map
			AppState.getInstance().setBusy(true);
			AppState.getInstance().clear();
			MapParams mapparams = new MapParams();
			mapparams.mode = 1;
			mapparams.region = new MapRegion();
			mapparams.region.fillColor = 0xb17525;
			mapparams.region.strokeColor = 0x3d1b56;
			// The map is asked for 80 pixels larger in each dimension than the visible area
			// between the bars.
			mapparams.height = AppConfig.screenHeight - AppConfig.bottomBarHeight - AppConfig.topOffset + 80;
			mapparams.width = AppConfig.screenWidth + 80;
			mapparams.page = "homepage";
			mapparams.showBar = true;
			MapScreen mapscreen;
			// One MapScreen is created, stored in MapViewHolder and initialised once; later opens
			// reuse it with new parameters.
			if (null == MapViewHolder.mapScreen) {
				mapscreen = new MapScreen(mapparams);
				MapViewHolder.mapScreen = mapscreen;
				mapscreen.init();
			} else {
				mapscreen = MapViewHolder.mapScreen;
				mapscreen.params = mapparams;
			}
			AppConfig.zoomLevel = 3;
			mapscreen.show();
			AppConfig.display.setCurrent(mapscreen);
			Main.endBusy();
		} else if (url.indexOf("viewphoto") != -1) {
			AppState.getInstance().setBusy(true);
			AppState.getInstance().stop();
			PhotoViewer photoviewer = new PhotoViewer(null);
			photoviewer.show();
			Main.endBusy();
		} else {
			// Both flags are set before the request is queued, which blocks selection keys and
			// makes paint show the touch button.
			requestRunning = true;
			toolbar.active = true;
			Vector names = new Vector(1);
			names.addElement("cyName");
			Vector values = new Vector(1);
			values.addElement("北京");
			// The request path is isomapPath followed by the item URL, posted with the single
			// parameter cyName set to a fixed city name.
			String path = (new StringBuffer()).append(AppConfig.isomapPath).append(
					url).toString();
			HttpRequest request = new HttpRequest(path, "POST", names, values, 0L);
			request.setListener(this);
			RequestQueue.getInstance().enqueue(request);
		}
	}

	protected final void pointerPressed(int x, int y) {
		handlePointerEvent(x, y);
	}

	public final void handlePointerEvent(int x, int y) {
		// Every pointer press goes to the touch button, wherever it lands, and the canvas is then
		// repainted.
		touchArea.handlePointer(x, y);
		repaint();
	}

}
