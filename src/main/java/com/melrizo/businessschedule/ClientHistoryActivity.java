/*
 * Shows one client's visit history: the client id passed in the launching intent selects a header
 * row and all history rows from clsSQLite, and these fill a vertical RecyclerView. onCreate sets
 * up the action bar, ads and views, and must assign dbWrite and intReadID before readUserInfo and
 * readAllHistory run, because both query with them. The list handed to rcvClientHistoryAdapter
 * mixes objClientHistory entries with AdView banners, so the adapter must handle both kinds. Back
 * and the home arrow both leave through returnProcess, which finishes with the closing animation.
 */
package com.melrizo.businessschedule;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ClientHistoryActivity extends AppCompatActivity {
    TextView txvnClientHistory;
    private RecyclerView rcvnClientHistory;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    clsSQLite dbWrite;
    int intReadID;
    /**
     * Holds objClientHistory rows and AdView banners in one list; readAllHistory replaces it with
     * a new list on each call.
     */
    ArrayList<Object> arlItem = new ArrayList<>();
    String strAdMob = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_history);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setLogo(R.mipmap.ic_launcher);
        mActionBar.setTitle(getResources().getString(R.string.frase_visit_history));
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setSubtitle(getString(R.string.creator_info));

        // AdMob的APP id
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        txvnClientHistory = findViewById(R.id.txvClientHistory);
        rcvnClientHistory = findViewById(R.id.rcvClientHistory);

        mLayoutManager = new LinearLayoutManager(ClientHistoryActivity.this, LinearLayoutManager.VERTICAL, false);
        rcvnClientHistory.setLayoutManager(mLayoutManager);

        dbWrite = new clsSQLite(this);

        // The launching intent must carry an int "ID" extra; with no extras at all, getExtras()
        // returns null and this line throws.
        intReadID = getIntent().getExtras().getInt("ID");
        readUserInfo();
        readAllHistory();
    }

    @Override
    public void onBackPressed() {
        returnProcess();
    }

    private void returnProcess() {
        finish();
        overridePendingTransition(R.anim.close_enter_intent, R.anim.close_exit_intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            returnProcess();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void readUserInfo() {
        // Only the first row of the cursor is used.
        Cursor cur = dbWrite.getUserInfo(intReadID);

        // When the cursor is null or empty, the header TextView keeps the text from the layout.
        if ( cur!=null && cur.moveToFirst() ) {
            String strID = cur.getString(cur.getColumnIndex("colCId")),
                    strName = cur.getString(cur.getColumnIndex("colCName")),
                    strNickName = cur.getString(cur.getColumnIndex("colCNickName"));

            // For id 7, name "Name" and nickname "Nick", this shows "<7> Name (Nick)".
            txvnClientHistory.setText("<" + strID + "> " + strName + " (" + strNickName + ")" );
        }
        if ( cur!=null )
            cur.close();
    }

    private void readAllHistory() {
        Cursor cur = dbWrite.getAllDescription(intReadID);
        arlItem = new ArrayList<>();

        if ( cur!=null && cur.moveToFirst() ) {
            while ( !cur.isAfterLast() ) {
                String strDate = cur.getString(cur.getColumnIndex("colHDate")),
                        strTime = cur.getString(cur.getColumnIndex("colHTime")),
                        strDescription = cur.getString(cur.getColumnIndex("colHDescription"));

                // A null or empty description is replaced with a dash line, so no row is shown
                // blank.
                if ( TextUtils.isEmpty(strDescription) ) {
                    strDescription = "---------------";
                }

                arlItem.add(new objClientHistory(strDate, strTime, strDescription));
                cur.moveToNext();
            }
        }
        if ( cur!=null )
            cur.close();

        // Insert an ad banner at every ninth position
        for (int intPosition = 0; intPosition < arlItem.size(); intPosition += 9) {
            // Each insert shifts later items down and grows the list, so the loop bound moves too.
            // With 10 history rows, an ad goes in at 0 (size 11) and then at 9 (size 12), and the
            // loop stops at 18. Each banner is followed by up to 8 history rows. An empty history
            // gets no ads.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strAdMob);

            arlItem.add(intPosition, adView);
        }

        // Built only after the ads are inserted, so the adapter sees the final mixed list.
        mAdapter = new rcvClientHistoryAdapter(this, arlItem);
        rcvnClientHistory.setAdapter(mAdapter);
    }
}
