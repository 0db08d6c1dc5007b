package com.melrizo.businessschedule;

/**
 * One row of the schedule timeline: type 1 is an upcoming next-visit date, type 2 the clients due
 * now ("time up") and type 3 a past visit date; the detail names the clients of that row.
 */
public class Trace {
    private int intType;
    private String strDate, strDetail;

    public Trace(int intType, String strDate, String strDetail) {
        this.intType = intType;
        this.strDate = strDate;
        this.strDetail = strDetail;
    }

    public int getintType() {
        return intType;
    }

    public String getstrDate() {
        return strDate;
    }

    public String getstrDetail() {
        return strDetail;
    }
}
