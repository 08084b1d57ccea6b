package lorvivex.builds_for_aov;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalentTest {

    @Before
    public void setUp() {
        TestDb.clear();
    }

    @Test
    public void listShowsTalentsAndFabOpensCreateScreen() {
        Talent talent = new Talent();
        talent.addName("Flicker");
        Database.getTalentsReference(false).child("t1").setValue(talent);
        TalentListActivity activity = Robolectric.buildActivity(TalentListActivity.class).setup().get();
        // Database answers are posted to the main looper, and idling it runs them before the grid
        // is read.
        TestDb.idle();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        // A null view to reuse makes the adapter build a fresh cell for the first talent.
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_hero_name);
        assertEquals("Flicker", name.getText().toString());

        activity.findViewById(R.id.fab).performClick();
        assertEquals(TalentEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createSavesNamedTalentWithImage() {
        TalentEditActivity activity = Robolectric.buildActivity(TalentEditActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_talent_name)).setText("Flicker");
        ((EditText) activity.findViewById(R.id.et_talent_image_url)).setText("file:///flicker.png");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertTrue(activity.isFinishing());

        // The talents node was emptied in setup, so its first child is the talent just saved; read
        // idles the looper so the snapshot has arrived.
        DataSnapshot stored = TestDb.read(Database.getTalentsReference(false)).getChildren().iterator().next();
        Talent talent = stored.getValue(Talent.class);
        // The talent keeps its own key inside its stored value.
        assertEquals(stored.getKey(), talent.getId());
        assertEquals("[Flicker]", talent.getNames().toString());
        assertEquals("file:///flicker.png", talent.getImageUrl());
    }

    @Test
    public void emptyNameIsRefused() {
        TalentEditActivity activity = Robolectric.buildActivity(TalentEditActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Name is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused save must write nothing, so nothing is stored at the talents path and the
        // value reads back as null.
        assertNull(TestDb.read(Database.getTalentsReference(false)).getValue(Object.class));
    }
}
