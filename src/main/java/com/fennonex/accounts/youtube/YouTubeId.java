/*
 * Abstract base holding nothing; its constructor ignores the id given.
 */
package com.fennonex.accounts.youtube;

public abstract class YouTubeId {

	public YouTubeId(String pId) {
	}

}
