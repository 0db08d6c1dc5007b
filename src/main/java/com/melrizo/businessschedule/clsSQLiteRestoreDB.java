/*
 * Opens a separately named SQLite file, such as a backup copy, only to read its tables back. It
 * uses the same table and column names as clsSQLite. onCreate and onUpgrade are empty, so this
 * class never creates or migrates tables and the file must already contain them. A version-1 file
 * opened here is marked version 2 without gaining an arrears table. getAllData returns every row
 * of one table, sorted by a chosen column.
 */
package com.melrizo.businessschedule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class clsSQLiteRestoreDB extends SQLiteOpenHelper {

    private static final int dbVersion = 2;

    /**
     * An instance field that the constructor overwrites with the file name passed in.
     */
    public String DATABASE_NAME = "Business.db";

    public String TABLE_NAME_CLIENT = "tblClient";
    public static final String CCOL_CId="colCId";
    public static final String CCOL_CName="colCName";
    public static final String CCOL_CNickName="colCNickName";
    public static final String CCOL_CPhone="colCPhone";
    public static final String CCOL_CCelPhone="colCCelPhone";
    public static final String CCOL_CAddress="colCAddress";
    public static final String CCOL_CDescription="colCDescription";
    public static final String CCOL_CNotifyPeriod="colCNotifyPeriod";
    public static final String CCOL_CPeriodMode="colCPeriodMode";
    public static final String CCOL_CNextTime="colCNextTime";
    public static final String CCOL_CStatus="colCStatus";
    public static final String CCOL_CDate="colCDate";
    private final String TABLE_SQL_CLIENT = "CREATE TABLE "+ TABLE_NAME_CLIENT + " (" + CCOL_CId + " 	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + CCOL_CName +" 	TEXT,"+CCOL_CNickName+" 	TEXT," +CCOL_CPhone+" 	TEXT,"+CCOL_CCelPhone+" 	TEXT,"+CCOL_CAddress+" 	TEXT,"+CCOL_CDescription+" 	TEXT,"+CCOL_CNotifyPeriod+" 	INTEGER,"+CCOL_CPeriodMode+" 	INTEGER,"+CCOL_CNextTime+" TEXT,"+CCOL_CStatus+" 	INTEGER,"+CCOL_CDate+" TEXT);";;

    public String TABLE_NAME_HISTORY = "tblHistory";
    public static final String HCOL_HId="colHId";
    public static final String HCOL_CIdRel="colCIdRel";
    public static final String HCOL_HDescription="colHDescription";
    public static final String HCOL_HDate="colHDate";
    public static final String HCOL_HTime="colHTime";
    private final String TABLE_SQL_HISTORY = "CREATE TABLE "+ TABLE_NAME_HISTORY + " (" + HCOL_HId + " 	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + HCOL_CIdRel +" 	INTEGER,"+HCOL_HDescription+" 	TEXT," +HCOL_HDate+" 	TEXT,"+HCOL_HTime+" 	TEXT"+");";

    //*********** Version 2 ***********
    public String TABLE_NAME_ARREARS = "tblArrears";
    public static final String ACOL_AId="colAId";
    public static final String ACOL_CIdRel="colACIdRel";
    public static final String ACOL_ATotalAmount="colATotalAmount";
    public static final String ACOL_AAmount="colAAmount";
    public static final String ACOL_ADate="colADate";
    private final String TABLE_SQL_ARREARS = "CREATE TABLE "+ TABLE_NAME_ARREARS + " (" + ACOL_AId + " \tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + ACOL_CIdRel +" 	INTEGER,"+ACOL_ATotalAmount+" \tREAL," +ACOL_AAmount+" \tREAL,"+ACOL_ADate+" 	TEXT"+");";

    Context cntContext;

    /**
     * strDBName is the file SQLiteOpenHelper opens. Nothing is opened until getAllData runs.
     */
    public clsSQLiteRestoreDB(Context context, String strDBName) {
        super(context, strDBName, null, dbVersion);
        cntContext = context;
        DATABASE_NAME=strDBName;
    }

    /**
     * Sorts ascending by strColName; for example, sorting by colCId returns clients in id order.
     * If the file does not exist, opening creates an empty database with no tables, and the query
     * then throws.
     */
    public Cursor getAllData(String strTblName, String strColName) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM " + strTblName +" ORDER BY "+strColName+" ASC", null);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
