/*
 * Checks, under Robolectric, the per-app volume screens and the background check that applies
 * saved levels. Each APPS row ties a screen class to its key in the "volumen" preferences, its
 * start-screen button and the front activity name the check should recognise. setUp registers the
 * media track and gathers the audio manager, preferences, stream maximum and shadow alarm manager
 * the tests read. Tests set the music stream or a preference, drive a screen or fire the alarm,
 * then compare stream volume, seek bar, label and saved value. The check runs by opening
 * MainActivity, which schedules the alarm, then firing it against a faked front task.
 */
package ve.com.levihurtado.volumensocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolumenSocialTest {

    /**
     * Tests index rows by position: app[0] screen class, app[1] preference key, app[2] button id,
     * app[3] front activity class name; checkAppliesFrontAppsSavedLevel also relies on row order.
     */
    private static final Object[][] APPS = {
        {vistaFacebook.class, "vol-facebook", R.id.btn_facebook, "com.facebook.katana.activity.FbMainTabActivity"},
        {vistaYoutube.class, "vol-youtube", R.id.btn_youtube, "com.google.android.apps.youtube.app.WatchWhileActivity"},
        {vistaInstagram.class, "vol-instagram", R.id.btn_instagram, "com.instagram.android.activity.MainTabActivity"},
        {vistaTwitter.class, "vol-twitter", R.id.btn_twitter, "com.twitter.android.MainActivity"},
    };

    private Context context;
    private AudioManager audio;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;
    /**
     * Maximum of the music stream; screens are expected to use it as the bar's max and as the
     * divisor in labels such as "5 / 15" when max is 15.
     */
    private int max;

    @Before
    public void setUp() {
        // Must run before any screen is built, because the screens hold a MediaPlayer (read by
        // reflection as mediaPlayer) for this track.
        Start.host();
        context = RuntimeEnvironment.getApplication();
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        prefs = context.getSharedPreferences("volumen", Context.MODE_PRIVATE);
        max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private int stream() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.lbl_level)).getText().toString();
    }

    private static SeekBar bar(Activity screen) {
        return screen.findViewById(R.id.controlVolumen);
    }

    /** Opens the start screen, which schedules the check; returns that alarm. */
    private ShadowAlarmManager.ScheduledAlarm startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted to the main looper during setup, so the alarm is scheduled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the earliest scheduled alarm without removing it, or null if none was set.
        return alarms.peekNextScheduledAlarm();
    }

    /** Fires the scheduled check with the given activity at the top of the front task. */
    private void check(String topActivity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only topActivity is filled in; the package is arbitrary and the tests vary only the
        // class name.
        task.topActivity = new ComponentName("front.app", topActivity);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Fires the alarm's PendingIntent, which delivers a broadcast to the scheduled receiver.
        alarms.fireAlarm(startApp());
        // Delivers that broadcast so the volume change is visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachStartButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object[] app : APPS) {
            // Clicks queue their intents in order and getNextStartedActivity removes the oldest,
            // so each assertion sees its own button's intent.
            main.findViewById((Integer) app[2]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) app[0]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void startScreenSchedulesRepeatingCheck() {
        ShadowAlarmManager.ScheduledAlarm alarm = startApp();
        assertEquals(10, alarm.getIntervalMs());
        assertEquals(CheckRunningApplicationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSchedulesCheck() {
        // The idle delivers the boot broadcast to the app's receiver, which is expected to
        // schedule the same check receiver.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckRunningApplicationReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void eachScreenMovesAndSavesItsLevel() throws Exception {
        for (Object[] app : APPS) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) app[0]).setup();
            Activity screen = controller.get();
            assertEquals(max, bar(screen).getMax());
            // Expected to move the stream and the label at once, before anything is saved.
            bar(screen).setProgress(5);
            assertEquals(5, stream());
            assertEquals("5 / " + max, label(screen));
            screen.findViewById(R.id.btn_guardar_configuraion).performClick();
            // The level is stored as the string "5", not as an int.
            assertEquals("5", prefs.getString((String) app[1], null));
            assertEquals("Guardado con éxito!", ShadowToast.getTextOfLatestToast());
            // The player is read before teardown, because destroy is expected to release it into
            // the END state.
            MediaPlayer player = (MediaPlayer) ((Class<?>) app[0]).getDeclaredField("mediaPlayer").get(screen);
            controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void screenWithNothingSavedGoesToMaximum() {
        // Starts below max so the jump to max on open is observable.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        Activity screen = Robolectric.buildActivity(vistaFacebook.class).setup().get();
        assertEquals(max, stream());
        assertEquals(max, bar(screen).getProgress());
        assertEquals(max + " / " + max, label(screen));
    }

    @Test
    public void savedLevelShowsOnReopening() {
        ActivityController<vistaTwitter> first = Robolectric.buildActivity(vistaTwitter.class).setup();
        bar(first.get()).setProgress(4);
        first.get().findViewById(R.id.btn_guardar_configuraion).performClick();
        // Full teardown, so the reopened screen can take its level only from the saved preference.
        first.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(vistaTwitter.class).setup().get();
        assertEquals(4, bar(again).getProgress());
        assertEquals("4 / " + max, label(again));
        assertEquals(4, stream());
    }

    @Test
    public void pausingWithoutSavingRestoresSavedLevel() {
        // commit writes synchronously, so the screen sees "6" when it is created.
        prefs.edit().putString("vol-youtube", "6").commit();
        ActivityController<vistaYoutube> screen = Robolectric.buildActivity(vistaYoutube.class).setup();
        bar(screen.get()).setProgress(9);
        assertEquals(9, stream());
        // Pausing discards the unsaved 9 and restores the saved 6 in stream, bar and label alike.
        screen.pause();
        assertEquals(6, stream());
        assertEquals(6, bar(screen.get()).getProgress());
        assertEquals("6 / " + max, label(screen.get()));
    }

    @Test
    public void checkAppliesFrontAppsSavedLevel() {
        // Rows get levels 1 to 4 in order (Facebook 1 through Twitter 4), so each check expects a
        // distinct stream value.
        int level = 1;
        for (Object[] app : APPS) {
            prefs.edit().putString((String) app[1], String.valueOf(level)).commit();
            check((String) app[3]);
            assertEquals(level++, stream());
        }
    }

    @Test
    public void checkWithNothingSavedGoesToMaximum() {
        // With no key saved for Instagram, the check is expected to raise the stream from 2 to
        // max.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        check("com.instagram.android.activity.MainTabActivity");
        assertEquals(max, stream());
    }

    @Test
    public void checkLeavesOtherAppsAlone() {
        prefs.edit().putString("vol-facebook", "5").commit();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // This class name differs from the Facebook row's FbMainTabActivity, so the saved 5 must
        // not apply and the stream stays at 2.
        check("com.facebook.katana.LoginActivity");
        assertEquals(2, stream());
    }

    @Test
    public void checkLogsAndSwallowsBadValue() {
        // Parsing "alto" fails with NumberFormatException; the check must log it under tag CRAR
        // with the throwable attached, and leave the stream at 2.
        prefs.edit().putString("vol-twitter", "alto").commit();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        check("com.twitter.android.MainActivity");
        assertEquals(2, stream());
        assertTrue(ShadowLog.getLogsForTag("CRAR").get(0).throwable instanceof NumberFormatException);
    }
}
