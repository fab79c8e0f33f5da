/*
 * Extends DiscoverResp with one extra icon_round string, which defaults to empty.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.entity.find.DiscoverResp;

public class HomeSceneResp extends DiscoverResp {

    public String icon_round = "";

    @Override
    public String toString() {
        // Prints only icon_round and none of the inherited fields.
        return "HomeSceneResp{" +
                "icon_round='" + icon_round + '\'' +
                '}';
    }
}
