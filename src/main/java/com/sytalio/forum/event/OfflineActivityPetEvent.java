/*
 * Inner SetType carries one int id and needs an enclosing OfflineActivityPetEvent instance to
 * construct.
 */
package com.sytalio.forum.event;

/**
 * 宠物信息设置
 * */
public class OfflineActivityPetEvent {
    public OfflineActivityPetEvent(){

    }

    public class SetType {
        public int id;
        public SetType(int id){
            this.id = id;
        }
    }
}
