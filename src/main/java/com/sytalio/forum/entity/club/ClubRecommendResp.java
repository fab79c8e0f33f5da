/*
 * Serializable entry of the recommended-post template list; getType turns the server's type code
 * into a local display type.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

/**
 * 推荐新帖model
 */
public class ClubRecommendResp implements Serializable {

    public int    id;
    public int    type;
    public int    sort;
    public String description = "";

    // 将服务端的type映射为本地的展示类型
    public int getType() {
        // Server types map as 1→0, 78→1, 2→2, 2001→3 and 76→4. Any other value, including 0, falls
        // back to 0, the same as type 1.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 76:
                return 4;
            case 2001:
                return 3;
            case 78:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return "ClubRecommendResp{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", description='" + description + '\'' +
                ", sort=" + sort +
                '}';
    }
}
