/*
 * Stand-in for the phone's JSR-179 location API (no registry serves it): the called members only.
 * The stand-in GPS device has one provider, so the criteria choose nothing.
 */
package javax.microedition.location;

public class Criteria {
	public void setHorizontalAccuracy(int accuracy) {
	}

	public void setVerticalAccuracy(int accuracy) {
	}

	public void setPreferredResponseTime(int time) {
	}

	public void setPreferredPowerConsumption(int level) {
	}

	public void setCostAllowed(boolean costAllowed) {
	}

	public void setSpeedAndCourseRequired(boolean required) {
	}

	public void setAltitudeRequired(boolean required) {
	}

	public void setAddressInfoRequired(boolean required) {
	}
}
