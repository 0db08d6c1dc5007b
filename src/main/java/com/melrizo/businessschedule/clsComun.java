/*
 * Keeps a single daily alarm in step with the "Notify" and "NotifyTime" preferences. It is called
 * by clsBootReceiver after each broadcast so the chain goes on from day to day.
 */
package com.melrizo.businessschedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class clsComun {

    /**
     * With "Notify" on, sets the one daily alarm, which goes to clsBootReceiver, at the next
     * "NotifyTime" (HH:mm): today while that time is still ahead, else tomorrow. With it off, the
     * alarm is cancelled.
     */
    public static void cpfunNextAlarmTime(Context context) {
        SharedPreferences shpPrefs = context.getSharedPreferences(MainActivity.getStrAppExportName(), Context.MODE_PRIVATE);
        AlarmManager almnManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code, target and flag are the same on every call, so cancel and set act on
        // the same alarm and a new set replaces the earlier one.
        PendingIntent pdinAlarm = PendingIntent.getBroadcast(context, 0, new Intent(context, clsBootReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        if (!shpPrefs.getBoolean("Notify", false)) {
            almnManager.cancel(pdinAlarm);
            return;
        }

        Calendar clndNow = Calendar.getInstance();
        Calendar clndAlarm = Calendar.getInstance();
        try {
            // Parsing gives a date on the epoch day; only its hour and minute are kept, and they
            // are copied onto today's date below.
            clndAlarm.setTime(new SimpleDateFormat("HH:mm").parse(shpPrefs.getString("NotifyTime", "09:20")));
        } catch (Exception ex) {
            // An unparseable time returns without setting or cancelling anything, so any alarm
            // already set stays as it was.
            return;
        }
        int intHour = clndAlarm.get(Calendar.HOUR_OF_DAY);
        int intMinute = clndAlarm.get(Calendar.MINUTE);
        clndAlarm.setTimeInMillis(clndNow.getTimeInMillis());
        clndAlarm.set(Calendar.HOUR_OF_DAY, intHour);
        clndAlarm.set(Calendar.MINUTE, intMinute);
        clndAlarm.set(Calendar.SECOND, 0);
        clndAlarm.set(Calendar.MILLISECOND, 0);
        // If the time is now 10:00 and NotifyTime is 09:20, the alarm goes to 09:20 tomorrow. A
        // time equal to now also counts as passed.
        if (!clndAlarm.after(clndNow)) {
            clndAlarm.add(Calendar.DATE, 1);
        }

        almnManager.set(AlarmManager.RTC_WAKEUP, clndAlarm.getTimeInMillis(), pdinAlarm);
    }
}
