/*
 * Edits one client record. With no client id in the intent it starts a blank form for a new
 * client; otherwise it loads that client's row from clsSQLite into the form. blnNewClient, set in
 * onCreate, decides whether the save menu item inserts through write2DB or updates through
 * update2DB. Both paths check the required fields, map the switch and radio buttons to 0/1 ints,
 * and parse the notify period as an int. Every exit, saved or discarded, goes through
 * returnProcess, which calls clsComun.cpfunNextAlarmTime before finishing.
 */
package com.melrizo.businessschedule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.TintableCompoundButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClientSettingActivity extends AppCompatActivity {
    boolean blnNewClient = false;
    /**
     * -1 means no client was passed in, and onCreate then treats the screen as adding a new
     * client.
     */
    int intReadID = -1;
    clsSQLite dbWrite;

    Switch swtnStatus;
    EditText edtnName, edtnNickName, edtnPhone, edtnCelphone, edtnAddress, edtnDescription,
            edtnNotifyPeriod, edtnNextTime;
    RadioButton rdonDay, rdonMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_setting);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setLogo(R.mipmap.ic_launcher);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setSubtitle(getString(R.string.creator_info));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        swtnStatus = findViewById(R.id.swtStatus);
        edtnName = findViewById(R.id.edtName);
        edtnNickName = findViewById(R.id.edtNickName);
        edtnPhone = findViewById(R.id.edtPhone);
        edtnCelphone = findViewById(R.id.edtCelphone);
        edtnAddress = findViewById(R.id.edtAddress);
        edtnDescription = findViewById(R.id.edtDescription);
        edtnNotifyPeriod = findViewById(R.id.edtNotifyPeriod);
        rdonDay = findViewById(R.id.rdoDay);
        rdonMonth = findViewById(R.id.rdoMonth);
        edtnNextTime = findViewById(R.id.edtNextTime);

        // Clicking the next-time field opens the date picker set up in lvwnOnClick.
        edtnNextTime.setOnClickListener(lvwnOnClick);

        dbWrite = new clsSQLite(this);

        edtnName.requestFocus();

        // Tints both period radio buttons dim gray when unchecked and accent color when checked.
        setAppCompatRadioButtonColor(rdonDay, getResources().getColor(R.color.colorDimGray), getResources().getColor(R.color.colorAccent));
        setAppCompatRadioButtonColor(rdonMonth, getResources().getColor(R.color.colorDimGray), getResources().getColor(R.color.colorAccent));

        // When the activity is launched without extras, getExtras() returns null and the
        // NullPointerException is swallowed, so intReadID stays -1. A bundle without "ID" gives
        // getInt's default of 0, and that is used as an existing client id.
        try {
            intReadID = getIntent().getExtras().getInt("ID");
        } catch (Exception e) {
        }

        if (intReadID == -1) {
            blnNewClient = true;
            mActionBar.setTitle(getResources().getString(R.string.frase_add_client));

            swtnStatus.setChecked(true);
            edtnName.setText("");
            edtnNickName.setText("");
            edtnPhone.setText("");
            edtnCelphone.setText("");
            edtnAddress.setText("");
            edtnDescription.setText("");
            // New clients default to a period of 1, with days selected below.
            edtnNotifyPeriod.setText("1");
            rdonDay.setChecked(true);

            // Uses the same yyyy/MM/dd form the date picker writes, so the picker can parse the
            // field back when it opens.
            SimpleDateFormat clsSDF = new SimpleDateFormat("yyyy/MM/dd");
            String currentDayTime = clsSDF.format(new Date());

            edtnNextTime.setText(currentDayTime);
        } else {
            blnNewClient = false;
            mActionBar.setTitle(getResources().getString(R.string.frase_modify_client));

            // The where clause is built by concatenating the int id into "colCId=".
            Cursor cur = dbWrite.getWhereData(dbWrite.TABLE_NAME_CLIENT, "colCId=" + intReadID);

            if (null != cur) {
                cur.moveToFirst();

                int intStatus = cur.getInt(cur.getColumnIndex("colCStatus"));

                // Any nonzero stored status shows as on; only 0 turns the switch off.
                swtnStatus.setChecked(true);
                if ( 0 == intStatus ) {
                    swtnStatus.setChecked(false);
                }

                edtnName.setText(cur.getString(cur.getColumnIndex("colCName")).toString());
                edtnNickName.setText(cur.getString(cur.getColumnIndex("colCNickName")).toString());
                edtnPhone.setText(cur.getString(cur.getColumnIndex("colCPhone")).toString());
                edtnCelphone.setText(cur.getString(cur.getColumnIndex("colCCelPhone")).toString());
                edtnAddress.setText(cur.getString(cur.getColumnIndex("colCAddress")).toString());
                edtnDescription.setText(cur.getString(cur.getColumnIndex("colCDescription")).toString());
                edtnNotifyPeriod.setText(cur.getString(cur.getColumnIndex("colCNotifyPeriod")).toString());

                int intPeriodMode = cur.getInt(cur.getColumnIndex("colCPeriodMode"));
                // A period mode of 1 selects months; any other stored value leaves days checked.
                rdonDay.setChecked(true);
                if ( 1 == intPeriodMode ) {
                    rdonMonth.setChecked(true);
                }

                edtnNextTime.setText(cur.getString(cur.getColumnIndex("colCNextTime")).toString());
                cur.close();
            }
        }
    }

    public static void setAppCompatRadioButtonColor(RadioButton radioButton, int uncheckedColor, int checkedColor) {
        // ColorStateList uses the first state set that matches, so the negated state_checked set
        // maps to uncheckedColor and the checked set maps to checkedColor. The cast below requires
        // the button to implement TintableCompoundButton, and otherwise throws ClassCastException.
        ColorStateList colorStateList = new ColorStateList(new int[][]{ { -android.R.attr.state_checked }, { android.R.attr.state_checked }}, new int[]{ uncheckedColor, checkedColor });
        ((TintableCompoundButton) radioButton).setSupportButtonTintList(colorStateList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_client, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation first.
        showAskMessage(getResources().getString(R.string.char_ask), getResources().getString(R.string.para_return_no_save_ask));
    }

    public void showAskMessage(String title, String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes leaves through returnProcess without saving; No only closes the dialog and
                // keeps the form as it was.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        returnProcess();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.char_yes), dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.char_no), dialogClickListener);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home :
                showAskMessage(getResources().getString(R.string.char_ask), getResources().getString(R.string.para_return_no_save_ask));
                return true;
            // A successful insert or update returns true after leaving. When validation or the
            // database call fails, the case has no return, so execution falls through to default
            // and the item goes to the superclass while the screen stays open.
            case R.id.itmSave:
                if (blnNewClient) {
                    if (write2DB()) {
                        // "INIT" in the preferences file named by MainActivity.strAppExportName is
                        // set to true after the first successful add, and written only while it is
                        // still false.
                        SharedPreferences settings = getSharedPreferences(MainActivity.strAppExportName, MODE_PRIVATE);
                        boolean blnInit = settings.getBoolean("INIT", false);

                        if ( false == blnInit ) {
                            SharedPreferences.Editor prefEditor = settings.edit();
                            prefEditor.putBoolean("INIT", true);
                            prefEditor.commit();
                        }

                        Toast.makeText(ClientSettingActivity.this, getResources().getString(R.string.frase_add_success), Toast.LENGTH_SHORT).show();

                        returnProcess();
                        return true;
                    }
                } else {
                    if ( update2DB() ) {
                        Toast.makeText(ClientSettingActivity.this, getResources().getString(R.string.frase_modify_success), Toast.LENGTH_SHORT).show();

                        returnProcess();
                        return true;
                    }
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void returnProcess() {
        // Runs before finish on every way out, including discarding the edits, so it happens even
        // when nothing was saved.
        clsComun.cpfunNextAlarmTime(ClientSettingActivity.this);

        finish();
        overridePendingTransition(R.anim.close_enter_intent, R.anim.close_exit_intent);
    }

    private boolean write2DB() {
        boolean blnCanSave = false;
        // Name, nickname, phone, address and notify period must be non-empty; cell phone and
        // description may be left empty.
        if ( !TextUtils.isEmpty(edtnName.getText()) && !TextUtils.isEmpty(edtnNickName.getText())
                && !TextUtils.isEmpty(edtnPhone.getText()) && !TextUtils.isEmpty(edtnAddress.getText())
                && !TextUtils.isEmpty(edtnNotifyPeriod.getText()) )
        {
            blnCanSave = true;
        }

        if ( !blnCanSave ) {
            Toast.makeText(ClientSettingActivity.this, getResources().getString(R.string.para_data_requirest_client_data), Toast.LENGTH_LONG).show();
            return false;
        }

        // The switch maps to 1 when on and 0 when off, matching what onCreate reads back from
        // colCStatus.
        int intStatus = 0;
        if ( swtnStatus.isChecked() ) {
            intStatus = 1;
        }

        String strName = edtnName.getText().toString(),
                strNickName = edtnNickName.getText().toString(),
                strPhone = edtnPhone.getText().toString(),
                strCelphone = edtnCelphone.getText().toString(),
                strAddress = edtnAddress.getText().toString(),
                strDescription = edtnDescription.getText().toString(),
                strNextTime = edtnNextTime.getText().toString(),
                strNotifyPeriod = edtnNotifyPeriod.getText().toString();

        // Only emptiness is checked above, so text that is not a whole number throws
        // NumberFormatException here.
        int intNotifyPeriod = Integer.parseInt(strNotifyPeriod);

        // Months map to 1 and days to 0, the same values onCreate reads from colCPeriodMode.
        int intPeriodMode = 0;
        if ( rdonMonth.isChecked() ) {
            intPeriodMode = 1;
        }

        long lngInsertLocation = dbWrite.insertClientData(strName, strNickName, strPhone, strCelphone, strAddress, strDescription, intNotifyPeriod, intPeriodMode, strNextTime, intStatus);

        // A result of -1 from insertClientData is treated as failure; any other value counts as
        // success.
        return -1 != lngInsertLocation;
    }

    private boolean update2DB() {
        // The non-short-circuit | evaluates all five checks, and any empty field rejects the
        // update with the same message write2DB shows.
        if ( TextUtils.isEmpty(edtnName.getText()) | TextUtils.isEmpty(edtnNickName.getText())
                | TextUtils.isEmpty(edtnPhone.getText()) | TextUtils.isEmpty(edtnAddress.getText())
                | TextUtils.isEmpty(edtnNotifyPeriod.getText()) )
        {
            Toast.makeText(ClientSettingActivity.this, getResources().getString(R.string.para_data_requirest_client_data), Toast.LENGTH_LONG).show();
            return false;
        }

        int intStatus = 0;
        if ( swtnStatus.isChecked() ) {
            intStatus = 1;
        }

        String strName = edtnName.getText().toString(),
                strNickName = edtnNickName.getText().toString(),
                strPhone = edtnPhone.getText().toString(),
                strCelphone = edtnCelphone.getText().toString(),
                strAddress = edtnAddress.getText().toString(),
                strDescription = edtnDescription.getText().toString(),
                strNextTime = edtnNextTime.getText().toString(),
                strNotifyPeriod = edtnNotifyPeriod.getText().toString();

        int intNotifyPeriod = Integer.parseInt(strNotifyPeriod);

        int intPeriodMode = 0;
        if ( rdonMonth.isChecked() ) {
            intPeriodMode = 1;
        }

        // Updates the row for intReadID; the result is compared with -1 below, the same way
        // write2DB checks the insert.
        Integer intUpdateLocation = dbWrite.updateClientData(intReadID, strName, strNickName, strPhone, strCelphone, strAddress, strDescription, intNotifyPeriod, intPeriodMode, strNextTime, intStatus);

        return -1 != intUpdateLocation;
    }

    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.edtNextTime:
                    // Starts from today, so the picker opens on today's date when the field can't
                    // be parsed.
                    final Calendar c = Calendar.getInstance();
                    SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd");

                    // A parse failure is swallowed and the calendar keeps today's date.
                    try {
                        Date targetDate = targetFormat.parse(edtnNextTime.getText().toString());
                        c.setTime(targetDate);
                    } catch (Exception e) {

                    }

                    int mYear = c.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no
                    // adjustment is made here.
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(ClientSettingActivity.this, new DatePickerDialog.OnDateSetListener(){
                        @Override
                        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth){
                            int currentYear = picker.getYear();
                            String strYear = String.valueOf(currentYear);
                            // DatePicker months are zero-based, so 1 is added. %02d pads to two
                            // digits, so month index 2 becomes "03" and day 5 becomes "05". The
                            // result matches the yyyy/MM/dd form parsed above.
                            String strMonth = String.format("%02d", picker.getMonth() + 1);
                            String strDay = String.format("%02d", picker.getDayOfMonth());

                            String strNextTaskTime = String.format("%1$s/%2$s/%3$s", strYear, strMonth, strDay);
                            edtnNextTime.setText(strNextTaskTime);
                        }
                    }, mYear, mMonth, mDay).show();

                    break;
            }
        }
    };
}
