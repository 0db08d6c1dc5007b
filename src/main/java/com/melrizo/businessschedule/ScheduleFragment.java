/*
 * Builds the schedule timeline shown in the main screen's content area from clsSQLite queries, in
 * three date groups, and gives it to rcvScheduleAdapter as a list of Trace rows. The view and
 * database helper are made in onCreateView, and onResume rebuilds the whole list each time.
 * readClientNames is static so that clsBootReceiver can build its notification text the same way.
 */
package com.melrizo.businessschedule;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleFragment extends Fragment {
    //Set vairable.
    private RecyclerView rcvnSchedule;
    View vwnRoot;
    /**
     * Created in onCreateView, which runs before onResume, so it exists by the time readSchedule
     * uses it.
     */
    clsSQLite dbWrite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vwnRoot = inflater.inflate(R.layout.fragment_schedule, container, false);

        rcvnSchedule = vwnRoot.findViewById(R.id.rcvSchedule);
        rcvnSchedule.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dbWrite = new clsSQLite(getContext());
        return vwnRoot;
    }

    /**
     * Reloads on every resume, so visits written in ScheduleWritingActivity move the timeline.
     */
    public void onResume() {
        readSchedule();
        super.onResume();
    }

    /**
     * Past visit dates first (type 3), then one "time up" row for the clients due today or earlier
     * (type 2), then the upcoming next-visit dates (type 1).
     */
    public void readSchedule() {
        ArrayList<Trace> arlTrace = new ArrayList<>();
        // Uses the same yyyy/MM/dd pattern as ScheduleWritingActivity and clsBootReceiver, so all
        // three ask clsSQLite about the same day.
        String strToday = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

        Cursor mCur = dbWrite.getClientPast();
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                String strDate = mCur.getString(mCur.getColumnIndex("colHDate"));
                // Each distinct past date costs one more query for the clients visited on it;
                // readClientNames closes that inner cursor, while mCur is closed below.
                arlTrace.add(new Trace(3, strDate, readClientNames(dbWrite.getClientPastSameDate(strDate))));
                mCur.moveToNext();
            }
        }
        if (mCur != null) {
            mCur.close();
        }

        String strDetail = readClientNames(dbWrite.getClientNow(strToday));
        // The time-up row is added only when at least one client is due, so a day with nobody due
        // shows no type 2 row.
        if (!TextUtils.isEmpty(strDetail)) {
            arlTrace.add(new Trace(2, strToday, strDetail));
        }

        mCur = dbWrite.getClientFuture(strToday);
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                String strDate = mCur.getString(mCur.getColumnIndex("colCNextTime"));
                arlTrace.add(new Trace(1, strDate, readClientNames(dbWrite.getClientFutureSameDate(strDate))));
                mCur.moveToNext();
            }
        }
        if (mCur != null) {
            mCur.close();
        }

        // A new adapter on each reload replaces the old list rather than changing it.
        rcvnSchedule.setAdapter(new rcvScheduleAdapter(getContext(), arlTrace));
    }

    /**
     * One "<id> name" line for each client of the cursor, which it closes; empty when there is none.
     */
    public static String readClientNames(Cursor mCur) {
        ArrayList<String> arlName = new ArrayList<>();
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                arlName.add("<" + mCur.getString(mCur.getColumnIndex("colCId")) + "> " + mCur.getString(mCur.getColumnIndex("colCName")));
                mCur.moveToNext();
            }
        }
        if (mCur != null) {
            mCur.close();
        }
        // For example, two clients with ids 1 and 2 give "<1> Ann\n<2> Bob", and a null or empty
        // cursor gives "".
        return TextUtils.join("\n", arlName);
    }
}
