/*
 * The launcher activity: shows the schedule, clients, arrears and settings sections, switched by
 * the bar of buttons at the bottom, and About from the options menu. With the app lock on, it
 * first hands over to PatternSettingActivity until the pattern has been entered.
 */
package com.melrizo.businessschedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;

import io.paperdb.Paper;

public class MainActivity extends AppCompatActivity {
    /**
     * Names the export folder and the preferences file.
     */
    public static String strAppExportName = "BusinessSchedule";
    /**
     * Set once the app lock's pattern has been entered, so the sections show without asking again.
     */
    static boolean blnUnlocked = false;
    String save_pattern_key = "ExampleDev_code";

    public static String getStrAppExportName() {
        return strAppExportName;
    }

    /**
     * Ends with a separator, as SettingFragment joins a backup's file name straight to it.
     */
    public static String getStrExportDBPath() {
        return Environment.getExternalStorageDirectory() + File.separator + strAppExportName + File.separator + "DB" + File.separator;
    }

    public static String getStrExportRPPath() {
        return Environment.getExternalStorageDirectory() + File.separator + strAppExportName + File.separator + "Report" + File.separator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same test as SettingFragment's: a missing key or the text "null" means the lock is off.
        Paper.init(this);
        String strCode = Paper.book().read(save_pattern_key);
        if (!blnUnlocked && strCode != null && !strCode.equals("null")) {
            startActivity(new Intent(this, PatternSettingActivity.class).putExtra("CHECK", true));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        findViewById(R.id.btnSchedule).setOnClickListener(lvwnOnClick);
        findViewById(R.id.btnClient).setOnClickListener(lvwnOnClick);
        findViewById(R.id.btnArrears).setOnClickListener(lvwnOnClick);
        findViewById(R.id.btnSetting).setOnClickListener(lvwnOnClick);

        if (savedInstanceState == null) {
            ShowSection(new ScheduleFragment());
        }
    }

    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSchedule:
                    ShowSection(new ScheduleFragment());
                    break;
                case R.id.btnClient:
                    ShowSection(new ClientFragment());
                    break;
                case R.id.btnArrears:
                    ShowSection(new ArrearsFragment());
                    break;
                case R.id.btnSetting:
                    ShowSection(new SettingFragment());
                    break;
            }
        }
    };

    /**
     * A new fragment each time, so a section always reads the database as it is now.
     */
    private void ShowSection(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frlContent, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itmAbout) {
            startActivity(new Intent(this, AboutActivity.class));
            overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
