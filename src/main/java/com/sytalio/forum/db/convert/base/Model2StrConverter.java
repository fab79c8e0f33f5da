/*
 * Base greenDAO property converter that stores one model object in a text column as JSON and
 * parses it back to the subclass's type argument.
 */
package com.sytalio.forum.db.convert.base;

import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.JsonUtil;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 数据库转换工具,json-->model
 */
public class Model2StrConverter<T> implements PropertyConverter<T, String> {


    @Override
    public T convertToEntityProperty(String jsonStr) {
        // Text that GMStrUtil.isValid rejects reads back as null instead of being parsed.
        return GMStrUtil.isValid(jsonStr) ?
                JsonUtil.getInstance().jsonStr2Model(jsonStr, getType()) :
                null;

    }

    @Override
    public String convertToDatabaseValue(T model) {
        if (model == null) {
            return "";
        }
        return JsonUtil.getInstance().model2JsonStr(model);
    }


    public Class<T> getType() {
        // Reads T from the direct superclass's generic signature, so it works only on a subclass
        // that declares a concrete type argument.
        return (Class<T>) ((ParameterizedType) (this.getClass()
                .getGenericSuperclass())).getActualTypeArguments()[0];
    }
}
