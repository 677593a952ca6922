/*
 * Boots the app's launcher activity under Robolectric and prints its view tree. host registers the
 * bundled track with the shadow media player. main then asks the package manager for the launch
 * intent, drives that activity through setup, and prints the activity name. print walks the
 * content view and writes one indented line per identified view, adding the text of TextViews.
 */
package ve.com.levihurtado.volumensocial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity through its
 * lifecycle and prints each view's id and text. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The host's part: the media framework's knowledge of the bundled track R.raw.time. */
    static void host() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a 1000 ms duration with no preparation delay for the track's android.resource
        // URI, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.time),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void main() throws Exception {
        host();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the launcher class; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the printed views are those
        // after resume.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Views without an id print nothing but still have their children walked; the content
        // frame is the walk's root and is also not printed.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String line = view.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                line += ": " + ((TextView) view).getText();
            }
            System.out.println("  " + line);
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in index order, so the output follows layout nesting.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
