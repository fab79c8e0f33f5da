/*
 * A city node that holds its districts in insertion order as the middle level of the region tree.
 */
package com.sytalio.forum.utils.selectprovince.model;

import java.util.ArrayList;

public class CityModel extends BaseModel implements IBaseModel<DistrictModel> {
    private ArrayList<DistrictModel> districtList = new ArrayList<>();// 县级市列表

    /**
     * Stores the given list itself, not a copy.
     */
    public CityModel(String name, ArrayList<DistrictModel> districtModels) {
        super();
        this.name = name;
        this.districtList = districtModels;
    }

    public CityModel(String name) {
        this(name, new ArrayList<DistrictModel>());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<DistrictModel> getChild() {
        return districtList;
    }

    /**
     * An out-of-range index gives a placeholder with an empty name instead of an error. With three
     * districts, index 3 returns a new DistrictModel(""), but a negative index still throws from
     * ArrayList.get.
     */
    @Override
    public DistrictModel getChild(int index) {
        if (districtList.size() > index) {
            return districtList.get(index);
        }
        return new DistrictModel("");
    }

    @Override
    public void addChild(DistrictModel child) {
        districtList.add(child);
    }

    @Override
    public String toString() {
        return "CityModel{" +
                super.toString() +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_CITY;
    }
}
