/*
 * Shows a notification listing the clients due today or earlier, using ScheduleFragment's name
 * lines as its text, and then always re-arms the alarm through clsComun. This is done whether the
 * broadcast was a boot or the alarm, because the alarm is set for one time only.
 */
package com.melrizo.businessschedule;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Enabled by the settings only while the daily notification is on. After a boot it arms the alarm
 * again; on the alarm it names the clients due today or earlier, and arms the next day's alarm.
 */
public class clsBootReceiver extends BroadcastReceiver {
    String strChannel = "BusinessSchedule";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast that is not a boot is taken as the alarm, since the intent clsComun
        // schedules carries no action.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            String strDetail = ScheduleFragment.readClientNames(new clsSQLite(context).getClientNow(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
            if (!TextUtils.isEmpty(strDetail)) {
                NotificationManager ntmnManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This runs on every alarm; creating a channel that already exists with the
                    // same id does not make a second one.
                    ntmnManager.createNotificationChannel(new NotificationChannel(strChannel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                PendingIntent pdinMain = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                // The fixed id 1 makes each day's notification replace the one before it instead
                // of adding another.
                ntmnManager.notify(1, new NotificationCompat.Builder(context, strChannel)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.frase_clients_due))
                        .setContentText(strDetail)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(strDetail))
                        .setContentIntent(pdinMain)
                        .setAutoCancel(true)
                        .build());
            }
        }
        clsComun.cpfunNextAlarmTime(context);
    }
}
