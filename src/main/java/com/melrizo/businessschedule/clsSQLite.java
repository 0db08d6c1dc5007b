/*
 * Manages the app's SQLite file "Business.db" with three tables: clients, a history of dated notes
 * per client, and arrears (amounts owed) linked to a client by id. Insert and update methods build
 * ContentValues from typed arguments and write them through getWritableDatabase. Query methods
 * return raw Cursors that the caller must read and close. Most of them first call isCreated and
 * return null when the file is missing, so callers must handle a null Cursor. The restore methods
 * reinsert backup rows and keep the client ids, so the link columns in history and arrears still
 * point at the right client.
 */
package com.melrizo.businessschedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class clsSQLite extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper. A file opened at version 1 goes through
     * onUpgrade, which adds the arrears table. Raising this number needs a matching branch in
     * onUpgrade.
     */
    private static final int dbVersion = 2;

    public static final String DATABASE_NAME = "Business.db";

    /**
     * Non-final instance field. The CREATE statement below is built from it when the object is
     * constructed. tblReset compares a table name against it to choose which CREATE statement to
     * run.
     */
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
    /**
     * Id is assigned by AUTOINCREMENT. Notify period and mode are integers, and the next time is
     * text. Every query below treats status 1 as active. The creation date is text in the form
     * yyyy/MM/dd.
     */
    private final String TABLE_SQL_CLIENT = "CREATE TABLE "+ TABLE_NAME_CLIENT + " (" + CCOL_CId + " 	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + CCOL_CName +" 	TEXT,"+CCOL_CNickName+" 	TEXT," +CCOL_CPhone+" 	TEXT,"+CCOL_CCelPhone+" 	TEXT,"+CCOL_CAddress+" 	TEXT,"+CCOL_CDescription+" 	TEXT,"+CCOL_CNotifyPeriod+" 	INTEGER,"+CCOL_CPeriodMode+" 	INTEGER,"+CCOL_CNextTime+" TEXT,"+CCOL_CStatus+" 	INTEGER,"+CCOL_CDate+" TEXT);";

    public String TABLE_NAME_HISTORY = "tblHistory";
    public static final String HCOL_HId="colHId";
    /**
     * Holds the client's colCId. No foreign key is declared, so the link is kept only by the code
     * that inserts rows.
     */
    public static final String HCOL_CIdRel="colCIdRel";
    public static final String HCOL_HDescription="colHDescription";
    public static final String HCOL_HDate="colHDate";
    public static final String HCOL_HTime="colHTime";
    private final String TABLE_SQL_HISTORY = "CREATE TABLE "+ TABLE_NAME_HISTORY + " (" + HCOL_HId + " 	INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + HCOL_CIdRel +" 	INTEGER,"+HCOL_HDescription+" 	TEXT," +HCOL_HDate+" 	TEXT,"+HCOL_HTime+" 	TEXT"+");";

    //*********** Version 2 ***********
    public String TABLE_NAME_ARREARS = "tblArrears";
    public static final String ACOL_AId="colAId";
    /**
     * Holds the client's colCId. Its name differs from the history link column "colCIdRel".
     */
    public static final String ACOL_CIdRel="colACIdRel";
    /**
     * The original debt. It is written once and never changed by updateArrearsData.
     */
    public static final String ACOL_ATotalAmount="colATotalAmount";
    /**
     * The remaining balance. It starts equal to the total, and the arrears queries treat a value
     * above 0 as still owed.
     */
    public static final String ACOL_AAmount="colAAmount";
    public static final String ACOL_ADate="colADate";
    private final String TABLE_SQL_ARREARS = "CREATE TABLE "+ TABLE_NAME_ARREARS + " (" + ACOL_AId + " \tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," + ACOL_CIdRel +" 	INTEGER,"+ACOL_ATotalAmount+" \tREAL," +ACOL_AAmount+" \tREAL,"+ACOL_ADate+" 	TEXT"+");";
    /**
     * Kept so that isCreated can find the database file without opening it.
     */
    Context cntContext;

    public clsSQLite(Context context) {
        // SQLiteOpenHelper opens lazily. The file is only created on the first getWritableDatabase
        // call, which then runs onCreate.
        super(context, DATABASE_NAME, null, dbVersion);
        cntContext = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a brand-new file, so it creates all three tables at once. Files
        // from version 1 get the arrears table from onUpgrade instead.
        db.execSQL(TABLE_SQL_CLIENT);
        db.execSQL(TABLE_SQL_HISTORY);
        db.execSQL(TABLE_SQL_ARREARS);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 file has no arrears table. For example, an upgrade from 1 to 2 creates it
        // and leaves the existing client and history rows untouched.
        if (oldVersion < 2){
            db.execSQL(TABLE_SQL_ARREARS);
        }
    }
    public boolean isCreated() {
        // Checks only whether the file exists. This lets the read methods avoid opening the
        // helper, because opening would create an empty database as a side effect.
        File dbFile = cntContext.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. The creation
     * date is always today, taken from the device clock.
     */
    public long insertClientData(String strCName, String strCNickName, String strCPhone, String strCCelPhone, String strCAddress, String strCDescription, int intCNotifyPeriod, int intCPeriodMode, String strCNextTime, int intCStatus){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CCOL_CName,strCName);
        contentValues.put(CCOL_CNickName,strCNickName);
        contentValues.put(CCOL_CPhone, strCPhone);
        contentValues.put(CCOL_CCelPhone, strCCelPhone);
        contentValues.put(CCOL_CAddress, strCAddress);
        contentValues.put(CCOL_CDescription, strCDescription);
        contentValues.put(CCOL_CNotifyPeriod, intCNotifyPeriod);
        contentValues.put(CCOL_CPeriodMode, intCPeriodMode);
        contentValues.put(CCOL_CNextTime, strCNextTime);
        contentValues.put(CCOL_CStatus, intCStatus);
        // Uses zero-padded year/month/day, so comparing these strings as text gives the same order
        // as comparing the dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        contentValues.put(CCOL_CDate, sdf.format(new Date()));
        return db.insert(TABLE_NAME_CLIENT,null,contentValues);
    }
    /**
     * Rewrites every client field except the id and the creation date. Returns the number of rows
     * changed, which is 0 when no client has that id.
     */
    public Integer updateClientData(int intCId, String strCName, String strCNickName, String strCPhone, String strCCelPhone, String strCAddress, String strCDescription, int intCNotifyPeriod, int intCPeriodMode, String strCNextTime, int intCStatus) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CCOL_CName, strCName);
        contentValues.put(CCOL_CNickName, strCNickName);
        contentValues.put(CCOL_CPhone, strCPhone);
        contentValues.put(CCOL_CCelPhone, strCCelPhone);
        contentValues.put(CCOL_CAddress, strCAddress);
        contentValues.put(CCOL_CDescription, strCDescription);
        contentValues.put(CCOL_CNotifyPeriod, intCNotifyPeriod);
        contentValues.put(CCOL_CPeriodMode, intCPeriodMode);
        contentValues.put(CCOL_CNextTime, strCNextTime);
        contentValues.put(CCOL_CStatus, intCStatus);
        return db.update(TABLE_NAME_CLIENT, contentValues, CCOL_CId + "=?", new String[]{String.valueOf(intCId)});
    }
    /**
     * Same as insertClientData, but keeps the id and the creation date taken from the backup instead
     * of stamping today's date, so the backup's history and arrears rows find their client.
     */
    public long restoreClientData(int intCId, String strCName, String strCNickName, String strCPhone, String strCCelPhone, String strCAddress, String strCDescription, int intCNotifyPeriod, int intCPeriodMode, String strCNextTime, int intCStatus,String strCDate){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CCOL_CName,strCName);
        contentValues.put(CCOL_CNickName,strCNickName);
        contentValues.put(CCOL_CPhone, strCPhone);
        contentValues.put(CCOL_CCelPhone, strCCelPhone);
        contentValues.put(CCOL_CAddress, strCAddress);
        contentValues.put(CCOL_CDescription, strCDescription);
        contentValues.put(CCOL_CNotifyPeriod, intCNotifyPeriod);
        contentValues.put(CCOL_CPeriodMode, intCPeriodMode);
        contentValues.put(CCOL_CNextTime, strCNextTime);
        contentValues.put(CCOL_CStatus, intCStatus);
        contentValues.put(CCOL_CDate, strCDate);
        // Setting colCId explicitly overrides AUTOINCREMENT. If a row with that id already exists,
        // the primary-key conflict makes insert return -1.
        contentValues.put(CCOL_CId, intCId);
        return db.insert(TABLE_NAME_CLIENT,null,contentValues);
    }

    /**
     * The date and the time of the note are each stamped from the current clock into separate
     * columns.
     */
    public long insertHistoryData(int intCIdRel, String strHDescription){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(HCOL_CIdRel,intCIdRel);
        contentValues.put(HCOL_HDescription,strHDescription);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        contentValues.put(HCOL_HDate, sdf.format(new Date()));
        // Uses a 24-hour HH:mm:ss format, so times on the same date also sort correctly as text.
        sdf = new SimpleDateFormat("HH:mm:ss");
        contentValues.put(HCOL_HTime, sdf.format(new Date()));

        return db.insert(TABLE_NAME_HISTORY,null,contentValues);
    }
    /**
     * Only the text changes. The note keeps its original date and time stamp.
     */
    public Integer updateHistoryData(int intHId, String strHDescription) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(HCOL_HDescription, strHDescription);
        return db.update(TABLE_NAME_HISTORY, contentValues, HCOL_HId + "=?", new String[]{String.valueOf(intHId)});
    }
    /**
     * Reuses the backup's client id as the link, which restoreClientData keeps.
     */
    public long restoreHistoryData(int intCIdRel, String strHDescription , String strHDate, String strHTime){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(HCOL_CIdRel,intCIdRel);
        contentValues.put(HCOL_HDescription,strHDescription);
        contentValues.put(HCOL_HDate, strHDate);
        contentValues.put(HCOL_HTime, strHTime);
        return db.insert(TABLE_NAME_HISTORY,null,contentValues);
    }

    //********* Version 2 Arrears*****
    public long insertArrearsData(int intCIdRel, double realATotalAmount, String strADate){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(ACOL_CIdRel,intCIdRel);
        contentValues.put(ACOL_ATotalAmount,realATotalAmount);
        contentValues.put(ACOL_AAmount,realATotalAmount);
        contentValues.put(ACOL_ADate,strADate);

        return db.insert(TABLE_NAME_ARREARS,null,contentValues);
    }
    /**
     * Sets the remaining balance directly, and the caller computes the new value. For example,
     * with a total of 100 and a payment of 30, the caller passes 70. Returns the number of rows
     * updated.
     */
    public Integer updateArrearsData(int intAId, double realAAmount) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(ACOL_AAmount, realAAmount);
        return db.update(TABLE_NAME_ARREARS, contentValues, ACOL_AId + "=?", new String[]{String.valueOf(intAId)});
    }
    /**
     * Keeps both amounts from the backup, so a partly paid debt keeps its balance. colAId is not
     * copied, so restored rows get fresh ids.
     */
    public long restoreArrearsData(int intCIdRel, double realATotalAmount, double realAAmount , String strADate){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(ACOL_CIdRel,intCIdRel);
        contentValues.put(ACOL_ATotalAmount,realATotalAmount);
        contentValues.put(ACOL_AAmount, realAAmount);
        contentValues.put(ACOL_ADate, strADate);
        return db.insert(TABLE_NAME_ARREARS,null,contentValues);
    }
    /**
     * The table name is concatenated into the SQL, so it must be an existing table name.
     */
    public Cursor getAllData(String strTblName) {
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT * FROM " + strTblName, null);
        }
        return null;
    }
    /**
     * strWhereQuery is pasted verbatim after WHERE, so the caller must supply any quoting that
     * text values need.
     */
    public Cursor getWhereData(String strTblName, String strWhereQuery){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT * FROM " + strTblName +" WHERE " + strWhereQuery, null);
        }
        return null;
    }

    /**
     * Returns each distinct value of one column, once per value.
     */
    public Cursor getAllDataDetail(String strTblName, String strColName) {
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT DISTINCT " + strColName +" FROM " + strTblName, null);
        }
        return null;
    }
    /**
     * Unlike getAllDataDetail, this has no DISTINCT, so one row comes back per matching record.
     */
    public Cursor getWhereDataDetail(String strTblName, String strColName, String strWhereQuery) {
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT " + strColName +" FROM " + strTblName +" WHERE " + strWhereQuery, null);
        }
        return null;
    }

    /**
     * Drops the named table and creates that table alone again, empty; the other tables stay.
     */
    public void tblReset(String strTblName) {
        // Does nothing when the file or the table is missing. A name other than the three known
        // tables is dropped and not recreated.
        if(isCreated()) {
            if(tblExist(strTblName)){
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS " + strTblName);
                if (strTblName.equals(TABLE_NAME_CLIENT)) {
                    db.execSQL(TABLE_SQL_CLIENT);
                } else if (strTblName.equals(TABLE_NAME_HISTORY)) {
                    db.execSQL(TABLE_SQL_HISTORY);
                } else if (strTblName.equals(TABLE_NAME_ARREARS)) {
                    db.execSQL(TABLE_SQL_ARREARS);
                }
            }
        }
    }

    /**
     * sqlite_master also lists internal tables, such as sqlite_sequence (created by AUTOINCREMENT)
     * and Android's android_metadata.
     */
    public Cursor getAllTablesNamesOrder(){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name ASC", null);
        }
        return null;

    }
    public Cursor getAllTablesNames(){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        }
        return null;

    }
    /**
     * Reads at most one row, just to check that the table is not empty.
     */
    public boolean tblHasValue(String strTblName){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor res = db.rawQuery("SELECT * FROM " + strTblName + " LIMIT 1", null);
            if (res == null) {
                return false;
            }
            // A count of 0 means the table is empty. LIMIT 1 keeps the count at 0 or 1.
            boolean blnHasValue = res.getCount() >= 1;
            res.close();
            return blnHasValue;
        }
        return false;
    }
    /**
     * Returns false when the file is missing or when SQLite rejects the rename, for example
     * because the old table does not exist or the new name is already taken.
     */
    public boolean tblRename(String strTblNameOld, String strTblNameNew){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            try
            {
                db.execSQL("ALTER TABLE " + strTblNameOld + " RENAME TO " + strTblNameNew + ";");
                return true;
            }
            catch (Exception ex){
                return false;
            }
        }
        return false;
    }
    /**
     * Unlike tblReset, the table is not recreated. IF EXISTS avoids an error when the table is
     * absent.
     */
    public void tblDelete(String strTblName) {
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + strTblName);
        }
    }

    public boolean tblExist(String strTblName){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            // The name is bound as a parameter. The comparison uses SQLite's default binary
            // collation, so it is case-sensitive.
            Cursor res = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{strTblName});
            if (res == null) {
                return false;
            }
            boolean blnExist = res.getCount() >= 1;
            res.close();
            return blnExist;
        }
        return false;
    }
    /**
     * When the file is missing, opening it creates it, and onCreate then creates all three tables.
     */
    public void dbCreate(String strTblName) {
        if (!isCreated()) {
            this.getWritableDatabase();
        }
    }

    /**
     * This public form runs any SQL text with no arguments. The private overload below binds '?'
     * placeholders to strArgs.
     */
    public Cursor getDataSpecialStruct(String strSqlQuery){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery(strSqlQuery, null);
        }
        return null;
    }
    private Cursor getDataSpecialStruct(String strSqlQuery, String[] strArgs){
        if(isCreated()) {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.rawQuery(strSqlQuery, strArgs);
        }
        return null;
    }
    public Cursor getClientFuture(String strDateTime){
        // Returns up to 5 distinct next-notification times that fall strictly after strDateTime,
        // for active clients, earliest first. GROUP BY merges clients that share a time. The
        // comparison is textual, so strDateTime must use the same format as the stored
        // colCNextTime.
        return getDataSpecialStruct("SELECT "+CCOL_CNextTime+" FROM " + TABLE_NAME_CLIENT +" WHERE " + CCOL_CNextTime+">? AND "+CCOL_CStatus+"=1 GROUP BY "+ CCOL_CNextTime+" ORDER BY "+CCOL_CNextTime+" ASC LIMIT 5", new String[]{strDateTime});
    }
    public Cursor getClientNow(String strDateTime){
        // Returns active clients whose next time is at or before strDateTime, meaning they are
        // due. The <= also includes an exact match.
        return getDataSpecialStruct("SELECT "+CCOL_CId+","+CCOL_CName+","+CCOL_CNickName+","+CCOL_CAddress+","+CCOL_CPhone+","+CCOL_CCelPhone+" FROM " + TABLE_NAME_CLIENT +" WHERE " + CCOL_CNextTime+"<=? AND "+CCOL_CStatus+"=1", new String[]{strDateTime});
    }

    public Cursor getClientPast(){
        // Returns the 5 most recent distinct history dates, in date order.
        return getDataSpecialStruct("SELECT "+HCOL_HDate+" FROM (SELECT "+HCOL_HDate+" FROM " + TABLE_NAME_HISTORY +" GROUP BY "+ HCOL_HDate+" ORDER BY "+HCOL_HDate+" DESC LIMIT 5) ORDER BY "+HCOL_HDate+" ASC");
    }

    /**
     * Uses exact text equality, so strDate must match the stored colCNextTime string exactly, such
     * as a value returned by getClientFuture.
     */
    public Cursor getClientFutureSameDate(String strDate){
        return getDataSpecialStruct("SELECT "+CCOL_CId+","+CCOL_CName+","+CCOL_CNickName+","+CCOL_CAddress+","+CCOL_CPhone+","+CCOL_CCelPhone+" FROM " + TABLE_NAME_CLIENT +" WHERE " + CCOL_CNextTime+"=? AND "+CCOL_CStatus+"=1", new String[]{strDate});
    }
    public Cursor getClientPastSameDate(String strDate){
        // This is an implicit inner join, so a client with several notes on the same date appears
        // once per note.
        return getDataSpecialStruct("SELECT c."+CCOL_CId+",c."+CCOL_CName+" FROM " + TABLE_NAME_CLIENT +" c," + TABLE_NAME_HISTORY +" h WHERE h."+ HCOL_CIdRel+"=c."+CCOL_CId+" AND h."+HCOL_HDate+"=? AND c."+CCOL_CStatus+"=1", new String[]{strDate});
    }
    public Cursor getLastDescription(String strClientId){
        // The highest colHId is the row inserted last, so the order follows insertion order rather
        // than the stored date.
        return getDataSpecialStruct("SELECT "+HCOL_HDescription+" FROM " + TABLE_NAME_HISTORY +" WHERE " + HCOL_CIdRel+"=? ORDER BY "+HCOL_HId+" DESC LIMIT 1", new String[]{strClientId});
    }

    public Cursor getNextTimeCalcData(String strClientId){
        // Returns at most one row, because colCId is the primary key.
        return getDataSpecialStruct("SELECT "+CCOL_CNotifyPeriod+","+CCOL_CPeriodMode+" FROM " + TABLE_NAME_CLIENT +" WHERE " + CCOL_CId+"=?", new String[]{strClientId});
    }

    /**
     * Changes only the next-time column. Returns the number of rows updated.
     */
    public Integer updateClientNextTime(int intCId, String strCNextTime) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(CCOL_CNextTime, strCNextTime);
        return db.update(TABLE_NAME_CLIENT, contentValues, CCOL_CId + "=?", new String[]{String.valueOf(intCId)});
    }

    public Cursor getAllDescription(int intCId){
        // The id is concatenated as an int instead of being bound. Notes come back newest-inserted
        // first.
        return getDataSpecialStruct("SELECT "+HCOL_HDescription+","+HCOL_HDate+","+HCOL_HTime+" FROM " + TABLE_NAME_HISTORY +" WHERE " + HCOL_CIdRel+"="+intCId+ " ORDER BY "+HCOL_HId+" DESC");
    }

    /**
     * Returns at most one row, because the filter is on the primary key.
     */
    public Cursor getUserInfo(int intCId){
        return getDataSpecialStruct("SELECT "+CCOL_CId+","+CCOL_CName+","+CCOL_CNickName+" FROM "
                + TABLE_NAME_CLIENT +" WHERE "
                + CCOL_CId+"="+intCId);
    }

    public Cursor getExportData(String strDate){
        // LIKE '%'||?||'%' matches any date that contains strDate. For example, passing a year and
        // month in the stored format matches every day of that month. Results are sorted by date,
        // then by client id.
        return getDataSpecialStruct("SELECT c."+CCOL_CId+",c."+CCOL_CName+",c."+CCOL_CNickName+",h."+HCOL_HDate+",h."+HCOL_HDescription+" FROM " + TABLE_NAME_CLIENT +" c," + TABLE_NAME_HISTORY +" h WHERE h."+ HCOL_CIdRel+"=c."+CCOL_CId+" AND h."+HCOL_HDate+" like '%' || ? || '%' ORDER BY "+HCOL_HDate+" ASC, "+CCOL_CId+" ASC", new String[]{strDate});
    }

    public Cursor getNextTimeClient(String strDateTime){
        // isCreated is checked here and again inside getDataSpecialStruct.
        if(isCreated()) {
            // The nearest future time of the active clients.
            return getDataSpecialStruct("SELECT "+CCOL_CNextTime+" FROM " + TABLE_NAME_CLIENT +" WHERE " + CCOL_CNextTime+">? AND "+CCOL_CStatus+"=1 ORDER BY "+CCOL_CNextTime+" ASC LIMIT 1", new String[]{strDateTime});
        }
        return null;

    }



    public Cursor getArrearsClient(){
        if(isCreated()) {
            // Returns only entries with a remaining balance above 0. There is one row per arrears
            // entry, so a client with several debts appears several times.
            return getDataSpecialStruct("SELECT c."+CCOL_CName+",c."+CCOL_CNickName+",c."+CCOL_CAddress+",c."+CCOL_CPhone+",c."+CCOL_CCelPhone+",a."+ACOL_AId+",a."+ACOL_AAmount+" FROM " + TABLE_NAME_ARREARS +" a, " + TABLE_NAME_CLIENT +" c WHERE a."+ACOL_CIdRel+"=c."+CCOL_CId+" AND a."+ACOL_AAmount+">0");
        }
        return null;
    }

    public Cursor getArrearsByID(String strId){
        if(isCreated()) {
            // Returns at most one row, because colAId is the primary key.
            return getDataSpecialStruct("SELECT c."+CCOL_CName+",c."+CCOL_CNickName+",c."+CCOL_CAddress+",c."+CCOL_CPhone+",c."+CCOL_CCelPhone+",a."+ACOL_ADate+",a."+ACOL_AId+",a."+ACOL_AAmount+" FROM " + TABLE_NAME_ARREARS +" a, " + TABLE_NAME_CLIENT +" c WHERE a."+ACOL_CIdRel+"=c."+CCOL_CId+" AND a."+ACOL_AId+"=?", new String[]{strId});
        }
        return null;

    }

    public Cursor getArrearsClientAmount(String strClientId){
        if(isCreated()) {
            // SUM over an aggregate always yields exactly one row. NewAmount is NULL when the
            // client has no arrears rows, and fully paid entries add 0.
            return getDataSpecialStruct("SELECT SUM(a."+ACOL_AAmount+") AS NewAmount FROM " + TABLE_NAME_ARREARS +" a,"  + TABLE_NAME_CLIENT +" c WHERE a."+ACOL_CIdRel+"=c."+CCOL_CId+" AND c."+CCOL_CId+"=?", new String[]{strClientId});
        }
        return null;

    }


}
