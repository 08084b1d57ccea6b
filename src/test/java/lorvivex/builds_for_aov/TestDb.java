package lorvivex.builds_for_aov;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import lorvivex.builds_for_aov.firebase.Database;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Empties and reads the database through the app's own references, and waits for images.
 */
class TestDb {

    /**
     * Clears through the app's own references so that exactly the paths the app reads are emptied;
     * idle() then runs the listener calls caused by the clearing.
     */
    static void clear() {
        Database.getHeroesReference(false).setValue(null);
        Database.getArcanasReference().setValue(null);
        Database.getTalentsReference(false).setValue(null);
        Database.getEnchantmentsReference(false).setValue(null);
        Database.getItemsReference(false).setValue(null);
        idle();
    }

    static DataSnapshot read(Query query) {
        // A one-element array lets the anonymous listener hand the snapshot back.
        final DataSnapshot[] result = new DataSnapshot[1];
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single read is delivered on the main looper, so it arrives only when idle() runs; if
        // onCancelled is called, null is returned.
        idle();
        return result[0];
    }

    /**
     * Waits for the image that Glide loads into the view and checks the colour at its middle,
     * each channel within a few steps, since Glide's cache may encode the image with loss.
     */
    static void assertColor(int expected, ImageView view) throws InterruptedException {
        // Tries up to 500 times, 10 ms apart, which is about 5 seconds; if no image arrives, the
        // cast below fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        int actual = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(24, 24);
        // Checks alpha and all three colour channels, each within 8. For example, 0xFF336699
        // against 0xFF3A6699 passes, because red differs by 7.
        for (int shift = 0; shift < 32; shift += 8) {
            int difference = Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF));
            assertTrue(Integer.toHexString(actual), difference <= 8);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
