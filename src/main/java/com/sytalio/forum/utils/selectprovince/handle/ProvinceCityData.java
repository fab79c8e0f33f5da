/*
 * Loads the province, city and district tree from an XML asset once and hands it out. The getters
 * call initProvinceDatas when the cached list is empty. That method picks the asset by type,
 * parses it with XmlParserHandler and replaces the cache with the result. Once the cache is
 * filled, it is returned whatever type later calls pass.
 */
package com.sytalio.forum.utils.selectprovince.handle;

import android.content.Context;
import android.content.res.AssetManager;

import com.sytalio.forum.utils.selectprovince.model.IBaseModel;
import com.sytalio.forum.utils.selectprovince.model.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * not thread-safe.
 */
public class ProvinceCityData {

    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_ADDRESS = 2;

    ArrayList<ProvinceModel> provinceList = new ArrayList<>();

    /**
     * Returns the cached list itself, so changes made by the caller change the cache.
     */
    public ArrayList<ProvinceModel> getAllData(int type) {
        if (null == provinceList || provinceList.size() <= 0) {
            initProvinceDatas(type);
        }
        return provinceList;
    }

    /**
     * Copies the cached provinces into a new list typed for IBaseModel consumers such as
     * SelectProvinceWheelAdapter. The province objects themselves are shared, not copied.
     */
    public ArrayList<IBaseModel> getData(int type) {
        if (null == provinceList || provinceList.size() <= 0) {
            initProvinceDatas(type);
        }
        ArrayList<IBaseModel> list = new ArrayList<>();
        for (ProvinceModel model : provinceList) {
            list.add(model);
        }
        return list;
    }

    public Context context;

    public ProvinceCityData(Context context) {
        this.context = context;
    }

    /**
     * Needs a non-null context. On any failure the error is printed and the cache keeps its
     * previous content, so an empty cache makes the next getter call load again.
     */
    public void initProvinceDatas(int type) {
        AssetManager asset = context.getAssets();
        try {
            String url = "province_data.xml";
            // Any type other than TYPE_ADDRESS reads province_data.xml.
            if (type == TYPE_ADDRESS) {
                url = "act_province_data.xml";
            }

            InputStream input = asset.open(url);
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
