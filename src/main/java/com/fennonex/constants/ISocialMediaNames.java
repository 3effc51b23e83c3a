/*
 * Lowercase network names, except GOOGLEPLUS, whose value "Google Plus" has capitals and a space.
 */
package com.fennonex.constants;

public interface ISocialMediaNames {
    String TWITTER = "twitter";
    String FACEBOOK = "facebook";
    String YOUTUBE = "youtube";
    String PINTEREST = "pinterest";
    String LINKEDIN = "linkedin";
    String GOOGLEPLUS = "Google Plus";
}
