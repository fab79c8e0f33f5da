/*
 * Inner PeopleDelete and PetDelete each carry one int id. Both are non-static, so they are created
 * through an instance made by the outer no-argument constructor.
 */
package com.sytalio.forum.event;

/**
 * 线下活动 已报名常用宠物 删除
 * */
public class OfflineActivityDeleteEvent {
    public OfflineActivityDeleteEvent(){

    }

    public class PeopleDelete {
        public int id;
        public PeopleDelete(int id){
            this.id = id;
        }
    }

    public class PetDelete {
        public int id;
        public PetDelete(int id){
            this.id = id;
        }
    }
}
