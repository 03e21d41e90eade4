/*
 * Stand-in for the phone's GPS device behind the JSR-179 location API (no registry serves it).
 * The positions come from the system property gps.positions ("lat,lon;lat,lon;..."). A
 * registered listener gets them in order on a thread of the provider's, one every gps.interval
 * milliseconds (default 1000); after the last it gets no more. Without positions there is no device: getInstance returns null.
 */
package javax.microedition.location;

import java.util.ArrayList;
import java.util.List;

public class LocationProvider {
	private final List<double[]> positions;
	private int next = 0;
	private LocationListener listener = null;
	private Thread thread = null;

	private LocationProvider(List<double[]> positions) {
		this.positions = positions;
	}

	public static LocationProvider getInstance(Criteria criteria) {
		List<double[]> positions = new ArrayList<>();
		for (String pair : System.getProperty("gps.positions", "").split(";")) {
			String[] parts = pair.trim().split(",");
			if (parts.length == 2) {
				positions.add(new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) });
			}
		}
		return positions.isEmpty() ? null : new LocationProvider(positions);
	}

	/**
	 * A null listener stops the deliveries; setting one again goes on from the next position.
	 */
	public synchronized void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge) {
		this.listener = listener;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (listener != null) {
			thread = new Thread(this::deliver, "gps-device");
			thread.setDaemon(true);
			thread.start();
		}
	}

	private void deliver() {
		long pause = Long.getLong("gps.interval", 1000L);
		while (true) {
			LocationListener target;
			double[] position;
			synchronized (this) {
				if (Thread.currentThread() != thread || next >= positions.size()) {
					return;
				}
				target = listener;
				position = positions.get(next++);
			}
			target.locationUpdated(this, new Location(new QualifiedCoordinates(position[0], position[1])));
			try {
				Thread.sleep(pause);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
