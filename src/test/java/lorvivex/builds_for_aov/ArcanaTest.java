/*
 * Drives the arcana list and edit screens against the test database, which setUp clears before
 * each test. The list test stores arcanas, checks each row's colour and name, and checks that a
 * later write adds a row. The edit tests either pick a colour through the dialog and save, or try
 * to save with no name.
 */
package lorvivex.builds_for_aov;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Arcana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArcanaTest {

    /**
     * The colours the arcana image is expected to show for code 0, code 1 and any other code.
     */
    private static final int RED = 0xFFD32F2F;
    private static final int PURPLE = 0xFF7B1FA2;
    private static final int GREEN = 0xFF388E3C;

    @Before
    public void setUp() {
        TestDb.clear();
    }

    private static void store(String key, String name, int color) {
        Arcana arcana = new Arcana();
        arcana.addName(name);
        arcana.setColor(color);
        // Writes under a fixed key instead of push(); keys a1 to a4 sort in write order, and the
        // rows are expected in that order.
        Database.getArcanasReference().child(key).setValue(arcana);
    }

    @Test
    public void listShowsColourAndNameAndRefreshes() throws Exception {
        store("a1", "Mark", 0);
        store("a2", "Skewer", 1);
        // Code 5 is neither 0 nor 1, so it is expected to show green.
        store("a3", "Hunt", 5);
        ArcanaListActivity activity = Robolectric.buildActivity(ArcanaListActivity.class).setup().get();
        TestDb.idle();
        GridView grid = activity.findViewById(R.id.grid_view);
        int[] colors = {RED, PURPLE, GREEN};
        for (int i = 0; i < 3; i++) {
            ImageView image = grid.getAdapter().getView(i, null, grid).findViewById(R.id.civ_hero);
            TestDb.assertColor(colors[i], image);
        }
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_hero_name);
        assertEquals("Skewer", name.getText().toString());

        // Written after the screen is open; the count rising to 4 shows that the list follows the
        // node live.
        store("a4", "Rage", 0);
        TestDb.idle();
        assertEquals(4, grid.getAdapter().getCount());

        // The floating button is expected to open the edit screen.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(ArcanaEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createSavesNamedArcanaInChosenColour() throws Exception {
        ArcanaEditActivity activity = Robolectric.buildActivity(ArcanaEditActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_arcana);
        // A new arcana starts green before any colour is chosen.
        TestDb.assertColor(GREEN, image);

        image.performClick();
        TestDb.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.iv_purple).performClick();
        TestDb.idle();
        // Picking a colour closes the dialog and tints the image at once.
        assertFalse(dialog.isAdded());
        TestDb.assertColor(PURPLE, image);

        ((EditText) activity.findViewById(R.id.et_arcana_name)).setText("Mark");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.isFinishing());

        // setUp cleared the node, so its first child is the arcana that was just saved.
        DataSnapshot stored = TestDb.read(Database.getArcanasReference()).getChildren().iterator().next();
        Arcana arcana = stored.getValue(Arcana.class);
        assertEquals(stored.getKey(), arcana.getId());
        assertEquals("[Mark]", arcana.getNames().toString());
        // Purple is stored as code 1.
        assertEquals(1, arcana.getColor());
    }

    @Test
    public void emptyNameIsRefused() {
        ArcanaEditActivity activity = Robolectric.buildActivity(ArcanaEditActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The refusal is shown as a toast, and the screen stays open.
        assertEquals("Name is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A null value means nothing was written under arcanas.
        assertNull(TestDb.read(Database.getArcanasReference()).getValue(Object.class));
    }
}
