/*
 * Passes GPS fixes to the current map screen. The GpsTracker's watchdog sets or clears screen, and
 * each valid fix moves the Player, queues a coordinates message for the GameState and ends the
 * locating note.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

/**
 * Receives the GPS fixes while a map screen is set: a valid fix moves the map's Player and queues
 * a message with the coordinates.
 */
final class LocationHandler implements LocationListener {
	MapScreen screen;

	LocationHandler(GpsTracker tracker, LocationProvider provider, MapScreen screen) {
		this.screen = screen;
		// Registers at once with the provider's default interval (-1) and a maximum location age
		// of 5 seconds.
		provider.setLocationListener(this, -1, 0, 5);
	}

	public final void locationUpdated(LocationProvider provider, Location location) {
		// screen is read once into a local, because the watchdog thread may set it to null between
		// the check and its use.
		MapScreen map = screen;
		if (map == null || location == null || !location.isValid()) {
			return;
		}
		QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
		map.player.moveTo(coordinates.getLatitude(), coordinates.getLongitude());
		GameState state = GameCanvas.getState(map);
		// The message queue is made on the first fix only.
		if (state.messages == null) {
			state.messages = new Vector(4);
		}
		// Inserting at index 0 keeps the newest message first.
		state.messages.insertElementAt(new Message("提示信息", "您的当前位置：\n纬度 " + coordinates.getLatitude()
				+ "\n经度 " + coordinates.getLongitude()), 0);
		// 1 marks a fix received; the watchdog resets it to 0 when tracking starts again.
		map.gpsState = (byte)1;
		map.hideLocating();
		map.repaint();
	}

	public final void providerStateChanged(LocationProvider provider, int newState) {
	}
}
