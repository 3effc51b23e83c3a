// Stand-in for the Facebook Android SDK (com.fennonex.accounts.facebook.lib.FacebookError): not the library; only the members this app calls.
package com.fennonex.accounts.facebook.lib;

/**
 * An error answer from the Graph API.
 */
public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
