/*
 * Stand-in for the phone's JSR-179 location API (no registry serves it): the called members only.
 */
package javax.microedition.location;

public interface LocationListener {
	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
