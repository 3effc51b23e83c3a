/*
 * Mixed app-wide constants: language names, JSON file base names, alert type labels, play and
 * pause labels, and two base locations.
 */
package com.fennonex.constants;

public interface IStringConstants {
    String ENGLISH = "English";
    String ARABIC = "Arabic";
    String JSONFILE = "Json";
    String JSONFILEAR = "Json-ar";
    /**
     * A String "0", not an int, so it must be compared as text.
     */
    String THEMESTATUS = "0";
    int DESIGNTYPE = 6;
    String SLIDING = "sliding";
    String SPLASH = "splash";
    String TALERT = "Text";
    String AALERT = "Audio";
    String IALERT = "Image";
    String PALERT = "PDF";
    String LALERT = "Labalert";
    String VALERT = "Video";
    String DEVLINK = "http://dev.hospital.example/html/";
    String PLAY = "Play";
    String PAUSE = "Pause";
    String ASSET_PATH="file:///android_asset/www/alsharq/";
}
