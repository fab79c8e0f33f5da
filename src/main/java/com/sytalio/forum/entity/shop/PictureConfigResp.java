/*
 * Adds an id and a weight to DiscoverResp's description, icon, type and url for advertising
 * entries; toString prints all six.
 */
package com.sytalio.forum.entity.shop;

import com.sytalio.forum.entity.find.DiscoverResp;

    public class PictureConfigResp extends DiscoverResp {
        public String id = "";
        public int weight;

        @Override
        public String toString() {
            return "PictureConfigResp{" +
                    "id='" + id + '\'' +
                    ", description='" + description + '\'' +
                    ", icon='" + icon + '\'' +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", weight=" + weight +
                    '}';
        }
}
