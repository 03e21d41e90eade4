/*
 * Opens the menu items served by the server and checks how a request waits, fails and is ended.
 * open presses the keys, waits until the request has ended and the popup shows, and then closes
 * the popup with DOWN. Tests run in name order, and the selection moves from 4 to 2 to 3 across
 * them.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Name order: each test goes on from the item where the one before left the selection. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerTest {
	private static MenuCanvas menu;

	@BeforeClass
	public static void startPhone() throws Exception {
		start();
		menu = AppConfig.menuCanvas;
	}

	private static String open(int... keys) throws Exception {
		key(keys);
		// Both conditions are needed: the popup with the result appears only after requestRunning
		// is cleared.
		waitFor(() -> !menu.requestRunning && menu.popupPanel.isVisible());
		String text = menu.popupPanel.text;
		key(DOWN);
		assertFalse(menu.popupPanel.isVisible());
		return text;
	}

	@Test
	public void serverItemsShowTheirPagesForBeijing() throws Exception {
		assertEquals("北京路况：二环、三环车流正常。", open(FIRE));
		// Two LEFTs from index 4 reach item 2.
		assertEquals("北京酒店：市中心有空房，价格200元起。", open(LEFT, LEFT, FIRE));
		assertFalse(menu.toolbar.active);
	}

	@Test
	public void failedRequestsEndTheWaitingAndSaySo() throws Exception {
		// Queues a POST to a path the server does not serve, with the menu as listener and
		// requestRunning set as a menu press would set it.
		HttpRequest unknown = new HttpRequest(AppConfig.isomapPath + "/unknown", "POST", new java.util.Vector(), new java.util.Vector(), 0L);
		unknown.setListener(menu);
		menu.requestRunning = true;
		RequestQueue.getInstance().enqueue(unknown);
		assertEquals("请求失败，请稍后再试！", open());
		String proxyPort = System.getProperty("http.proxyPort");
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			// The port is closed before the request, so nothing answers there and the connection
			// fails.
			silent.close();
			assertEquals("请求失败，请稍后再试！", open(RIGHT, FIRE));
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	@Test
	public void waitingIgnoresKeysUntilTheTouchButtonIsPressed() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			String proxyPort = System.getProperty("http.proxyPort");
			// This socket stays open but never answers, so the request started by FIRE keeps
			// waiting.
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			key(FIRE);
			System.setProperty("http.proxyPort", proxyPort);
			assertTrue(menu.requestRunning);
			key(LEFT, FIRE);
			// While the request waits, LEFT and FIRE are ignored, and the selection stays at 3.
			assertEquals(3, get(MenuCanvas.class, "selectedIndex", menu));
			// The press lands inside the TouchButton, which clears requestRunning and
			// toolbar.active.
			MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(AppConfig.screenWidth / 2, AppConfig.screenHeight / 2 + 2);
			waitFor(() -> !menu.requestRunning && !menu.toolbar.active);
		}
		// After the socket closes, the cancelled request still ends with the failure message.
		assertEquals("请求失败，请稍后再试！", open());
	}
}
