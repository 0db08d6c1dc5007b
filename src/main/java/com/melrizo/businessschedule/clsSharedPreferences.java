/*
 * Wraps one private SharedPreferences file with typed read and write helpers and a use counter.
 * Each write opens an editor, stores one key, commits synchronously and returns true. Doubles are
 * stored as the bits of a long, because SharedPreferences has no double type. fncAumentUseTime
 * reads the counter, adds one and writes it back.
 */
package com.melrizo.businessschedule;

import android.content.Context;
import android.content.SharedPreferences;

public class clsSharedPreferences {
    private  String strPreferences="LA-Preferences";
    private SharedPreferences sprSetting;
    private Context cntContext;
    private String strUseTime="LA-UseTime";
    public clsSharedPreferences(Context cntContext){
        this.cntContext = cntContext;
        sprSetting = this.cntContext.getSharedPreferences(strPreferences, Context.MODE_PRIVATE);
    }
    public boolean fncWriteBoolean (String strElement, boolean blnValue){
        SharedPreferences.Editor editor = sprSetting.edit();

        editor.putBoolean(strElement, blnValue);
        // commit blocks until the value is written to disk.
        editor.commit();
        return true;
    }
    public boolean fncWriteString (String strElement, String strValue){
        SharedPreferences.Editor editor = sprSetting.edit();

        editor.putString(strElement, strValue);
        editor.commit();
        return true;
    }
    public boolean fncWriteInt (String strElement, int intValue){
        SharedPreferences.Editor editor = sprSetting.edit();

        editor.putInt(strElement, intValue);
        editor.commit();
        return true;
    }
    public  boolean fncWriteDouble( String strElement, double value ){
        SharedPreferences.Editor editor = sprSetting.edit();
        // Stores the exact bit pattern, so for example 1.5 reads back as exactly 1.5 through
        // longBitsToDouble.
        editor.putLong(strElement, Double.doubleToRawLongBits(value));
        editor.commit();
        return true;
    }
    public boolean fncReadBoolean (String strElement, boolean blnDefault){
        return sprSetting.getBoolean(strElement, blnDefault);
    }
    public String fncReadString (String strElement, String strDefault){
        return sprSetting.getString(strElement, strDefault);
    }
    public int fncReadInt (String strElement, int intDefault){
        return sprSetting.getInt(strElement, intDefault);
    }
    public  double fncReadDouble( String strElement, double defaultValue ){
        // The default is converted to bits as well, so a missing key returns defaultValue
        // unchanged.
        return Double.longBitsToDouble(sprSetting.getLong(strElement, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * The counter starts at 0 when absent, so the first call stores and returns 1.
     */
    public int fncAumentUseTime(){
        int intUseTime=fncReadInt(strUseTime,0);
        intUseTime+=1;
        fncWriteInt(strUseTime,intUseTime);
        return intUseTime;
    }
}
