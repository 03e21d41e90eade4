/*
 * Tests the map's locate command against the location provider, which reads gps.positions and
 * gps.interval. The tests share one map screen. Test a checks the two refusal messages. Test b
 * starts tracking and then stops it. Test c starts tracking again and checks that leaving the map
 * pauses updates and coming back resumes them.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Name order: the messages come before the first successful start, which the tracker keeps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GpsTest {
	private static MapScreen map;

	@BeforeClass
	public static void openMap() throws Exception {
		// Set before start so each delivery thread, which reads it once when it starts, waits 300
		// ms between positions instead of 1000.
		System.setProperty("gps.interval", "300");
		start();
		key(FIRE);
		// Waiting for the unlock as well as the screen, because keys sent while the map is locked
		// do not pan it.
		waitFor(() -> current() == MapViewHolder.mapScreen && !MapViewHolder.mapScreen.locked);
		map = MapViewHolder.mapScreen;
	}

	@Test
	public void a_locateSaysWhenThePhoneOrItsDeviceHasNoGps() throws Exception {
		// With no version property the app reports a phone without GPS. Once it is set,
		// gps.positions is still unset, so LocationProvider.getInstance returns null and the
		// device-unavailable message follows.
		System.clearProperty("microedition.location.version");
		key(SOFT, FIRE);
		waitFor(() -> map.messageBox.isVisible());
		assertEquals("对不起，您的手机不支持GPS定位！", map.messageBox.text);
		key(DOWN);
		assertFalse(map.messageBox.isVisible());
		System.setProperty("microedition.location.version", "1.0");
		key(SOFT, FIRE);
		waitFor(() -> map.messageBox.isVisible());
		assertEquals("对不起，当前GPS设备不可用！", map.messageBox.text);
		key(DOWN);
	}

	@Test
	public void b_locateFollowsThePositionsAndStopResetsTheMarker() throws Exception {
		// Eight positions. At 300 ms each, the last one arrives about 2.1 s after tracking starts,
		// and the provider sends nothing after it.
		System.setProperty("gps.positions", "39.9042,116.4074;39.9050,116.4090;39.9060,116.4100;39.9070,116.4110;"
				+ "39.9080,116.4120;39.9090,116.4130;39.9100,116.4140;39.9110,116.4150");
		key(SOFT, FIRE);
		waitFor(() -> map.player.located);
		assertEquals(1, map.gpsState);
		// Waits for the second fix; the marker offsets asserted next belong to that position.
		waitFor(() -> map.player.latitude == 39.9050);
		assertEquals(16, map.player.x);
		assertEquals(-8, map.player.y);
		key(FIRE);
		assertTrue(map.messageBox.text.indexOf("39.905") != -1);
		// DOWN closes the message. SOFT, DOWN, FIRE then chooses the stop entry, which clears
		// located and sets mode 2.
		key(DOWN, SOFT, DOWN, FIRE);
		assertFalse(map.player.located);
		assertEquals(2, map.params.mode);
		double latitude = map.player.latitude;
		// 700 ms covers two 300 ms intervals, so an unchanged latitude shows that no deliveries
		// arrived.
		Thread.sleep(700);
		assertEquals(latitude, map.player.latitude, 0);
	}

	@Test
	public void c_leavingTheMapPausesUpdatesAndComingBackResumesThem() throws Exception {
		key(SOFT, FIRE);
		waitFor(() -> map.player.located);
		key(SOFT, UP, FIRE);
		waitFor(() -> current() == AppConfig.menuCanvas);
		double latitude = map.player.latitude;
		Thread.sleep(700);
		assertEquals(latitude, map.player.latitude, 0);
		// The menu selection was not moved, so FIRE opens the map again.
		key(FIRE);
		// Resuming goes on from the provider's next unused position, so the latitude changes only
		// while positions remain.
		waitFor(() -> map.player.latitude != latitude);
	}
}
