/*
 * Gives club notices their own type with the same shape as DiscoverResp, adding no fields.
 */
package com.sytalio.forum.entity.club;

import com.sytalio.forum.entity.find.DiscoverResp;

public class ClubNoticeResp extends DiscoverResp {
}
