/*
 * Holds the opening and closing tag strings that mark flash and media blocks in post text.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubDetailPostVideoModel implements Serializable {
    public static final String START_FLASH = "[flash]";
    public static final String END_FLASH = "[/flash]";

    public static final String START_MEDIA = "[media]";
    public static final String END_MEDIA = "[/media]";

}
