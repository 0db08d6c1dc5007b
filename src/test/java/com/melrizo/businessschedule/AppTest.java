package com.melrizo.businessschedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as the launcher starts it, clicks, dialogs and list rows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Context context = RuntimeEnvironment.getApplication();
    clsSQLite db;

    @Before
    public void freshApp() {
        // The lock's state lives in a static and in Paper's cached book, which outlive one test.
        MainActivity.blnUnlocked = false;
        Paper.init(context);
        Paper.book().destroy();
        db = new clsSQLite(context);
    }

    static String day(int intDays) {
        Calendar clndDay = Calendar.getInstance();
        clndDay.add(Calendar.DATE, intDays);
        return new SimpleDateFormat("yyyy/MM/dd").format(clndDay.getTime());
    }

    long addClient(String strName, int intPeriod, int intPeriodMode, String strNextTime, int intStatus) {
        return db.insertClientData(strName, strName + "y", "555-" + strName, "", strName + " Street", "", intPeriod, intPeriodMode, strNextTime, intStatus);
    }

    ActivityController<MainActivity> startApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void menu(Activity activity, int intItem) {
        shadowOf(activity).clickMenuItem(intItem);
        idle();
    }

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a dialog's yes/save (true) or no/cancel (false) button. */
    static void press(Dialog dialog, boolean blnPositive) {
        click(dialog.findViewById(blnPositive ? android.R.id.button1 : android.R.id.button2));
    }

    /** The row at a position of a list on screen, bound as the list binds it. */
    static View row(Activity activity, int intList, int intPosition) {
        RecyclerView rcvList = activity.findViewById(intList);
        rcvList.scrollToPosition(intPosition);
        idle();
        return rcvList.findViewHolderForAdapterPosition(intPosition).itemView;
    }

    static String text(View view, int intId) {
        return ((TextView) view.findViewById(intId)).getText().toString();
    }
}
