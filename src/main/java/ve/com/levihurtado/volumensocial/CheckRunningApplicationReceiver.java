/*
 * Sets the music volume to a saved per-app level whenever one of four watched apps is in front.
 * Each broadcast takes the most recent running task and compares its top activity's class name
 * with four fixed names. On a match, STREAM_MUSIC is set to the level stored under that app's key
 * in the "volumen" preferences, which the settings screens write, or to the maximum when nothing
 * is stored. Any error is logged and not rethrown.
 */
package ve.com.levihurtado.volumensocial;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

import java.util.List;

public class CheckRunningApplicationReceiver extends BroadcastReceiver {
    public final String TAG = "CRAR";
    /**
     * Fetched again on every broadcast, so no state carries over between calls.
     */
    AudioManager audioManager;
    public CheckRunningApplicationReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        
        try{      
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                       
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recently started, so the loop below runs at most
            // once.
            List<ActivityManager.RunningTaskInfo> alltasks = am.getRunningTasks(1);
            
            for (ActivityManager.RunningTaskInfo aTask : alltasks)
            {
                // Only the exact class name of the top activity is compared, so other screens of
                // the same app leave the volume unchanged.
                String nombreApp = aTask.topActivity.getClassName();
                
                if(nombreApp.equals("com.facebook.katana.activity.FbMainTabActivity")){
                    SharedPreferences preferencias = context.getSharedPreferences("volumen", Context.MODE_PRIVATE);
                    // This follows the settings screens' rule. An empty default means no saved
                    // level, so the stream goes to its maximum, while a stored "7" sets level 7.
                    if (preferencias.getString("vol-facebook", "").equals("")){
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }else{
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-facebook", "")), 0);
                    }
                }
                
                if(nombreApp.equals("com.instagram.android.activity.MainTabActivity")){
                    SharedPreferences preferencias = context.getSharedPreferences("volumen", Context.MODE_PRIVATE);
                    if (preferencias.getString("vol-instagram", "").equals("")){
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }else{
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-instagram", "")), 0);
                    }
                }
                
                if(nombreApp.equals("com.google.android.apps.youtube.app.WatchWhileActivity")){
                    SharedPreferences preferencias = context.getSharedPreferences("volumen", Context.MODE_PRIVATE);
                    if (preferencias.getString("vol-youtube", "").equals("")){
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }else{
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-youtube", "")), 0);
                    }
                }
                
                if(nombreApp.equals("com.twitter.android.MainActivity")){
                    SharedPreferences preferencias = context.getSharedPreferences("volumen", Context.MODE_PRIVATE);
                    // Flag 0 on these calls changes the volume silently, without showing the
                    // system volume panel.
                    if (preferencias.getString("vol-twitter", "").equals("")){
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }else{
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-twitter", "")), 0);
                    }
                }                
            }   
        } catch (Throwable t) {
            // Catching Throwable keeps any error from leaving onReceive, including a
            // NumberFormatException from a non-numeric stored value. The error is logged at info
            // level with its stack trace.
            Log.i(TAG, "Throwable caught: " + t.getMessage(), t);
        }
    }
}
