/*
 * Expands a start–end date range into one Year per calendar year, kept in two parallel lists where
 * yearsDes.get(i) describes years.get(i). The two-argument constructor always lists years newest
 * first. The three-argument one goes newest first when isReverse is true and oldest first
 * otherwise.
 */
package com.sytalio.forum.utils.selectdate;

import com.sytalio.forum.utils.selectdate.model.Year;

import java.util.ArrayList;
import java.util.Date;

public class DateDatas {

    ArrayList<Year> years = new ArrayList<Year>();
    ArrayList<String> yearsDes = new ArrayList<String>();

    Date startDate;
    Date endDate;


    public DateDatas(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        // Date.getYear counts from 1900, so a range from 1990 to 1992 loops i over 92, 91, 90; if
        // startDate falls in a later year than endDate, the loop adds nothing.
        for (int i = endDate.getYear(); i >= startDate.getYear(); i--) {
            Year year = new Year(startDate, endDate, i);

            yearsDes.add(year.getYearDes());
            years.add(year);
        }
    }

    public DateDatas(Date startDate, Date endDate, boolean isReverse) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (isReverse) {
            for (int i = endDate.getYear(); i >= startDate.getYear(); i--) {
                Year year = new Year(startDate, endDate, i,true);

                yearsDes.add(year.getYearDes());
                years.add(year);
            }
        } else {
            for (int i = startDate.getYear(); i <= endDate.getYear(); i++) {
                Year year = new Year(startDate, endDate, i,false);

                yearsDes.add(year.getYearDes());
                years.add(year);
            }
        }
    }

    public ArrayList<Year> getYears() {
        return years;
    }

    public ArrayList<String> getYearsDes() {
        return yearsDes;
    }


}
