/*
 * Holds one arrears entry for display: an id, the client's contact fields and an amount, all as
 * strings. The amount is the only field that can change after construction, so a shown balance can
 * be updated in place.
 */
package com.melrizo.businessschedule;

public class objArrears {

    private String strID;
    private String strName;
    private String strNickName;
    private String strAddress;
    private String strPhone;
    private String strCelPhone;
    private String strAmount;

    public objArrears(String strID, String strName, String strNickName, String strAddress, String strPhone, String strCelPhone, String strAmount) {
        this.strID = strID;
        this.strName = strName;
        this.strNickName = strNickName;
        this.strAddress = strAddress;
        this.strPhone = strPhone;
        this.strCelPhone = strCelPhone;
        this.strAmount = strAmount;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrNickName() {
        return strNickName;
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
    /**
     * The only setter, used to replace the displayed amount with a new balance.
     */
    public void setStrAmount (String strAmount){
        this.strAmount=strAmount;
    }
}
