/*
 * Turns off greenDAO's SQL and bound-value logging, then touches DaoSessionUtil so the database
 * opens at startup.
 */
package com.sytalio.forum.db;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoUtil {
    public static void initGreenDao() {

        //关闭greenDao的log
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;

        DaoSessionUtil.getInstance();
    }
}
