/*
 * Launches an activity under Robolectric and dumps the visible text of its view tree, followed by
 * the latest toast, to standard output. start builds the intent from system properties, pairs
 * parses the extras and print walks the views. Nothing is asserted, so the run fails only if an
 * exception is thrown.
 */
package lorvivex.builds_for_aov;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the Android host would and prints what it shows. Run it alone with
 * "mvn -q test -Dtest=AppStart". By default it starts the launcher activity; -Dstart.activity
 * names another one, with String extras from -Dstart.strings and int extras from -Dstart.ints
 * (NAME=value pairs split by commas).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("start.activity");
        if (name == null) {
            // Takes the launcher intent that the package manager builds from the manifest for this
            // package.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A name without a dot gets the app package prefixed, so "BuildActivity" becomes
            // lorvivex.builds_for_aov.BuildActivity; a dotted name is used as it is.
            intent = new Intent(context, Class.forName(name.contains(".") ? name : "lorvivex.builds_for_aov." + name));
            for (String[] extra : pairs("start.strings")) {
                intent.putExtra(extra[0], extra[1]);
            }
            for (String[] extra : pairs("start.ints")) {
                // A value that is not an integer makes parseInt throw, and the run fails.
                intent.putExtra(extra[0], Integer.parseInt(extra[1]));
            }
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs the work posted to the main looper during startup, so the printed views reflect it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static String[][] pairs(String property) {
        String value = System.getProperty(property, "");
        if (value.isEmpty()) {
            return new String[0][];
        }
        // Example: "HERO_ID=h1,KEY=a=b" gives {HERO_ID, h1} and {KEY, a=b}, because the limit of 2
        // keeps later equals signs in the value; an entry without "=" yields a one-element array,
        // and start then fails when it reads extra[1].
        String[] items = value.split(",");
        String[][] pairs = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            pairs[i] = items[i].split("=", 2);
        }
        return pairs;
    }

    private static void print(View view) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and text fields are printed too, since they are TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
