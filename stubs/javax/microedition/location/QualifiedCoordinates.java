/*
 * Stand-in for the phone's JSR-179 location API (no registry serves it): the called members only.
 */
package javax.microedition.location;

public class QualifiedCoordinates {
	private final double latitude;
	private final double longitude;

	QualifiedCoordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
