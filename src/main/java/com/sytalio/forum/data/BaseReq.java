/*
 * Infers the response class from the type argument a subclass gives to BaseReq.
 */
package com.sytalio.forum.data;

import com.gm.lib.net.AbsGMRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带返回类型的请求基类：未重写 getJsonCls 时，按泛型参数 T 解析返回数据
 */
public abstract class BaseReq<T> extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        Type type = getClass().getGenericSuperclass();
        // A direct subclass such as X extends BaseReq<Foo> yields Foo. A subclass whose direct
        // superclass is not parameterized, or whose type argument is itself generic, falls back to
        // the parent's getJsonCls.
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class) arg;
            }
        }
        return super.getJsonCls();
    }
}
