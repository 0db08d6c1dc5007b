/*
 * Holds one history note's date, time and description as strings, matching the three columns that
 * getAllDescription returns.
 */
package com.melrizo.businessschedule;

public class objClientHistory {
    String strDate;
    String strTime;
    String strDescription;

    public String getStrDate() {
        return strDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public objClientHistory(String strDate,String strTime, String strDescription) {
        this.strDate = strDate;
        this.strTime=strTime;
        this.strDescription = strDescription;
    }
}
