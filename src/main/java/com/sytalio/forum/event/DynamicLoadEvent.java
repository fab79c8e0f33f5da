/*
 * Carries a load result: the status code, the raw data string, and the id and type of the item the
 * data belongs to.
 */
package com.sytalio.forum.event;

/** 动态加载完成，status 1 为成功 */
public class DynamicLoadEvent {
    public int status;
    public String data;
    public String id;
    public int type;

    public DynamicLoadEvent(int status, String data, String id, int type) {
        this.status = status;
        this.data = data;
        this.id = id;
        this.type = type;
    }
}
