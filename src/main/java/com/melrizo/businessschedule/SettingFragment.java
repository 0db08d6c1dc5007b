/*
 * Provides the settings screen's actions: backing up and restoring the SQLite database file,
 * exporting history records as an HTML report, turning on the app lock, and configuring a daily
 * notification. Button clicks reach a single listener, which opens a dialog or checks storage
 * permission first; the dialog callbacks then call the worker methods. Backup and restore share
 * the folder in strExportDBPath, so backup file names are timestamped and sort newest first in the
 * restore list. Restore sets the live database aside and then copies clients, history and arrears
 * row by row from the chosen file through dbWrite; at the first invalid row, or a file that cannot
 * be read, it puts the live database back.
 */
package com.melrizo.businessschedule;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SettingFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; SelectMonth, Password and NotifySetting shadow it with a
     * local dialog view of the same name.
     */
    View vwnContent;
    ImageButton imbnBackUp, imbnRestore, imbnExport, imbnNotify, imbnPassword;
    String[] strMonth;
    /**
     * Export folders and app name read from MainActivity when the view is created; backup,
     * restore, export and StoragePermission all rely on them being set by then.
     */
    String strExportDBPath, strAppExportName, strExportRPPath;
    /**
     * Helper for the app's live database; it is the source for exports and the target for every
     * row written during a restore.
     */
    clsSQLite dbWrite;
    /**
     * Helper for the backup file chosen for restore; RestoreDB assigns it and reads from it only.
     */
    clsSQLiteRestoreDB dbWriteRestore;
    SharedPreferences shpPrefs;
    boolean blnPermission = false;

    /**
     * Paper storage key whose presence means the app lock is on; Password reads and deletes it.
     */
    String save_pattern_key = "ExampleDev_code";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        vwnContent = inflater.inflate(R.layout.fragment_setting, container, false);

        // Setting the navigation bar colour needs API 21 or later, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        strExportDBPath = MainActivity.getStrExportDBPath();
        strExportRPPath = MainActivity.getStrExportRPPath();
        strAppExportName = MainActivity.getStrAppExportName();

        dbWrite = new clsSQLite(getContext());

        imbnBackUp = vwnContent.findViewById(R.id.imbBackUp);
        imbnRestore = vwnContent.findViewById(R.id.imbRestore);
        imbnExport = vwnContent.findViewById(R.id.imbExport);
        imbnNotify = vwnContent.findViewById(R.id.imbNotify);
        imbnPassword = vwnContent.findViewById(R.id.imbPassword);

        imbnBackUp.setOnClickListener(lvwnOnClick);
        imbnRestore.setOnClickListener(lvwnOnClick);
        imbnExport.setOnClickListener(lvwnOnClick);
        imbnNotify.setOnClickListener(lvwnOnClick);
        imbnPassword.setOnClickListener(lvwnOnClick);

        // Notification settings live in a private preferences file named after the app export
        // name; NotifySetting reads and writes the "Notify" and "NotifyTime" keys here.
        shpPrefs = getContext().getSharedPreferences(MainActivity.getStrAppExportName(), Context.MODE_PRIVATE);

        // Localised month names; SelectMonth and Export2HTML index into them with spinner position
        // minus one.
        strMonth = getResources().getStringArray(R.array.array_char_Month);

        return vwnContent;
    }

    /*
    Handles clicks on the setting buttons
    */
    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        // Backup and restore write to shared storage, so they run only when StoragePermission
        // returns true; without permission it only asks, and the user must tap the button again
        // once permission is granted.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imbBackUp:
                    if (StoragePermission())
                        BackUpDB();
                    break;
                case R.id.imbExport:
                    SelectMonth();
                    break;
                case R.id.imbNotify:
                    NotifySetting();
                    break;
                case R.id.imbPassword:
                    Password();
                    break;
                case R.id.imbRestore:
                    // Restore replaces the whole database, so it first asks for confirmation;
                    // answering yes goes on to SelectFile.
                    if (StoragePermission())
                        showAskMessage(getResources().getString(R.string.char_ask), getResources().getString(R.string.para_delete_database_confirm));
                    break;
            }
        }
    };

    /**
     * Shows a dialog with a year spinner and a month spinner; choosing Export calls Export2HTML
     * with the chosen year text and the month position, where position 0 means the whole year.
     */
    private void SelectMonth(){

        Calendar clndCalendar = Calendar.getInstance();
        // The "yyyy" pattern makes parse read only the leading year digits of each stored history
        // date.
        final SimpleDateFormat sdfmDate = new SimpleDateFormat("yyyy");
        final Spinner spnnYear, spnnMonth;

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        final View vwnContent = getLayoutInflater().inflate(R.layout.alert_export, null);

        spnnYear = vwnContent.findViewById(R.id.spnYear);
        spnnMonth = vwnContent.findViewById(R.id.spnMonth);

        String strDate = "", strYear = "", strYearList = "";
        DialogInterface.OnClickListener lsnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel shares this listener, so anything other than the positive button is
                // ignored.
                if (which == DialogInterface.BUTTON_POSITIVE)
                    Export2HTML(spnnYear.getSelectedItem().toString(), spnnMonth.getSelectedItemPosition());
            }
        };

        ArrayList<String> aryDateList = new ArrayList<>();
        // History rows are read in colHDate order, so the years enter the spinner in that order.
        Cursor data = dbWrite.getAllDataDetail(dbWrite.TABLE_NAME_HISTORY, "colHDate");
        if (data != null && data.moveToFirst()) {
            while (data.isAfterLast() == false) {
                strDate = data.getString(data.getColumnIndex("colHDate"));
                clndCalendar = Calendar.getInstance();
                strYear = "";
                try {
                    // DateFormat.parse(String) accepts text that has more after the year, so a
                    // full stored date still gives its year; text that does not start with a year
                    // throws and leaves strYear empty.
                    clndCalendar.setTime(sdfmDate.parse(strDate));
                    strYear = String.valueOf(clndCalendar.get(Calendar.YEAR));
                } catch(Exception ex) {
                    //Dates that can not be parsed are skipped
                }
                //Add each year only once
                if (!strYearList.contains(strYear) && !TextUtils.isEmpty(strYear))
                {
                    aryDateList.add(strYear);
                    strYearList = strYearList + strYear + ";";
                }
                data.moveToNext();
            }
        }
        if (data != null)
            data.close();
        // With no history year available, the current year is offered so the spinner is never
        // empty.
        if (aryDateList.size() == 0)
        {
            strDate = new SimpleDateFormat("yyyy").format(new Date());
            aryDateList.add(strDate);
        }
        ArrayList<String> arrMonth = new ArrayList<>(Arrays.asList(strMonth));
        // The "all months" entry is placed at index 0, which shifts every month down one: position
        // 3 stands for strMonth[2].
        arrMonth.add(0, getResources().getString(R.string.frase_all_month));

        spnnYear.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, aryDateList));
        spnnMonth.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrMonth));

        // The dialog is not cancelable, so it closes only through Export or Cancel.
        build.setCancelable(false);
        build.setTitle(getResources().getString(R.string.frase_export_report));
        build.setPositiveButton(getResources().getString(R.string.char_export), lsnClick);
        build.setNegativeButton(getResources().getString(R.string.char_cancel), lsnClick);
        build.setView(vwnContent);

        AlertDialog altdMsg = build.create();
        altdMsg.show();
    }

    /**
     * Builds a complete XHTML page as one string, with a table of the history rows that
     * getExportData returns for the chosen period, and passes it to write2file. If there are no
     * rows, it shows a toast and writes nothing.
     */
    private void Export2HTML(String strYear, int intMonth) {

        Cursor csrData;
        String strHTML = "", strExportDate = "";
        int intColorAlt = 0;
        String strTitle;

        //DOCTYPE
        strHTML = strHTML + "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
        strHTML = strHTML + "<html xmlns=\"http://www.w3.org/1999/xhtml\">";

        //HEAD
        strHTML = strHTML + "<head>";
        strHTML = strHTML + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />";
        strHTML = strHTML + "<title>Business Schedule</title>";
        strHTML = strHTML + "</head>";

        //Style
        strHTML = strHTML + "<style>";

        strHTML = strHTML + "table, th, td {";
        strHTML = strHTML + "   border: 2px solid #99CCFF;";
        strHTML = strHTML + "   padding-left:10px;";
        strHTML = strHTML + "   border-top-left-radius: 20px;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "a:link {";
        strHTML = strHTML + "    color: #FFD700;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "a:visited {";
        strHTML = strHTML + "    color: #FFD700;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "a:hover {";
        strHTML = strHTML + "    color: #00FFFF;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "a:active {";
        strHTML = strHTML + "    color: #99CCFF;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "#creator {";
        strHTML = strHTML + "    position: fixed;";
        strHTML = strHTML + "    bottom:0%;";
        strHTML = strHTML + "    left:0%;";
        strHTML = strHTML + "    width:100%;";
        strHTML = strHTML + "    background-color:#000000;";
        strHTML = strHTML + "}";

        strHTML = strHTML + "</style>";

        //BODY
        strHTML = strHTML + "<body bgcolor=\"#99CCFF\">";

        //Title
        if (intMonth == 0) {
            strExportDate = strYear;
            strTitle = String.format(getResources().getString(R.string.frase_year_format), strYear);
        } else {
            intMonth = intMonth - 1;
            strTitle = String.format(getResources().getString(R.string.frase_year_and_month), strYear, strMonth[intMonth]);
            strExportDate = strYear + "/" + String.format("%02d", (intMonth + 1));
            // strYear is reused from here on as the period label, so the heading and the file name
            // show the month too.
            strYear = String.format("%02d", intMonth + 1) + "-" + strYear;
        }

        strHTML = strHTML + "<h1><center>BusinessSchedule Report [" + strYear + "]</center></h1>";

        //Table
        strHTML = strHTML + "<table width=\"90%\" bordercolor=\"#99CCFF\" align=\"center\">";

        //Caption
        strHTML = strHTML + "  <tr height=\"50px\" style=\"color:#FFFFFF; font-size:24px; font-weight: bold; background-color:#49636D; \">";
        strHTML = strHTML + "    <td><center>Date</center></td>";
        strHTML = strHTML + "    <td><center>Client</center></td>";
        strHTML = strHTML + "    <td><center>Description</center></td>";
        strHTML = strHTML + "  </tr>";

        //Anuncio de fecha
        strHTML = strHTML + "  <tr>";
        strHTML = strHTML + "  <td colspan=\"3\" style=\"background-color:#9ED929\"></td>";
        strHTML = strHTML + "  ";
        strHTML = strHTML + "  </tr>";

        //Consultando data
        csrData = dbWrite.getExportData(strExportDate);
        if (csrData != null) {
            // An empty result stops the export before any file is created; strTitle still holds
            // the readable period for the toast at this point.
            if (csrData.getCount() == 0) {
                csrData.close();
                Toast.makeText(getActivity(), strTitle + " " + getResources().getString(R.string.para_none_data_to_export), Toast.LENGTH_SHORT).show();
                return;
            }
            if (csrData.moveToFirst()) {
                while (csrData.isAfterLast() == false) {
                    // intColorAlt flips between 0 and 1 on each row, so the rows alternate between
                    // the two background colours, starting with the first.
                    if (intColorAlt == 0) {
                        intColorAlt = 1;
                        strHTML = strHTML + "  <tr style=\"color:#000000; font-size:18px; background-color:#C4E1EA;\">";
                    } else {
                        intColorAlt = 0;
                        strHTML = strHTML + "  <tr style=\"color:#000000; font-size:18px; background-color:#E0F8FF;\">";
                    }
                    strHTML = strHTML + "    <td>" + csrData.getString(csrData.getColumnIndex("colHDate")) + "</td>";
                    // The client id is wrapped in escaped angle brackets so it shows as literal
                    // text, followed by the name and the nickname in parentheses, escaped too.
                    strHTML = strHTML + "    <td>&lt;" + csrData.getString(csrData.getColumnIndex("colCId")) + "&gt; " + TextUtils.htmlEncode(csrData.getString(csrData.getColumnIndex("colCName"))) + " (" + TextUtils.htmlEncode(csrData.getString(csrData.getColumnIndex("colCNickName"))) +")" + "</td>";
                    // strTitle is no longer needed for the title here, so it holds each row's
                    // description; an empty description is shown as a dash line so the cell is not
                    // blank.
                    strTitle = csrData.getString(csrData.getColumnIndex("colHDescription"));
                    if (TextUtils.isEmpty(strTitle))
                        strTitle = "--------";
                    strHTML = strHTML + "    <td>" +  TextUtils.htmlEncode(strTitle) + "</td>";

                    strHTML = strHTML + "  </tr>";
                    csrData.moveToNext();
                }
            }
            csrData.close();
        } else {
            Toast.makeText(getActivity(), strTitle + " " + getResources().getString(R.string.para_none_data_to_export), Toast.LENGTH_SHORT).show();
            return;
        }

        strHTML = strHTML + "</table>";

        strHTML = strHTML + "<br />";
        // Footer bar placed by the #creator rule in the style block: fixed at the bottom edge,
        // full width, black background.
        strHTML = strHTML + "<div id=\"creator\" align=\"center\"><font color=\"#00FF00\">Generate by <a target=\"_blank\" href=\"https://developer.example/apps\">BusinessSchedule</a> APP &lt;Powered By <a target=\"_blank\" href=\"https://developer.example/\">ExampleDev</a>&gt;</font></div>";
        strHTML = strHTML + "</body>";
        strHTML = strHTML + "</html>";

        // The file name carries the period label, so a second export of the same period writes to
        // the same file again.
        write2file(strHTML, strExportRPPath, "BusinessSchedule Report [" + strYear + "]", "html");
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    private void write2file(String strContent, String strPath, String strFileName, String strExtension) {

        File fleNewFile = new File(strPath, strFileName + "." + strExtension);

        try {
            // createNewFile returns false when the file already exists; that is not checked,
            // because the FileOutputStream opened next truncates and overwrites it anyway.
            fleNewFile.createNewFile();

            // The writer uses the platform default charset; the success dialog appears only after
            // close, so it is never shown for a partly written file. A failed write closes it too.
            try (OutputStreamWriter oswrDocument = new OutputStreamWriter(new FileOutputStream(fleNewFile))) {
                oswrDocument.append(strContent);
            }
            showMessage(getResources().getString(R.string.frase_export_success), getResources().getString(R.string.ext_file_name_colon) + strFileName + "." + strExtension + "\n\n" + getResources().getString(R.string.ext_path_colon) + strPath);
        } catch (IOException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.frase_export_fail), Toast.LENGTH_SHORT).show();
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method display dialog to manage application lock
    */
    private void Password() {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        final View vwnContent = getLayoutInflater().inflate(R.layout.alert_password, null);
        final RadioButton rdonActivePassword = vwnContent.findViewById(R.id.rdoActivePassword);
        final RadioButton rdoDesactivePassword = vwnContent.findViewById(R.id.rdoDesactivePassword);

        // Paper needs init with a context before book() is used; it is called again in the click
        // listener below for the same reason.
        Paper.init(getActivity());
        String strCode = Paper.book().read(save_pattern_key);

        // A missing key, or the literal text "null", counts as lock off; any other stored value
        // counts as on, and the radio buttons start in that state.
        if (strCode == null || strCode.equals("null")) {
            rdoDesactivePassword.setChecked(true);
        } else {
            rdonActivePassword.setChecked(true);
        }

        final DialogInterface.OnClickListener lsnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Turning the lock on hands over to PatternSettingActivity and finishes the
                    // current activity, so this fragment goes away with it.
                    if (rdonActivePassword.isChecked()) {
                        Intent intent = new Intent(getContext(), PatternSettingActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
                        Toast.makeText(getContext(), getResources().getString(R.string.frase_applocker_active), Toast.LENGTH_SHORT).show();
                    } else {
                        // Turning the lock off removes the stored key, which is exactly the state
                        // the check above reads as off.
                        Paper.init(getActivity());
                        Paper.book().delete(save_pattern_key);
                        Toast.makeText(getContext(), getResources().getString(R.string.frase_applocker_disactive), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        build.setCancelable(false);
        build.setTitle(getResources().getString(R.string.char_applocker));
        build.setPositiveButton(getResources().getString(R.string.char_accept), lsnClick);
        build.setNegativeButton(getResources().getString(R.string.char_cancel), lsnClick);
        build.setView(vwnContent);

        AlertDialog altdMsg = build.create();
        altdMsg.show();
    }

    /*
    This method display dialog to configure notification setting
    */
    private void NotifySetting() {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        final View vwnContent = getLayoutInflater().inflate(R.layout.alert_notify_setting, null);
        final CheckBox chknNotify = vwnContent.findViewById(R.id.chkNotify);
        final TextView txvnNotify = vwnContent.findViewById(R.id.txvNotify);

        // Defaults when nothing is saved yet: notifications off and time "09:20".
        chknNotify.setChecked(shpPrefs.getBoolean("Notify", false));
        txvnNotify.setText(shpPrefs.getString("NotifyTime", "09:20"));
        // The time field starts greyed out and disabled while notifications are off; the listener
        // below keeps it in step when the checkbox changes.
        if (!chknNotify.isChecked()) {
            txvnNotify.setEnabled(false);
            txvnNotify.setTextColor(getContext().getResources().getColor(R.color.colorGray));
            txvnNotify.getBackground().setColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        }

        chknNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    txvnNotify.setEnabled(false);
                    txvnNotify.setTextColor(getContext().getResources().getColor(R.color.colorGray));
                    txvnNotify.getBackground().setColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
                } else {
                    txvnNotify.setEnabled(true);
                    txvnNotify.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                    // Enabling swaps in the normal background drawable; this also drops the grey
                    // colour filter set on the old background.
                    txvnNotify.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dwb_edittext_enable_theme));
                }
            }
        });

        txvnNotify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar clndCalendar = Calendar.getInstance();
                SimpleDateFormat sdfmDate = new SimpleDateFormat("HH:mm");
                try {
                    // Parsing "HH:mm" sets the calendar to that time on the epoch day; only the
                    // hour and minute are read afterwards. If parsing fails, the picker opens at
                    // the current time.
                    clndCalendar.setTime(sdfmDate.parse(txvnNotify.getText().toString()));
                } catch(Exception ex) {
                    //Keep the current time when the text can not be parsed
                }
                int hora = clndCalendar.get(Calendar.HOUR_OF_DAY);
                int minuto = clndCalendar.get(Calendar.MINUTE);

                // The last argument false shows a 12-hour picker, but onTimeSet always receives a
                // 0–23 hour.
                TimePickerDialog recogerHora = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The result is stored zero-padded as 24-hour "HH:mm", for example hour 7
                        // and minute 5 become "07:05", which is the same pattern the click handler
                        // parses back.
                        txvnNotify.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
                    }

                }, hora, minuto, false);

                recogerHora.show();
            }
        });

        final DialogInterface.OnClickListener lsnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Nothing is saved on Cancel; the checkbox and time stay in the dialog only.
                    SharedPreferences.Editor edtPrefs = shpPrefs.edit();
                    edtPrefs.putBoolean("Notify", chknNotify.isChecked());
                    edtPrefs.putString("NotifyTime", txvnNotify.getText().toString());
                    // commit writes at once, so both values are stored before the boot receiver is
                    // toggled and clsComun.cpfunNextAlarmTime runs.
                    edtPrefs.commit();

                    // The boot receiver is enabled exactly when notifications are on, so its state
                    // follows the saved checkbox.
                    SetBootActivate(chknNotify.isChecked());
                    clsComun.cpfunNextAlarmTime(getContext());
                }
            }
        };

        build.setCancelable(false);
        build.setTitle(getResources().getString(R.string.frase_set_notification));
        build.setPositiveButton(getResources().getString(R.string.char_accept), lsnClick);
        build.setNegativeButton(getResources().getString(R.string.char_cancel), lsnClick);
        build.setView(vwnContent);

        AlertDialog altdMsg = build.create();
        altdMsg.show();
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method enable or disable the boot receiver
    */
    private void SetBootActivate(Boolean blnActivate) {
        if (blnActivate) {
            //Activate app auto-run
            enableBroadcastReceiver(clsBootReceiver.class);

        } else {
            disableBroadcastReceiver(clsBootReceiver.class);
        }
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method activate app auto-run
    */
    public void enableBroadcastReceiver(Class<?> clReceiver) {
        // Changes the enabled state of the given component within this app's package; the state
        // stays set after the app restarts.
        ComponentName cmpnReceiver = new ComponentName(getContext(), clReceiver);
        PackageManager pmPackageManager = getContext().getPackageManager();

        // DONT_KILL_APP keeps the app process running while the component state changes.
        pmPackageManager.setComponentEnabledSetting(cmpnReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method desactivate app auto-run
    */
    public void disableBroadcastReceiver(Class<?> clReceiver) {
        // Mirror of enableBroadcastReceiver; after this call the system no longer delivers
        // broadcasts to the component.
        ComponentName cmpnReceiver = new ComponentName(getContext(), clReceiver);
        PackageManager pmPackageManager = getContext().getPackageManager();

        pmPackageManager.setComponentEnabledSetting(cmpnReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method copy database file
    */
    private void BackUpDB() {
        String strDate = "", strFileName = "";
        // The yyyyMMdd_HHmmss stamp makes names sort in time order as plain text, which
        // SelectFile's reverse sort uses to list the newest backup first; two backups in the same
        // second would share a name.
        strDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        strFileName = strDate + "_Business.db";
        try {
            File folder = new File(strExportDBPath);

            // canWrite is false when the folder is missing or not writable, so the copy is skipped
            // and the authority toast is shown.
            if (folder.canWrite()) {
                File currentDB = getActivity().getDatabasePath("Business.db");
                File backupDB = new File(folder, strFileName);

                if (currentDB.exists()) {
                    // transferFrom copies src.size() bytes starting at position 0 of the target
                    // channel; both channels are closed even when the copy fails.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.frase_insufficient_authority), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch(Exception ex) {
            Toast.makeText(getContext(), getResources().getString(R.string.frase_unknow_error), Toast.LENGTH_SHORT).show();
            return;
        }

        showMessage(getResources().getString(R.string.frase_copy_success), getResources().getString(R.string.ext_file_name_colon) + strFileName + "\n\n" + getResources().getString(R.string.ext_path_colon) + strExportDBPath);
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method list the *.db backup files to choose the one to restore
    */
    private void SelectFile() {
        List<String> arynFileName = new ArrayList<>();
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getResources().getString(R.string.frase_select_file) + " \n(" + strAppExportName + ")");

        File folder = new File(strExportDBPath);
        // Only files accepted by filefilter, that is names ending in ".db", are listed; a folder
        // that could not be made lists none.
        File[] antiguosArchivos = folder.listFiles(filefilter);

        if (antiguosArchivos != null) {
            for (File ficheros : antiguosArchivos) {
                arynFileName.add(ficheros.getName());
            }
        }
        // Reverse lexicographic order; with the timestamp names from BackUpDB this puts the most
        // recent backup at the top.
        Collections.sort(arynFileName, Collections.reverseOrder());
        build.setItems(arynFileName.toArray(new CharSequence[arynFileName.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strFilePath = arynFileName.get(which);
                // The full path is built by joining the folder string and the file name directly,
                // so it depends on how strExportDBPath ends.
                strFilePath = strExportDBPath + strFilePath;

                // A file that cannot be read as a backup fails in RestoreDB; the live data is put
                // back.
                try {
                    RestoreDB(strFilePath);
                } catch (Exception ex) {
                    PutBackDB();
                    showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.frase_unknow_error));
                }
            }
        });
        build.show();
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method filter *.db file only
    */
    FileFilter filefilter = new FileFilter() {

        @Override
        public boolean accept(File file) {

            if (file.getName().endsWith(".db"))
                return true;
            else
                return false;
        }
    };
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method delete old database file
    */
    private boolean DeleteDB() {
        // The helper may hold the file open (after an export, say); closed, its next write
        // creates a new file instead of going on in the deleted one.
        dbWrite.close();
        File currentDB = getContext().getDatabasePath("Business.db");

        if (currentDB.exists()){
            boolean delete = currentDB.delete();

            if(!delete) {
                return false;
            }
        }
        return true;
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method puts back the database file that was live before a failed restore
    */
    private void PutBackDB() {
        dbWriteRestore.close();
        DeleteDB();
        File currentDB = getContext().getDatabasePath("Business.db");
        new File(currentDB.getPath() + ".old").renameTo(currentDB);
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method restore database file
    */
    private void RestoreDB (String strPath) {
        // The live file is set aside, not deleted, so that PutBackDB can return it if the restore
        // fails; if it cannot be moved, the restore stops before anything is written.
        dbWrite.close();
        File currentDB = getContext().getDatabasePath("Business.db");
        if (currentDB.exists() && !currentDB.renameTo(new File(currentDB.getPath() + ".old"))) {
            Toast.makeText(getContext(), getResources().getString(R.string.frase_unknow_error), Toast.LENGTH_SHORT).show();
            return;
        }
        dbWriteRestore = new clsSQLiteRestoreDB(getActivity(), strPath);

        Cursor data = dbWriteRestore.getAllData(dbWriteRestore.TABLE_NAME_CLIENT, "colCId");
        String strClientName = "", strClientNickName = "", strClientAddress = "", strClientPhone = "", strClientCelPhone = "";
        String strClientDescription = "", strNextTime = "", strCDate = "", strHistoryDescription = "";
        int intNotifyPeriod = 0, intPeriodMode = 0, intStatus = 0, intClientId = 0;
        long lngID = 0;
        int intTotalRestore = 0, intTotalHistory = 0;
        // A null client cursor means the backup could not be read, so the live data is put back and
        // the "no data" toast is shown; an empty but non-null client table still goes on to history
        // and arrears.
        if (data != null) {
            if (data.moveToFirst()) {
                while (data.isAfterLast() == false) {
                    //Get client data........................................
                    intTotalRestore++;
                    strClientName = data.getString(data.getColumnIndex("colCName")).toString();
                    strClientNickName = data.getString(data.getColumnIndex("colCNickName")).toString();
                    strClientPhone = data.getString(data.getColumnIndex("colCPhone")).toString();
                    strClientCelPhone = data.getString(data.getColumnIndex("colCCelPhone")).toString();
                    strClientAddress = data.getString(data.getColumnIndex("colCAddress")).toString();
                    strClientDescription = data.getString(data.getColumnIndex("colCDescription")).toString();
                    intNotifyPeriod = data.getInt(data.getColumnIndex("colCNotifyPeriod"));
                    intPeriodMode = data.getInt(data.getColumnIndex("colCPeriodMode"));
                    strNextTime = data.getString(data.getColumnIndex("colCNextTime")).toString();
                    intStatus = data.getInt(data.getColumnIndex("colCStatus"));
                    strCDate = data.getString(data.getColumnIndex("colCDate")).toString();
                    intClientId = data.getInt(data.getColumnIndex("colCId"));

                    //Check data values
                    if (TextUtils.isEmpty(strClientName) || TextUtils.isEmpty(strClientNickName) || TextUtils.isEmpty(strClientPhone) || TextUtils.isEmpty(strClientAddress) || intNotifyPeriod < 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    //Restore data..........................................
                    lngID = dbWrite.restoreClientData(intClientId, strClientName, strClientNickName, strClientPhone, strClientCelPhone, strClientAddress, strClientDescription, intNotifyPeriod, intPeriodMode, strNextTime, intStatus, strCDate);
                    // A returned id of 0 is treated as a failed insert and aborts the whole
                    // restore.
                    if (lngID == 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    data.moveToNext();
                }
            }
            // History rows point to clients through colCIdRel, so they are restored only after all
            // clients are in.
            data.close();
            data = dbWriteRestore.getAllData(dbWriteRestore.TABLE_NAME_HISTORY, "colHId");
            String strHistoryCDate = "", strHistoryTime = "";
            int intHistoryCIdRel = 0, intACIdRel = 0;

            if (data != null && data.moveToFirst()) {
                while (data.isAfterLast() == false) {
                    //Get History data...................................
                    intTotalHistory++;
                    intHistoryCIdRel = data.getInt(data.getColumnIndex("colCIdRel"));
                    strHistoryDescription = data.getString(data.getColumnIndex("colHDescription")).toString();
                    strHistoryCDate = data.getString(data.getColumnIndex("colHDate")).toString();
                    strHistoryTime = data.getString(data.getColumnIndex("colHTime")).toString();


                    //Check History data values..........................
                    if (TextUtils.isEmpty(strHistoryCDate) || TextUtils.isEmpty(strHistoryTime) || intHistoryCIdRel < 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    //Restore History values..............................
                    if (dbWrite.restoreHistoryData(intHistoryCIdRel, strHistoryDescription, strHistoryCDate, strHistoryTime) == 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    data.moveToNext();
                }
            }

            // Arrears rows also point to clients and are restored last; both amounts and the
            // client link must be zero or more, and the date must not be empty.
            data.close();
            data = dbWriteRestore.getAllData(dbWriteRestore.TABLE_NAME_ARREARS, "colAId");
            double dblTotalAmount = 0.0, dblARsAmount = 0.0;
            if (data != null && data.moveToFirst()) {
                while (data.isAfterLast() == false) {
                    //Get Arrears data...................................
                    intACIdRel = data.getInt(data.getColumnIndex("colACIdRel"));
                    dblTotalAmount = data.getDouble(data.getColumnIndex("colATotalAmount"));
                    dblARsAmount = data.getDouble(data.getColumnIndex("colAAmount"));
                    strCDate = data.getString(data.getColumnIndex("colADate"));
                    if (TextUtils.isEmpty(strCDate) || dblTotalAmount < 0 || dblARsAmount < 0 || intACIdRel < 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    //Restore Arrears values
                    if(dbWrite.restoreArrearsData(intACIdRel, dblTotalAmount, dblARsAmount, strCDate) == 0) {
                        PutBackDB();
                        showMessage(getResources().getString(R.string.char_error), getResources().getString(R.string.para_restore_fail_requirest_data));
                        return;
                    }

                    data.moveToNext();
                }
            }
            // The counts cover rows read from the backup, which all made it into the live database
            // since any failure returns earlier; the set-aside file is no longer needed.
            data.close();
            dbWriteRestore.close();
            new File(currentDB.getPath() + ".old").delete();
            Toast.makeText(getContext(), String.format(getResources().getString(R.string.para_restore_success_with_restore_count), String.valueOf(intTotalRestore), String.valueOf(intTotalHistory)), Toast.LENGTH_LONG).show();
        } else {
            PutBackDB();
            Toast.makeText(getContext(), getResources().getString(R.string.para_none_data), Toast.LENGTH_LONG).show();
        }
    }
    //Check WRITE_EXTERNAL_STORAGE permission.....................................................................................................

    /*
    This method check WRITE_EXTERNAL_STORAGE permission and create the export folders
    */
    private boolean StoragePermission() {
        boolean blnResult = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            blnResult = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
        else {
            // mkdirs creates any missing parent folders as well; its result is not checked, and a
            // later write fails if the folder still does not exist.
            File file = new File(strExportDBPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(strExportRPPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return blnResult;
    }
    //-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    This method is console message to display in case this app show to diferents messages
    */
    public void showMessage(String title, String message) {
        DialogInterface.OnClickListener lsnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder altdMessage = new AlertDialog.Builder(getActivity());
        altdMessage.setCancelable(true);
        altdMessage.setTitle(title);
        altdMessage.setMessage(message);
        altdMessage.setPositiveButton(getResources().getString(R.string.char_accept), lsnClick);
        altdMessage.show();
    }

    /*
    This method is ask message to display in case this app show to diferents messages
    */
    public void showAskMessage(String title, String message) {
        DialogInterface.OnClickListener lsnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    SelectFile();
                }
            }
        };

        AlertDialog.Builder altdMessage = new AlertDialog.Builder(getActivity());
        altdMessage.setCancelable(true);
        altdMessage.setTitle(title);
        altdMessage.setMessage(message);
        altdMessage.setPositiveButton(getResources().getString(R.string.char_yes), lsnClick);
        altdMessage.setNegativeButton(getResources().getString(R.string.char_no), lsnClick);
        altdMessage.show();
    }
}
