/*
 * Opens the map from the menu once and checks its drawing, panning, message box and the way back.
 * The map shares the static AppConfig scroll, zoom and image path fields. Each test sets or
 * restores the fields it depends on, because JUnit does not fix the order of these tests.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapTest {

	@BeforeClass
	public static void openMap() throws Exception {
		start();
		key(FIRE);
		// A non-null tile means the first server image has arrived, so painting has data.
		waitFor(() -> current() == MapViewHolder.mapScreen && MapViewHolder.mapScreen.params.tile != null);
	}

	@Test
	public void mapShowsTheServersImageWithMarkerAndBar() throws Exception {
		MapScreen map = MapViewHolder.mapScreen;
		assertEquals(3, AppConfig.zoomLevel);
		byte[] png = map.params.tile.tileData;
		Image tile = Image.createImage(png, 0, png.length);
		assertEquals(map.params.width, tile.getWidth());
		assertEquals(map.params.height, tile.getHeight());
		Image screen = Image.createImage(AppConfig.screenWidth, AppConfig.screenHeight);
		map.paint(screen.getGraphics());
		int[] pixel = new int[1];
		// Samples the centre of the map area, shifted down by topOffset, and then the bottom-right
		// screen corner, each against a fixed expected colour.
		screen.getRGB(pixel, 0, 1, map.width / 2, AppConfig.topOffset + map.height / 2, 1, 1);
		assertEquals(0xb17525, pixel[0] & 0xffffff);
		screen.getRGB(pixel, 0, 1, AppConfig.screenWidth - 1, AppConfig.screenHeight - 1, 1, 1);
		assertEquals(0x377b, pixel[0] & 0xffffff);
	}

	@Test
	public void arrowsPanWithinTheMarginUnlessLocked() throws Exception {
		MapScreen map = MapViewHolder.mapScreen;
		// Each arrow moves the view 10 px, with LEFT raising scrollX and RIGHT lowering it. From
		// 0, one LEFT gives 10. Four more LEFTs stop at 40, the margin. UP gives scrollY 10. RIGHT
		// then DOWN give 30 and 0.
		AppConfig.scrollX = 0;
		AppConfig.scrollY = 0;
		key(LEFT);
		assertEquals(10, AppConfig.scrollX);
		key(LEFT, LEFT, LEFT, LEFT, UP);
		assertEquals(40, AppConfig.scrollX);
		assertEquals(10, AppConfig.scrollY);
		// While locked, RIGHT is ignored and scrollX stays 40.
		map.locked = true;
		key(RIGHT);
		assertEquals(40, AppConfig.scrollX);
		map.locked = false;
		key(RIGHT, DOWN);
		assertEquals(30, AppConfig.scrollX);
		assertEquals(0, AppConfig.scrollY);
	}

	@Test
	public void fireOnThePlayerShowsTheNewestMessageUntilAKey() throws Exception {
		MapScreen map = MapViewHolder.mapScreen;
		// Replaces the message list, so FIRE on the player shows exactly this message.
		GameCanvas.getState(map).messages = new Vector();
		GameCanvas.getState(map).messages.addElement(new Message("t", "newest"));
		key(FIRE);
		assertTrue(map.messageBox.isVisible());
		assertEquals("newest", map.messageBox.text);
		int scrollY = AppConfig.scrollY;
		// The first DOWN only closes the box without scrolling; the second DOWN scrolls by 10.
		key(DOWN);
		assertFalse(map.messageBox.isVisible());
		assertEquals(scrollY, AppConfig.scrollY);
		key(DOWN);
		assertEquals(scrollY - 10, AppConfig.scrollY);
	}

	@Test
	public void backToTheMenuAndAgainReusesTheMapAndAFailedLoadUnlocks() throws Exception {
		MapScreen map = MapViewHolder.mapScreen;
		key(SOFT, UP, FIRE);
		waitFor(() -> current() == AppConfig.menuCanvas);
		// A missing image path makes the tile load fail. The same map instance comes back
		// unlocked, with no tile.
		AppConfig.imagePath = "/missing/";
		key(FIRE);
		waitFor(() -> current() == map && !map.locked);
		assertNull(map.params.tile);
		AppConfig.imagePath = "/jimg/";
	}
}
