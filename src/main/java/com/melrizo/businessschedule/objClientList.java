/*
 * Holds one row of the client list as set by its constructor: ID, name, nickname, next-time text
 * and a status, read back only through getters. rcvClientAdapter treats status 0 as having no next
 * time and shows a placeholder date instead of strNextTime.
 */
package com.melrizo.businessschedule;

public class objClientList {


    //***********************Declain
    int intID,intStatus;
    String strName,strNickName,strNextTime;


    //***********************Responsable Fuction
    public objClientList(int intID, String strName, String strNickName, String strNextTime,int intStatus) {
        this.intID = intID;
        this.strName = strName;
        this.strNickName = strNickName;
        this.strNextTime = strNextTime;
        this.intStatus = intStatus;
    }


    //***********************Handled Function
    public int getIntID() {
        return intID;
    }
    public int getIntStatus() {
        return intStatus;
    }
    public String getStrName() {
        return strName;
    }
    public String getStrNickName() {
        return strNickName;
    }
    public String getStrNextTime() {
        return strNextTime;
    }




}
