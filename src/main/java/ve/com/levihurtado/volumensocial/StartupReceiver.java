/*
 * Schedules CheckRunningApplicationReceiver to be broadcast repeatedly through AlarmManager,
 * starting at once, whatever broadcast reaches this receiver.
 */
package ve.com.levihurtado.volumensocial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class StartupReceiver extends BroadcastReceiver {
    /**
     * A fixed request code: asking again with an equal intent yields the same PendingIntent, so a
     * repeat setRepeating replaces the earlier alarm instead of adding another.
     */
    final int startupID = 1111111;
    static final String TAG = "SR";

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        try {
           Intent checkIntent = new Intent(context, CheckRunningApplicationReceiver.class);

           PendingIntent ServiceManagementIntent = PendingIntent.getBroadcast(context, startupID, checkIntent, 0);
           // ELAPSED_REALTIME counts from boot and does not wake the device. The first broadcast
           // is due now, with a requested interval of 10 milliseconds.
           alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 10, ServiceManagementIntent);


        } catch (Exception e) {
            Log.i(TAG, "Exception : " + e);
        }
    }
}
