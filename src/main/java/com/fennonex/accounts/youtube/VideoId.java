/*
 * Marks a YouTubeId as naming a video, with no behaviour of its own.
 */
package com.fennonex.accounts.youtube;

public class VideoId extends YouTubeId {

	public VideoId(String pId) {
		super(pId);
	}

}
