/*
 * One collected scene from the scene collection list, identified by sid (the same id
 * CollectSceneReq sends), with status, image and name. image and name have no default and stay
 * null if the reply omits them.
 */
package com.sytalio.forum.entity.collect;

import java.io.Serializable;

public class CollectSceneListResp implements Serializable {

    public int sid;
    public int status;
    public String image;
    public String name;

    @Override
    public String toString() {
        return "CollectSceneListResp{" +
            "sid='" + sid + '\'' +
            "status='" + status + '\'' +
            "image='" + image + '\'' +
            "name='" + name + '\'' +
        '}';
    }
}
