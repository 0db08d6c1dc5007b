/*
 * Lists the clients of one timeline row for writing their visits: the "DATE" extra is either the
 * time-up text, meaning every client due today or earlier, or a yyyy/MM/dd date, meaning the
 * clients whose next visit is that date. Each client comes with its last description and the
 * arrears it still owes, and rcvScheduleWrittingAdapter does the saving, skipping and calling.
 */
package com.melrizo.businessschedule;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleWritingActivity extends AppCompatActivity {
    private RecyclerView rcvnScheduleWritting;
    clsSQLite dbWrite;
    /**
     * Holds objScheduleWritting rows with AdView banners at every ninth slot from 0.
     */
    ArrayList<Object> arlItem = new ArrayList<>();
    /**
     * The ad unit id given to every banner that readAllClient creates.
     */
    String strAdMob = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_writing);

        // The "DATE" extra is required, since toString on a missing extra throws.
        String strDate = getIntent().getCharSequenceExtra("DATE").toString();

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setLogo(R.mipmap.ic_launcher);
        // The title shows the chosen date, or the time-up text for clients who are overdue.
        mActionBar.setTitle(strDate);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setSubtitle(getString(R.string.creator_info));

        // setNavigationBarColor exists only from Lollipop onward, so older versions keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        rcvnScheduleWritting = findViewById(R.id.rcvScheduleWritting);
        rcvnScheduleWritting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dbWrite = new clsSQLite(this);

        readAllClient(strDate);
    }

    private void readAllClient(String strDate) {
        Cursor mCur;
        // The time-up case is recognised only by this exact resource text, so the caller must pass
        // getString(R.string.ext_timeup) unchanged.
        if (strDate.equals(getString(R.string.ext_timeup))) {
            mCur = dbWrite.getClientNow(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        } else {
            mCur = dbWrite.getClientFutureSameDate(strDate);
        }

        arlItem = new ArrayList<>();
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                String strID = mCur.getString(mCur.getColumnIndex("colCId"));

                String strLastDescription = "";
                // Only the first row is read; a client with no history keeps an empty description.
                Cursor curLast = dbWrite.getLastDescription(strID);
                if (curLast != null && curLast.moveToFirst()) {
                    strLastDescription = curLast.getString(curLast.getColumnIndex("colHDescription"));
                }
                if (curLast != null) {
                    curLast.close();
                }

                // The sum is NULL without arrears and 0 once all are paid off: both show none.
                String strAmount = "";
                Cursor curAmount = dbWrite.getArrearsClientAmount(strID);
                if (curAmount != null && curAmount.moveToFirst() && curAmount.getDouble(curAmount.getColumnIndex("NewAmount")) > 0) {
                    // The amount is read as a string so the row shows the stored number as it is,
                    // with no formatting.
                    strAmount = curAmount.getString(curAmount.getColumnIndex("NewAmount"));
                }
                if (curAmount != null) {
                    curAmount.close();
                }

                arlItem.add(new objScheduleWritting(
                        strID,
                        mCur.getString(mCur.getColumnIndex("colCName")),
                        mCur.getString(mCur.getColumnIndex("colCNickName")),
                        strLastDescription,
                        mCur.getString(mCur.getColumnIndex("colCAddress")),
                        mCur.getString(mCur.getColumnIndex("colCPhone")),
                        mCur.getString(mCur.getColumnIndex("colCCelPhone")),
                        strAmount));
                mCur.moveToNext();
            }
        }
        if (mCur != null) {
            mCur.close();
        }

        //Add object banner to list.
        for (int ii = 0; ii < arlItem.size(); ii = ii + 9) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strAdMob);
            arlItem.add(ii, adView);
        }

        rcvnScheduleWritting.setAdapter(new rcvScheduleWrittingAdapter(this, this, arlItem));
    }

    /**
     * Back goes through returnProcess so it uses the same closing animation as the up button.
     */
    @Override
    public void onBackPressed() {
        returnProcess();
    }

    private void returnProcess() {
        finish();
        // Called after finish so that the closing transition replaces the default one.
        overridePendingTransition(R.anim.close_enter_intent, R.anim.close_exit_intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnProcess();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
