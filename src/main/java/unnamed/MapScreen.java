/*
 * Shows the server-rendered map for params.page with the user's marker, the title bar and the
 * soft-key bar. init must run before the screen is painted: it makes the background image and the
 * toolbar, and it registers the Player. show then fetches the image on a separate thread. The map
 * image and the background are 80 pixels larger than the view, and panning moves both through a
 * shared scroll offset in AppConfig, clamped to 40 pixels each way. Keys go either straight to the
 * toolbar or through GameCanvas's action thread, and showNotify and hideNotify resume or release
 * GPS tracking while locating is on.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map: the image that the image server renders for params.page, the user's position marker,
 * and the soft-key bar. Arrow keys pan it within its 40-pixel margin.
 */
public final class MapScreen extends GameCanvas implements Runnable {
	/**
	 * Supplies the size including the margin, the page, the marker colours and, once loaded, the
	 * map tile.
	 */
	MapParams params;
	/** The visible map, without the margin. */
	int width;
	int height;
	Image baseImage = null;
	MapToolbar toolbar = null;
	/**
	 * Starts at 2; the watchdog sets 0 when tracking starts, and LocationHandler sets 1 on a fix.
	 */
	byte gpsState = (byte)2;
	/**
	 * Set while the user has chosen locate, so that the screen resumes or releases tracking as it
	 * is shown or hidden.
	 */
	boolean locatingStarted = false;
	private boolean locating = false;
	/** params.tile decoded once, when it loads. */
	private Image tileImage = null;
	final Player player = new Player();

	MapScreen(MapParams params) {
		this.params = params;
	}

	final void init() {
		// The background covers the full params size, margin included, so no gap shows while
		// panning before the map loads.
		baseImage = Image.createImage(params.width, params.height);
		Graphics g = baseImage.getGraphics();
		g.setColor(AppConfig.backgroundColor);
		g.fillRect(0, 0, params.width, params.height);
		toolbar = (MapToolbar)WidgetFactory.createToolbar();
		toolbar.map = this;
		// The player is the canvas's only entity and receives the keys routed to entities.
		entities.addElement(player);
	}

	/**
	 * Loads the map image for params.page on a thread; the map is locked while it loads.
	 */
	final void show() {
		// The 40-pixel margin on each side is removed: 320 x 320 params give a 240 x 240 view.
		width = params.width - 80;
		height = params.height - 80;
		// Stays locked until run's finally block, whether the download succeeds or fails.
		locked = true;
		new Thread(this).start();
	}

	public final void run() {
		HttpConnection connection = null;
		try {
			// The city is percent-encoded, and the requested size is the full params size so that
			// the image covers the margin.
			connection = (HttpConnection)Connector.open("http://" + AppConfig.imageHost + ":" + AppConfig.imagePort
					+ AppConfig.imagePath + params.page + "?city=" + HttpRequest.encode(AppConfig.defaultCity)
					+ "&zoom=" + AppConfig.zoomLevel + "&w=" + params.width + "&h=" + params.height);
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			MapTile tile = new MapTile();
			tile.tileData = out.toByteArray();
			tile.tileX = -40;
			// Placed 40 pixels up and left, so that at scroll 0 the margin is off screen and the
			// centre fills the view below the title bar.
			tile.tileY = AppConfig.topOffset - 40;
			// The image is decoded before params.tile is set, so drawTiles never sees a tile
			// without its image.
			tileImage = Image.createImage(tile.tileData, 0, tile.tileData.length);
			params.tile = tile;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If open failed, connection is null, and the resulting exception is swallowed
				// here.
				connection.close();
			} catch (Exception ignored) {
			}
			locked = false;
			repaint();
		}
	}

	protected final void paint(Graphics g) {
		g.setColor(AppConfig.backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Drawn in order from back to front: background, map tile, marker, title bar, soft-key
		// bar, then the message box on top.
		g.drawImage(baseImage, -40 + AppConfig.scrollX, AppConfig.topOffset - 40 + AppConfig.scrollY, 20);
		drawTiles(g, AppConfig.scrollX, AppConfig.scrollY);
		drawOverlay(g, AppConfig.scrollX, AppConfig.scrollY);
		AppConfig.menuCanvas.titleBar.draw(g);
		if (params.showBar) {
			toolbar.draw(g);
		}
		if (messageBox.isVisible()) {
			messageBox.draw(g);
		}
	}

	final void drawTiles(Graphics g, int dx, int dy) {
		MapTile tile = params.tile;
		if (tile != null && tile.tileData != null) {
			g.drawImage(tileImage, tile.tileX + dx, tile.tileY + dy, 20);
		}
	}

	/**
	 * The position marker in the region's colours, with its coordinates once located, and a note
	 * while locating.
	 */
	final void drawOverlay(Graphics g, int dx, int dy) {
		// Centre of the view plus the player's offset and the scroll: a 240-pixel view, player.x
		// of 5 and scrollX of -10 give x = 115.
		int x = width / 2 + player.x + dx;
		int y = AppConfig.topOffset + height / 2 + player.y + dy;
		g.setColor(params.region.fillColor);
		g.fillArc(x - 5, y - 5, 10, 10, 0, 360);
		g.setColor(params.region.strokeColor);
		g.drawArc(x - 5, y - 5, 10, 10, 0, 360);
		if (player.located) {
			g.drawString(player.latitude + "," + player.longitude, x + 7, y, 20);
		}
		if (locating) {
			g.drawString("正在定位，请稍候…", 2, AppConfig.topOffset + 2, 20);
		}
	}

	protected final void keyPressed(int keyCode) {
		// The left soft key, and any key while the list is open, go straight to the toolbar
		// instead of the action thread.
		if (keyCode == -6 || toolbar.expanded) {
			toolbar.handleKey(keyCode);
			repaint();
		} else {
			super.keyPressed(keyCode);
		}
	}

	final void handleAction(int action) {
		if (busy) {
			return;
		}
		if (action == LEFT || action == RIGHT) {
			// LEFT adds 10 and moves the map right; scrollX 40 plus 10 is clamped back to 40.
			AppConfig.scrollX = Math.max(-40, Math.min(40, AppConfig.scrollX + (action == LEFT ? 10 : -10)));
		} else {
			// Every action other than left and right is vertical: UP adds 10, and anything else
			// subtracts 10.
			AppConfig.scrollY = Math.max(-40, Math.min(40, AppConfig.scrollY + (action == UP ? 10 : -10)));
		}
	}

	/**
	 * Wakes the GPS watchdog when the map returns to view while locating is on.
	 */
	protected final void showNotify() {
		if (locatingStarted) {
			GpsTracker.getInstance().signalWatchdog(true);
		}
	}

	protected final void hideNotify() {
		if (locatingStarted) {
			GpsTracker.getInstance().release();
		}
	}

	final void resetLocation() {
		player.reset();
	}

	final void refreshView() {
		repaint();
	}

	final void setMode(byte mode) {
		params.mode = mode;
	}

	final void showLocating() {
		locating = true;
		repaint();
	}

	final void hideLocating() {
		locating = false;
		repaint();
	}
}
