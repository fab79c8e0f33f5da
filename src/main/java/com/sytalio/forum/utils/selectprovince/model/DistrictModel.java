/*
 * Leaf of the region tree: a name and an optional zipcode, with no children. XmlParserHandler uses
 * the name-only constructor, so zipcode stays empty there.
 */
package com.sytalio.forum.utils.selectprovince.model;

import java.util.ArrayList;

public class DistrictModel extends BaseModel implements IBaseModel {

    public DistrictModel(String name, String zipcode) {
        super();
        this.name = name;
        this.zipcode = zipcode;
    }

    public DistrictModel(String name) {
        this(name, "");
    }

    @Override
    public String getName() {
        return name;
    }

    public String getZipCode() {
        return zipcode;
    }

    /**
     * Returns a fresh empty list on each call, so adding to it changes nothing.
     */
    @Override
    public ArrayList<IBaseModel> getChild() {
        return new ArrayList<>();
    }

    @Override
    public IBaseModel getChild(int index) {
        // Unlike the other levels, any index here gives null rather than a placeholder.
        return null;
    }

    @Override
    public String toString() {
        return "DistrictModel{" +
                super.toString() +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_DISTRICT;
    }

    /**
     * Ignores the child, so a district never holds children.
     */
    @Override
    public void addChild(IBaseModel child) {

    }


}
