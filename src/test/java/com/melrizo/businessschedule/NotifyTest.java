/*
 * Tests the daily notification: the settings dialog turns it on or off with a time, which enables
 * or disables the boot receiver and sets or clears an alarm. Firing the alarm's pending intent is
 * expected to post one notification naming the clients due and to set the next alarm at the same
 * time of day. The boot broadcast and a direct call to cpfunNextAlarmTime are each checked to set
 * the alarm from the saved preferences.
 */
package com.melrizo.businessschedule;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotifyTest extends AppTest {
    private final ComponentName cmpReceiver = new ComponentName(context, clsBootReceiver.class);
    private final AlarmManager almManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    /**
     * Sets the checkbox, opens the time picker from the time label, sets hour and minute, then
     * confirms the picker before the settings dialog.
     */
    private MainActivity setNotify(boolean blnOn, int intHour, int intMinute) {
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnSetting));
        click(main.findViewById(R.id.imbNotify));
        Dialog setting = dialog();
        ((CheckBox) setting.findViewById(R.id.chkNotify)).setChecked(blnOn);
        click(setting.findViewById(R.id.txvNotify));
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(intHour, intMinute);
        press(picker, true);
        press(setting, true);
        return main;
    }

    /** The alarm is set at that time of day, the next time it comes from now. */
    private void assertAlarmAt(String strTime) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(almManager).getNextScheduledAlarm();
        long lngNow = System.currentTimeMillis();
        // The trigger must fall after now and at most 24 hours ahead, with zero seconds; at 09:00,
        // for example, an alarm for 07:30 only passes for the next day, 22.5 hours ahead.
        assertTrue(alarm.triggerAtTime > lngNow && alarm.triggerAtTime <= lngNow + 24 * 3600 * 1000L);
        assertEquals(strTime, new SimpleDateFormat("HH:mm:ss").format(new Date(alarm.triggerAtTime)));
    }

    /**
     * Sends the next alarm's operation as the system would, runs pending work and returns every
     * notification posted so far; a cancelled intent fails the test.
     */
    private List<Notification> fireAlarm() {
        try {
            shadowOf(almManager).getNextScheduledAlarm().operation.send();
        } catch (PendingIntent.CanceledException ex) {
            throw new AssertionError(ex);
        }
        idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void settingTurnsNotificationOnAndOff() {
        setNotify(true, 7, 30);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(cmpReceiver));
        assertAlarmAt("07:30:00");

        setNotify(false, 7, 30);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(cmpReceiver));
        assertNull(shadowOf(almManager).getNextScheduledAlarm());
    }

    @Test
    public void alarmNamesClientsDueInOneNotification() {
        addClient("Cid", 1, 0, day(1), 1);
        setNotify(true, 8, 0);
        // Cid is due tomorrow, so the first firing posts nothing.
        assertTrue(fireAlarm().isEmpty());

        addClient("Ann", 1, 0, day(-2), 1);
        addClient("Bob", 1, 0, day(0), 1);
        // Ann, two days late, and Bob, due today, share one notification under ids 2 and 3, since
        // Cid took id 1 and stays out; tapping it opens the main screen, and the alarm is set
        // again for 08:00.
        List<Notification> notifications = fireAlarm();
        assertEquals(1, notifications.size());
        String strText = notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(strText.contains("<2> Ann") && strText.contains("<3> Bob"));
        assertFalse(strText.contains("Cid"));
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertAlarmAt("08:00:00");
    }

    @Test
    public void bootArmsAlarmAgain() {
        setNotify(true, 6, 15);
        // Cancelling first means the alarm found afterwards can only have been set by the boot
        // receiver.
        almManager.cancel(shadowOf(almManager).getNextScheduledAlarm().operation);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        idle();
        assertAlarmAt("06:15:00");
    }

    @Test
    public void alarmIsTodayWhileTimeIsAheadElseTomorrow() {
        // One hour ahead must land today and one hour back tomorrow, and both must pass the
        // 24-hour check; commit stores the preferences before the alarm time is computed.
        for (int intHours : new int[]{1, -1}) {
            Calendar clndTime = Calendar.getInstance();
            clndTime.add(Calendar.HOUR_OF_DAY, intHours);
            String strTime = new SimpleDateFormat("HH:mm").format(clndTime.getTime());
            context.getSharedPreferences(MainActivity.getStrAppExportName(), Context.MODE_PRIVATE).edit()
                    .putBoolean("Notify", true).putString("NotifyTime", strTime).commit();
            clsComun.cpfunNextAlarmTime(context);
            assertAlarmAt(strTime + ":00");
        }
    }
}
