package unnamed;

/**
 * The user's own position on the map, from GPS: x and y are its offset in pixels from the centre
 * of the visible map, 10000 pixels a degree from the first fix, which sits at the centre.
 */
final class Player extends Entity {
	boolean located = false;
	double latitude;
	double longitude;
	int x = 0;
	int y = 0;
	private double originLatitude;
	private double originLongitude;

	final void moveTo(double latitude, double longitude) {
		if (!located) {
			originLatitude = latitude;
			originLongitude = longitude;
			located = true;
		}
		this.latitude = latitude;
		this.longitude = longitude;
		x = (int)Math.floor((longitude - originLongitude) * 10000 + 0.5);
		y = (int)Math.floor((originLatitude - latitude) * 10000 + 0.5);
	}

	final void reset() {
		located = false;
		x = 0;
		y = 0;
	}
}
