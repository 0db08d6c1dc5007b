/*
 * Tests the schedule timeline on the main screen and the writing screen it opens. The timeline is
 * expected to list the latest past visits by date, then a row for overdue clients, then a row per
 * upcoming date of active clients. A date row opens the writing screen with that date, while a
 * past visit opens nothing. On the writing screen each client row can save a visit, skip to the
 * next date or set a date, each moving the client's colCNextTime by days or months. Each row's
 * text and saved state must stay with its client while the list binds further rows.
 */
package com.melrizo.businessschedule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTest {

    /**
     * Reads a client's next date straight from the client table, as the yyyy/MM/dd text the
     * assertions compare with.
     */
    private String nextTime(long lngId) {
        Cursor cur = db.getWhereData(db.TABLE_NAME_CLIENT, "colCId=" + lngId);
        cur.moveToFirst();
        return cur.getString(cur.getColumnIndex("colCNextTime"));
    }

    /** Opens the writing screen from the timeline's row at that position. */
    private ScheduleWritingActivity openRow(int intPosition) {
        MainActivity main = startApp().get();
        // Clicking a timeline row starts the writing screen, which next then takes.
        click(row(main, R.id.rcvSchedule, intPosition));
        return next(main, ScheduleWritingActivity.class);
    }

    @Test
    public void timelineShowsRecentPastDueAndUpcomingRows() {
        addClient("Ann", 1, 0, day(-1), 1);
        addClient("Bob", 1, 0, day(3), 1);
        addClient("Cid", 1, 0, day(3), 0);
        // Six visits fall on 2020/01/01 to 2020/01/06; only the five newest are expected, oldest
        // first, so the first day drops out.
        for (int ii = 1; ii <= 6; ii++) {
            db.restoreHistoryData(1, "visit", "2020/01/0" + ii, "10:00:00");
        }
        MainActivity main = startApp().get();

        String[] strDates = new String[7];
        for (int ii = 0; ii < 7; ii++) {
            strDates[ii] = text(row(main, R.id.rcvSchedule, ii), R.id.txvDate);
        }
        // Positions 0 to 4 are past visits, 5 is the overdue row holding Ann, due yesterday, and 6
        // is Bob's date three days ahead; Cid shares that date but is inactive and is not in its
        // detail.
        assertArrayEquals(new String[]{"2020/01/02", "2020/01/03", "2020/01/04", "2020/01/05", "2020/01/06",
                main.getString(R.string.ext_timeup), day(3)}, strDates);
        assertEquals("<1> Ann", text(row(main, R.id.rcvSchedule, 0), R.id.txvDetail));
        assertEquals("<1> Ann", text(row(main, R.id.rcvSchedule, 5), R.id.txvDetail));
        assertEquals("<2> Bob", text(row(main, R.id.rcvSchedule, 6), R.id.txvDetail));

        // A past visit starts nothing; the upcoming row passes its date as DATE, and the overdue
        // row passes the overdue label in place of a date.
        click(row(main, R.id.rcvSchedule, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(main, R.id.rcvSchedule, 6));
        assertEquals(day(3), shadowOf(main).getNextStartedActivity().getCharSequenceExtra("DATE").toString());
        click(row(main, R.id.rcvSchedule, 5));
        assertEquals(main.getString(R.string.ext_timeup), shadowOf(main).getNextStartedActivity().getCharSequenceExtra("DATE").toString());
    }

    @Test
    public void saveWritesVisitAndMovesNextDateByDaysOrMonths() {
        // Ann has a 3-day period and is a day late; Bob has a 2-month period and is due today.
        // Both land in the timeline's first row, so one writing screen lists them at positions 1
        // and 2.
        long lngAnn = addClient("Ann", 3, 0, day(-1), 1);
        long lngBob = addClient("Bob", 2, 1, day(0), 1);
        ScheduleWritingActivity writing = openRow(0);

        View vwnAnn = row(writing, R.id.rcvScheduleWritting, 1);
        // An empty description shows a toast and writes no history.
        click(vwnAnn.findViewById(R.id.btnSave));
        assertEquals(writing.getString(R.string.para_fill_description_field), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllDescription(1).getCount());

        ((EditText) vwnAnn.findViewById(R.id.edtDescription)).setText("paid a visit");
        click(vwnAnn.findViewById(R.id.btnSave));
        // The next date counts from today, not from the old date: a day late plus 3 days gives
        // day(3), not day(2).
        press(dialog(), true);
        assertEquals(day(3), nextTime(lngAnn));
        Cursor cur = db.getAllDescription(1);
        cur.moveToFirst();
        assertEquals("paid a visit", cur.getString(cur.getColumnIndex("colHDescription")));
        // The saved look only appears after a delay, so the looper is advanced one second first:
        // the save bar hides, the written mark shows and the text field is locked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, vwnAnn.findViewById(R.id.lnlSave).getVisibility());
        assertEquals(View.VISIBLE, vwnAnn.findViewById(R.id.imvWrite).getVisibility());
        assertFalse(vwnAnn.findViewById(R.id.edtDescription).isEnabled());

        View vwnBob = row(writing, R.id.rcvScheduleWritting, 2);
        ((EditText) vwnBob.findViewById(R.id.edtDescription)).setText("done");
        click(vwnBob.findViewById(R.id.btnSave));
        press(dialog(), true);
        // Period mode 1 counts in months, so two months are added to today.
        Calendar clndMonths = Calendar.getInstance();
        clndMonths.add(Calendar.MONTH, 2);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(clndMonths.getTime()), nextTime(lngBob));
    }

    @Test
    public void scrolledRowsKeepTheirOwnTextAndState() {
        // Sixteen clients due today give enough rows that later positions are bound in reused
        // holders.
        for (int ii = 0; ii < 16; ii++) {
            addClient("C" + ii, 1, 0, day(0), 1);
        }
        ScheduleWritingActivity writing = openRow(0);
        ((EditText) row(writing, R.id.rcvScheduleWritting, 1).findViewById(R.id.edtDescription)).setText("typed");
        View vwnSaved = row(writing, R.id.rcvScheduleWritting, 2);
        ((EditText) vwnSaved.findViewById(R.id.edtDescription)).setText("saved");
        click(vwnSaved.findViewById(R.id.btnSave));
        press(dialog(), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The other rows, bound to the holders scrolled away, start empty and open.
        for (int ii = 3; ii < 18; ii++) {
            if (ii == 9) continue;
            View vwnRow = row(writing, R.id.rcvScheduleWritting, ii);
            assertEquals("", text(vwnRow, R.id.edtDescription));
            assertTrue(vwnRow.findViewById(R.id.edtDescription).isEnabled());
            assertEquals(View.GONE, vwnRow.findViewById(R.id.imvWrite).getVisibility());
            assertEquals(View.VISIBLE, vwnRow.findViewById(R.id.lnlSave).getVisibility());
        }
        // Back at the top, row 1 still has its unsaved text and row 2 its saved, locked state, so
        // neither is expected to travel with a holder.
        assertEquals("typed", text(row(writing, R.id.rcvScheduleWritting, 1), R.id.edtDescription));
        vwnSaved = row(writing, R.id.rcvScheduleWritting, 2);
        assertEquals("saved", text(vwnSaved, R.id.edtDescription));
        assertFalse(vwnSaved.findViewById(R.id.edtDescription).isEnabled());
        assertEquals(View.VISIBLE, vwnSaved.findViewById(R.id.imvWrite).getVisibility());
        assertEquals(View.GONE, vwnSaved.findViewById(R.id.lnlSave).getVisibility());
    }

    @Test
    public void skipAndChangeDateMoveNextDate() {
        // Both have a 5-day period and are due today.
        long lngAnn = addClient("Ann", 5, 0, day(0), 1);
        long lngBob = addClient("Bob", 5, 0, day(0), 1);
        ScheduleWritingActivity writing = openRow(0);

        // The next-date button moves the date a full period, to day(5), and writes no visit.
        click(row(writing, R.id.rcvScheduleWritting, 1).findViewById(R.id.btnNextDate));
        press(dialog(), true);
        assertEquals(day(5), nextTime(lngAnn));
        assertEquals(0, db.getAllDescription(1).getCount());

        click(row(writing, R.id.rcvScheduleWritting, 2).findViewById(R.id.btnChangeDate));
        Dialog change = dialog();
        EditText edtNextTime = change.findViewById(R.id.edtNextTime);
        // The change dialog starts from the current next date; the picker's months count from 0,
        // so 2030, 0, 15 comes back as 2030/01/15.
        assertEquals(day(0), edtNextTime.getText().toString());
        click(edtNextTime);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(2030, 0, 15);
        press(picker, true);
        assertEquals("2030/01/15", edtNextTime.getText().toString());
        press(change, true);
        assertEquals("2030/01/15", nextTime(lngBob));
    }

    @Test
    public void rowShowsArrearsInformationAndCallsPhones() {
        addClient("Ann", 1, 0, day(0), 1);
        db.insertClientData("Bob", "Bobby", "555-2", "555-9", "Bob Street", "", 1, 0, day(0), 1);
        db.insertHistoryData(1, "old visit");
        db.insertArrearsData(1, 12.5, day(0));
        db.insertArrearsData(2, 7, day(0));
        // Bob's debt is set to 0 and his row hides the arrears line, while Ann's 12.5 is shown as
        // $12.50.
        db.updateArrearsData(2, 0);
        // Row 0 is today's past visit, row 1 the clients due.
        ScheduleWritingActivity writing = openRow(1);

        View vwnAnn = row(writing, R.id.rcvScheduleWritting, 1);
        assertEquals(writing.getString(R.string.ext_arrears_colon) + " $12.50", text(vwnAnn, R.id.txvArrears));
        assertEquals(writing.getString(R.string.ext_last_description_colon) + " old visit", text(vwnAnn, R.id.txvLastDescription));
        assertEquals(View.GONE, row(writing, R.id.rcvScheduleWritting, 2).findViewById(R.id.txvArrears).getVisibility());

        // The information dialog lists address, phone and cell phone, with dashes for Ann's
        // missing cell number, whose button is disabled.
        click(vwnAnn.findViewById(R.id.imbInformation));
        assertEquals(writing.getString(R.string.ext_address_colon) + " Ann Street\n" + writing.getString(R.string.ext_phone_colon) + " 555-Ann\n"
                + writing.getString(R.string.ext_celphone_colon) + " ----------", message(dialog()));
        assertFalse(vwnAnn.findViewById(R.id.btnCelPhone).isEnabled());

        // The dialer needs no permission.
        click(vwnAnn.findViewById(R.id.btnPhone));
        // Phone buttons start an ACTION_DIAL intent with a tel: address, read from the application
        // since no permission is asked.
        assertEquals("tel:555-Ann", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click(row(writing, R.id.rcvScheduleWritting, 2).findViewById(R.id.btnCelPhone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-9", dial.getDataString());
    }
}
