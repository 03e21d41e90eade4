/*
 * Stand-in for the phone's JSR-205 messaging API (no registry serves it): the called members only.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);

	String getAddress();
}
