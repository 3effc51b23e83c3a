package com.fennonex.constants;

public interface IAppAccountConstants {

	/* Facebook permissions asked at login: the account posts to the wall, comments and likes */
	String[] PERMISSIONS = new String[] { "publish_stream" };

}
