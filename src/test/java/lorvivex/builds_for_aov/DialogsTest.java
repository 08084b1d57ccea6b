/*
 * Exercises the selection dialogs, hosted in a plain AppCompatActivity. Each test stores data,
 * shows a dialog under the tag "dialog" through show, taps grid rows through tap, and records in
 * handed whatever the listener passes back. Most of the tests also check that the dialog closes
 * after handing something over. The last test checks that all seven kinds close when the activity
 * is recreated.
 */
package lorvivex.builds_for_aov;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import lorvivex.builds_for_aov.dialogs.ArcanaSelectionDialog;
import lorvivex.builds_for_aov.dialogs.BuildSelectionDialog;
import lorvivex.builds_for_aov.dialogs.ColorSelectionDialog;
import lorvivex.builds_for_aov.dialogs.EnchantmentSelectionDialog;
import lorvivex.builds_for_aov.dialogs.HeroSelectionDialog;
import lorvivex.builds_for_aov.dialogs.ItemSelectionDialog;
import lorvivex.builds_for_aov.dialogs.OneHeroSelectionDialog;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.interfaces.MyArcanaListener;
import lorvivex.builds_for_aov.interfaces.MyEnchantmentListener;
import lorvivex.builds_for_aov.interfaces.MyIntListener;
import lorvivex.builds_for_aov.interfaces.MyItemListener;
import lorvivex.builds_for_aov.interfaces.MyListStringListener;
import lorvivex.builds_for_aov.model.Arcana;
import lorvivex.builds_for_aov.model.Build;
import lorvivex.builds_for_aov.model.Enchantment;
import lorvivex.builds_for_aov.model.Hero;
import lorvivex.builds_for_aov.model.Item;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;
    /**
     * Collects every value any listener passes back, in call order; JUnit creates a new test
     * instance per test method, so each test starts with an empty list.
     */
    private final List<Object> handed = new ArrayList<>();

    @Before
    public void setUp() {
        TestDb.clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idles after showing so that the grid is filled from the stored data before it is returned.
     */
    private GridView show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        TestDb.idle();
        return dialog.getView().findViewById(R.id.grid_view);
    }

    private static View tap(GridView grid, int position) {
        // The row is built fresh from the adapter rather than taken from the grid, and
        // performItemClick receives the position both as position and as id; the row is returned
        // so a caller can check how it looks after the tap.
        View row = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(row, position, position);
        TestDb.idle();
        return row;
    }

    private static String name(GridView grid, int position) {
        TextView name = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_hero_name);
        return name.getText().toString();
    }

    @Test
    public void arcanaDialogHandsOverTheTappedArcana() {
        Arcana arcana = new Arcana();
        arcana.addName("Mark");
        Database.getArcanasReference().child("a1").setValue(arcana);
        DialogFragment dialog = ArcanaSelectionDialog.newInstance(new MyArcanaListener() {
            @Override
            public void onClick(Arcana arcana) {
                handed.add(arcana.getId() + " " + arcana.getName(0));
            }
        });
        tap(show(dialog), 0);
        // The handed id is the child key "a1", which the stored arcana itself did not carry.
        assertEquals(Collections.singletonList("a1 Mark"), handed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void itemDialogHandsOverTheTappedItem() {
        Item item = new Item();
        item.addName("Sword");
        Database.getItemsReference(false).child("i1").setValue(item);
        DialogFragment dialog = ItemSelectionDialog.newInstance(new MyItemListener() {
            @Override
            public void onClick(Item item) {
                handed.add(item.getId() + " " + item.getName(0));
            }
        });
        GridView grid = show(dialog);
        // Before the tap, the row shows the stored name.
        assertEquals("Sword", name(grid, 0));
        tap(grid, 0);
        assertEquals(Collections.singletonList("i1 Sword"), handed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void enchantmentDialogHandsOverTheTappedEnchantment() {
        Enchantment enchantment = new Enchantment();
        enchantment.addName("Haste");
        Database.getEnchantmentsReference(false).child("e1").setValue(enchantment);
        DialogFragment dialog = EnchantmentSelectionDialog.newInstance(new MyEnchantmentListener() {
            @Override
            public void onClick(Enchantment enchantment) {
                handed.add(enchantment.getId() + " " + enchantment.getName(0));
            }
        });
        tap(show(dialog), 0);
        assertEquals(Collections.singletonList("e1 Haste"), handed);
        assertFalse(dialog.isAdded());
    }

    private static void storeHeroes() {
        // The heroes are stored in key order but not in name order, so sorting by name is visible:
        // Amy h2, Bo h4, Max h3, Zed h1.
        String[][] heroes = {{"h1", "Zed"}, {"h2", "Amy"}, {"h3", "Max"}, {"h4", "Bo"}};
        for (String[] data : heroes) {
            Hero hero = new Hero();
            hero.setName(data[1]);
            Database.getHeroesReference(false).child(data[0]).setValue(hero);
        }
    }

    /**
     * Shared by both hero dialogs; it appends the whole list of ids at once.
     */
    private final MyListStringListener idsListener = new MyListStringListener() {
        @Override
        public void onClick(List<String> ids) {
            handed.addAll(ids);
        }
    };

    @Test
    public void heroDialogOrdersByNameLeavesOutRemovedAndCollectsTaps() {
        storeHeroes();
        // h3 (Max) is left out, so the grid shows Amy, Bo and Zed at positions 0 to 2.
        DialogFragment dialog = HeroSelectionDialog.newInstance(idsListener, Arrays.asList("h3"));
        GridView grid = show(dialog);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Amy", name(grid, 0));
        assertEquals("Bo", name(grid, 1));
        assertEquals("Zed", name(grid, 2));

        // Position 2 is Zed (h1) and position 0 is Amy (h2); nothing is handed over until save is
        // pressed.
        View row = tap(grid, 2);
        tap(grid, 0);
        // A tapped row is expected to get a ColorDrawable background in R.color.dark; any other
        // drawable would make the cast fail.
        assertEquals(activity.getResources().getColor(R.color.dark), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(0, handed.size());
        dialog.getView().findViewById(R.id.bt_save).performClick();
        TestDb.idle();
        // The ids arrive in tap order, not in name order.
        assertEquals(Arrays.asList("h1", "h2"), handed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void oneHeroDialogHandsOverTheConfirmedHero() {
        storeHeroes();
        // h2 (Amy) is left out, so position 0 is Bo (h4); the third argument becomes the dialog
        // title.
        DialogFragment dialog = OneHeroSelectionDialog.newInstance(idsListener, Arrays.asList("h2"), "Lyra");
        GridView grid = show(dialog);
        assertEquals("Lyra", ((TextView) dialog.getView().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The save button is hidden because this dialog hands over one hero after a confirmation
        // instead.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.bt_save).getVisibility());
        assertEquals("Bo", name(grid, 0));

        tap(grid, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // A tap opens a confirmation whose message is the hero's name; its positive button hands
        // over that hero's id.
        assertEquals("Bo", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDb.idle();
        assertEquals(Collections.singletonList("h4"), handed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void oneHeroDialogCancelHandsOverNothing() {
        storeHeroes();
        // No hero is left out here, so position 0 is Amy.
        DialogFragment dialog = OneHeroSelectionDialog.newInstance(idsListener, new ArrayList<String>(), "Lyra");
        tap(show(dialog), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestDb.idle();
        assertEquals(0, handed.size());
        // Cancelling dismisses the confirmation without handing anything over.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void buildDialogListsBuildsAndHandsOverTheIndex() {
        Hero hero = new Hero();
        Date date = new Date(1767225600000L);
        for (int i = 0; i < 2; i++) {
            Build build = new Build();
            // The dates are 86400000 ms, one day, apart, so each row's date text differs.
            build.setDate(new Date(date.getTime() + i * 86400000L));
            hero.addBuild(build);
        }
        DialogFragment dialog = BuildSelectionDialog.newInstance(new MyIntListener() {
            @Override
            public void onClick(int value) {
                handed.add(value);
            }
        }, hero);
        // This build is added after newInstance, and the test still expects 3 rows, so the dialog
        // must see the hero's list as it is when shown.
        hero.addBuild(new Build());
        GridView grid = show(dialog);
        assertEquals(activity.getString(R.string.select_a_build),
                ((TextView) dialog.getView().findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        TextView date1 = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_build_date);
        assertEquals(DateFormat.getDateInstance().format(hero.getBuilds().get(1).getDate()), date1.getText().toString());
        // Row 2's build has no date and reuses row 1's view, so the adapter must clear the old
        // date text for the result to be "".
        TextView noDate = grid.getAdapter().getView(2, date1.getRootView(), grid).findViewById(R.id.tv_build_date);
        assertEquals("", noDate.getText().toString());
        tap(grid, 1);
        // The listener receives the tapped row's position as the build index.
        assertEquals(Collections.singletonList(1), handed);
        assertFalse(dialog.isAdded());
    }

    /**
     * A dialog rebuilt by the system, after a rotation say, has lost what newInstance gave it,
     * so it closes rather than wait for a tap it cannot hand over.
     */
    @Test
    public void dialogsRebuiltAfterRotationClose() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // One dialog of each kind, each shown under its own tag so that it can be looked up after
        // recreation.
        DialogFragment[] dialogs = {
                ArcanaSelectionDialog.newInstance(arcana -> handed.add(arcana)),
                ItemSelectionDialog.newInstance(item -> handed.add(item)),
                EnchantmentSelectionDialog.newInstance(enchantment -> handed.add(enchantment)),
                ColorSelectionDialog.newInstance(color -> handed.add(color)),
                HeroSelectionDialog.newInstance(idsListener, new ArrayList<String>()),
                OneHeroSelectionDialog.newInstance(idsListener, new ArrayList<String>(), "Lyra"),
                BuildSelectionDialog.newInstance(index -> handed.add(index), new Hero())};
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].show(controller.get().getSupportFragmentManager(), "dialog" + i);
        }
        TestDb.idle();
        // Recreation builds a new activity and restores its fragments from saved state, as a
        // rotation does.
        controller.recreate();
        TestDb.idle();
        for (int i = 0; i < dialogs.length; i++) {
            // None of the seven tags may remain in the new activity's fragment manager.
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog" + i));
        }
    }
}
