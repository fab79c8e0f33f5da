/*
 * Turns SAX events from the region XML into a list of ProvinceModel trees. startElement creates a
 * model for each province, city or district tag. endElement attaches the finished model to the one
 * currently open above it and adds finished provinces to provinceList. Text content and other tags
 * are ignored.
 */
package com.sytalio.forum.utils.selectprovince.handle;

import com.sytalio.forum.utils.selectprovince.model.CityModel;
import com.sytalio.forum.utils.selectprovince.model.DistrictModel;
import com.sytalio.forum.utils.selectprovince.model.ProvinceModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    // 存储所有的解析对象
    private ArrayList<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    public ArrayList<ProvinceModel> getDataList() {
        return provinceList;
    }

    public XmlParserHandler() {
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The name comes from the element's first attribute by index, whatever that attribute is
        // called. When an element has no attributes, SAX returns null.
        if (qName.equals("province")) {
            // 实例化Province对象
            provinceModel = new ProvinceModel(attributes.getValue(0));
        } else if (qName.equals("city")) {
            // 实例化City对象
            cityModel = new CityModel(attributes.getValue(0));
        } else if (qName.equals("district")) {
            // 实例化District对象
            districtModel = new DistrictModel(attributes.getValue(0));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Depends on district nested inside city and city inside province, because the open city
        // and province are simply the ones created most recently.
        if (qName.equals("district")) {
            cityModel.addChild(districtModel);
        } else if (qName.equals("city")) {
            provinceModel.addChild(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }
    }

    /**
     * Models of the elements currently open at each level, replaced at each new start tag.
     */
    ProvinceModel provinceModel;
    CityModel cityModel;
    DistrictModel districtModel;

}
