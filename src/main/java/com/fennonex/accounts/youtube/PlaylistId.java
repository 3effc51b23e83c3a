/*
 * Marks a YouTubeId as naming a playlist, with no behaviour of its own.
 */
package com.fennonex.accounts.youtube;

public class PlaylistId extends YouTubeId {

	public PlaylistId(String pId) {
		super(pId);
	}

}
