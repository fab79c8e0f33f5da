/*
 * Common view of a region node: its name, its children of type T, and a getType code taken from
 * the three constants, with each model returning its own code.
 */
package com.sytalio.forum.utils.selectprovince.model;

import java.util.ArrayList;

public interface IBaseModel<T extends IBaseModel> {

    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTRICT = 3;

    public abstract String getName();

    public ArrayList<T> getChild();

    public T getChild(int index);

    public void addChild(T child);

    int getType();
}
