package com.melrizo.businessschedule;

/**
 * Holds one client's details, all kept as text; amount is a string that readers parse themselves.
 */
public class objScheduleWritting {


    //*************************Declain
    private String strID,strName,strNickName,strLastDescription,strAddress,strPhone,strCelPhone,strAmount;


    //*************************Responsable Function
    public objScheduleWritting(String strID, String strName, String strNickName, String strLastDescription, String strAddress, String strPhone, String strCelPhone, String strAmount) {
        this.strID = strID;
        this.strName = strName;
        this.strNickName = strNickName;
        this.strLastDescription = strLastDescription;
        this.strAddress = strAddress;
        this.strPhone = strPhone;
        this.strCelPhone = strCelPhone;
        this.strAmount = strAmount;
    }


    //*************************Handled Function
    public String getStrID() {
        return strID;
    }
    public String getStrName() {
        return strName;
    }
    public String getStrNickName() {
        return strNickName;
    }
    public String getStrLastDescription() {
        return strLastDescription;
    }
    public String getStrAddress() {
        return strAddress;
    }
    public String getStrPhone() {
        return strPhone;
    }
    public String getStrCelPhone() {
        return strCelPhone;
    }
    public String getStrAmount() {
        return strAmount;
    }




}
