/*
 * Serializable result that carries only the integer id of a collection entry.
 */
package com.sytalio.forum.entity.special_content;

import java.io.Serializable;

public class SpecialContentCollectResp implements Serializable {
    public int collect_id;//收藏id
}
