/*
 * Base greenDAO converter that stores a list of models in one text column as a JSON array and
 * never hands null to either side.
 */
package com.sytalio.forum.db.convert.base;

import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 数据库转换工具,json-->model
 */
public class Models2StrConverter<T> implements PropertyConverter<ArrayList<T>, String> {


    @Override
    public ArrayList<T> convertToEntityProperty(String jsonStr) {

        ArrayList<T> data = new ArrayList<>();

        // Unusable text yields a new empty list, so entity code can iterate without a null check.
        return GMStrUtil.isValid(jsonStr) ?
                (ArrayList<T>) JsonUtil.getInstance().jsonStr2ModelList(jsonStr, getType()) :
                data;
    }

    @Override
    public String convertToDatabaseValue(ArrayList<T> value) {
        if (value == null) {
            // A null list is written as the JSON of an empty list.
            value = new ArrayList<>();
        }

        return JsonUtil.getInstance().model2JsonStr(value);
    }


    public Class<T> getType() {
        // The element type comes from the subclass's declared type argument, for example String
        // for ListStr2StrConverter.
        return (Class<T>) ((ParameterizedType) (this.getClass()
                .getGenericSuperclass())).getActualTypeArguments()[0];
    }
}
