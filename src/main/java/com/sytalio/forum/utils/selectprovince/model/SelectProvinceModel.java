/*
 * Holds one chosen province, city and district. Each getter substitutes an empty-named model when
 * its field is null. Otherwise it casts to the concrete class, which throws ClassCastException if
 * a different IBaseModel implementation was stored.
 */
package com.sytalio.forum.utils.selectprovince.model;

public class SelectProvinceModel {
    public IBaseModel provinceModel;
    public IBaseModel cityModel;
    public IBaseModel districtModel;

    public SelectProvinceModel(IBaseModel provinceModel, IBaseModel cityModel, IBaseModel districtModel) {
        this.provinceModel = provinceModel;
        this.cityModel = cityModel;
        this.districtModel = districtModel;
    }

    public ProvinceModel getProvinceModel() {

        if (null == provinceModel) {
            return new ProvinceModel("");
        }
        return (ProvinceModel) provinceModel;
    }

    public CityModel getCityModel() {
        if (null == cityModel) {
            return new CityModel("");
        }
        return (CityModel) cityModel;
    }

    public DistrictModel getDistrictModel() {
        if (null == districtModel) {
            return new DistrictModel("");
        }
        return (DistrictModel) districtModel;
    }

}
