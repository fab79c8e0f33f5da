/*
 * Top level of the region tree: a province name with its cities in insertion order, which
 * XmlParserHandler fills through addChild.
 */
package com.sytalio.forum.utils.selectprovince.model;

import java.util.ArrayList;

public class ProvinceModel extends BaseModel implements IBaseModel<CityModel> {

    private ArrayList<CityModel> cityModels = new ArrayList<>();

    /**
     * Keeps the passed list by reference.
     */
    public ProvinceModel(String name, ArrayList<CityModel> cityModels) {
        super();
        this.name = name;
        this.cityModels = cityModels;
    }

    public ProvinceModel(String name) {
        this(name, new ArrayList<CityModel>());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<CityModel> getChild() {
        return cityModels;
    }

    /**
     * An index beyond the last city yields a placeholder CityModel with an empty name. For
     * example, two cities and index 5 give that placeholder.
     */
    @Override
    public CityModel getChild(int index) {
        if (cityModels.size() > index) {
            return cityModels.get(index);
        }
        return new CityModel("");
    }

    @Override
    public void addChild(CityModel child) {
        cityModels.add(child);
    }

    @Override
    public String toString() {
        return "ProvinceModel{" +
                super.toString() +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_PROVINCE;
    }
}
