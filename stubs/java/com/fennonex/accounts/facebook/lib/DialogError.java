// Stand-in for the Facebook Android SDK (com.fennonex.accounts.facebook.lib.DialogError): not the library; only the members this app calls.
package com.fennonex.accounts.facebook.lib;

/**
 * The sign-in dialog could not be shown or loaded.
 */
public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
