// Stand-in for the Verdandi SDK's exception for an API the device does not offer.
package me.gall.verdandi;

public class APINotAvailableException extends Exception {
	public APINotAvailableException(String message) {
		super(message);
	}
}
