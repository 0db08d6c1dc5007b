package com.melrizo.businessschedule;

/**
 * Holds one client's details, all kept as text; amount is a string that readers parse themselves.
 * The description typed for the client and whether it was written stay here, not in the row's view.
 */
public class objScheduleWritting {


    //*************************Declain
    private String strID,strName,strNickName,strLastDescription,strAddress,strPhone,strCelPhone,strAmount;
    private String strDescription = "";
    private boolean blnWritten = false;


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
    public String getStrDescription() {
        return strDescription;
    }
    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }
    public boolean getBlnWritten() {
        return blnWritten;
    }
    public void setBlnWritten(boolean blnWritten) {
        this.blnWritten = blnWritten;
    }




}
