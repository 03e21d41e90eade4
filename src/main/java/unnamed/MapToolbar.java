package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar at the bottom. The left soft key opens and closes its entry list, up and down
 * move in it, and the select key runs the entry. The menu's bar has help, about and exit; the
 * map's bar (map set) has locate, stop locating, send by MMS and back.
 */
public final class MapToolbar extends FormItem {
	private static final String[] MENU_ENTRIES = { "帮助", "关于", "退出" };
	private static final String[] MAP_ENTRIES = { "定位", "停止定位", "发送彩信", "返回" };
	/** Something runs: keys are ignored. */
	public boolean active = false;
	/** The entry list is open. */
	public boolean expanded = false;
	MapScreen map = null;
	private int selected = 0;

	public final void handleKey(int keyCode) {
		if (active) {
			return;
		}
		String[] entries = map == null ? MENU_ENTRIES : MAP_ENTRIES;
		if (keyCode == -6) {
			expanded = !expanded;
			selected = 0;
		} else if (expanded) {
			if (keyCode == -1) {
				selected = (selected + entries.length - 1) % entries.length;
			} else if (keyCode == -2) {
				selected = (selected + 1) % entries.length;
			} else if (keyCode == AppConfig.selectKeyCode) {
				expanded = false;
				run(selected);
			}
		}
	}

	private void run(int entry) {
		MenuCanvas menu = AppConfig.menuCanvas;
		if (map == null) {
			if (entry == 0) {
				menu.popupPanel.show(menu.helpLabel, menu.helpText, (byte)0);
			} else if (entry == 1) {
				menu.popupPanel.show(menu.aboutText, AppConfig.clientTag, (byte)0);
			} else {
				AppConfig.mainApp.notifyDestroyed();
			}
			return;
		}
		GpsTracker gps = GpsTracker.getInstance();
		gps.setScreen(map);
		if (entry == 0) {
			map.locatingStarted = true;
			gps.start();
		} else if (entry == 1) {
			map.locatingStarted = false;
			gps.release();
			gps.stop();
		} else if (entry == 2) {
			map.busy = true;
			active = true;
			AppConfig.display.setCurrent(new MapShareForm(map));
		} else {
			AppConfig.display.setCurrent(menu);
		}
	}

	public final void draw(Graphics g) {
		Font font = Font.getDefaultFont();
		int top = AppConfig.screenHeight - AppConfig.bottomBarHeight;
		g.setColor(0x377b);
		g.fillRect(0, top, AppConfig.screenWidth, AppConfig.bottomBarHeight);
		g.setColor(0xffffff);
		g.drawString(expanded ? "关闭" : "选项", 2, top + 2, 20);
		if (expanded) {
			String[] entries = map == null ? MENU_ENTRIES : MAP_ENTRIES;
			int line = font.getHeight() + 2;
			int y = top - entries.length * line;
			for (int i = 0; i < entries.length; i++) {
				g.setColor(i == selected ? 0x9cc1f5 : 0xffffff);
				g.fillRect(0, y + i * line, AppConfig.screenWidth / 2, line);
				g.setColor(0);
				g.drawString(entries[i], 4, y + i * line + 1, 20);
			}
		}
	}
}
