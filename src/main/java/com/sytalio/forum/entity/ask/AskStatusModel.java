/*
 * One pet-condition item offered when asking. key names the field in the ask request, and options
 * lists the choices.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提问时的一项宠物状况（如是否绝育），key 为提问请求里的字段名，options 为可选项
 */
public class AskStatusModel implements Serializable {

    public String key = "";
    public String title = "";
    public ArrayList<StatusModel> options = new ArrayList<StatusModel>();
}
