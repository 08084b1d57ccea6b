/*
 * Drives BuildActivity, which is opened with a hero id and a build index and shows that build's
 * slots, its date, a video card and ads. Each test stores a hero under h1, opens the screen
 * through open and checks the rendered views. setUp clears the database and the ad counter.
 */
package lorvivex.builds_for_aov;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Build;
import lorvivex.builds_for_aov.model.Hero;
import lorvivex.builds_for_aov.util.Vars;

import java.text.DateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuildActivityTest {

    /**
     * A fixed date, so the expected text can be formatted from the same value.
     */
    private static final Date DATE = new Date(1767225600000L);

    @Before
    public void setUp() {
        TestDb.clear();
        // The counter is a static field that outlives each test, so without this reset the
        // interstitial test would depend on which tests ran before it.
        Vars.AD_COUNT_CONTROL = 0;
    }

    private static Build build(String suffix, String videoId) {
        Build build = new Build();
        // Replaces the placeholder at index 0 of the slot's names; slots left untouched keep "",
        // as the second arcana does.
        build.getItems().get(1).getNames().set(0, "Sword" + suffix);
        build.getArcanas().get(0).getNames().set(0, "Mark" + suffix);
        build.getArcanas().get(2).getNames().set(0, "Hunt" + suffix);
        build.getTalents().get(0).getNames().set(0, "Flicker" + suffix);
        build.setDate(DATE);
        build.setVideoId(videoId);
        return build;
    }

    private static void storeHero(Build... builds) {
        Hero hero = new Hero();
        hero.setName("Lyra");
        for (Build build : builds) {
            hero.addBuild(build);
        }
        Database.getHeroesReference(false).child("h1").setValue(hero);
    }

    /**
     * The screen reads HERO_ID and BUILD_INDEX from its intent; idling after setup lets the hero
     * load before any view is checked.
     */
    private static BuildActivity open(String heroId, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildActivity.class);
        intent.putExtra("HERO_ID", heroId);
        intent.putExtra("BUILD_INDEX", index);
        BuildActivity activity = Robolectric.buildActivity(BuildActivity.class, intent).setup().get();
        TestDb.idle();
        return activity;
    }

    private static String text(BuildActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsChosenBuildAndToastsTappedSlot() {
        storeHero(build("", "v0"), build("2", "v1"));
        // Index 1 picks the second build, whose names end in "2".
        BuildActivity activity = open("h1", 1);
        assertEquals("Lyra", text(activity, R.id.tv_hero_name));
        assertEquals("Mark2", text(activity, R.id.tv_arcana_1));
        assertEquals("", text(activity, R.id.tv_arcana_2));
        assertEquals("Hunt2", text(activity, R.id.tv_arcana_3));
        assertEquals("Flicker2", text(activity, R.id.tv_talent_1));
        assertTrue(text(activity, R.id.tv_date).endsWith(DateFormat.getDateInstance().format(DATE)));

        // View ids count from 1 while list indexes count from 0, so iv_item_2 shows items[1],
        // which is "Sword2".
        activity.findViewById(R.id.iv_item_2).performClick();
        assertEquals("Sword2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySlotShowsPlaceholder() throws Exception {
        storeHero(build("", "v0"));
        BuildActivity activity = open("h1", 0);
        // Item slot 0 was never filled, so it is expected to show a grey placeholder.
        TestDb.assertColor(0xFF9E9E9E, activity.findViewById(R.id.iv_item_1));
    }

    @Test
    public void withoutHeroIdScreenCloses() {
        // Opened with no extras, the screen closes itself.
        BuildActivity activity = Robolectric.buildActivity(BuildActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heroWithoutBuildsShowsEmptyBuildDatedToday() {
        storeHero();
        // Index 0 of a hero with no builds still renders, as an empty build carrying today's date.
        BuildActivity activity = open("h1", 0);
        assertEquals("", text(activity, R.id.tv_talent_1));
        assertTrue(text(activity, R.id.tv_date).endsWith(DateFormat.getDateInstance().format(new Date())));
    }

    @Test
    public void storedBuildWithoutDateIsDatedToday() {
        Build build = build("", null);
        build.setDate(null);
        storeHero(build);
        BuildActivity activity = open("h1", 0);
        assertEquals("Flicker", text(activity, R.id.tv_talent_1));
        assertTrue(text(activity, R.id.tv_date).endsWith(DateFormat.getDateInstance().format(new Date())));
    }

    @Test
    public void videoIdIsCuedInTheVideoCard() {
        storeHero(build("", "abc123"));
        BuildActivity activity = open("h1", 0);
        TestDb.idle();
        // The fragment in fl_youtube shows the cued video id as its text.
        TextView player = (TextView) activity.getFragmentManager().findFragmentById(R.id.fl_youtube).getView();
        assertEquals("abc123", player.getText().toString());
    }

    @Test
    public void noVideoIdRemovesTheVideoCard() {
        storeHero(build("", null));
        BuildActivity activity = open("h1", 0);
        // The card is removed from the layout rather than hidden, so findViewById returns null.
        assertNull(activity.findViewById(R.id.cd_youtube_layout));
    }

    @Test
    public void bannerLoadsAndEverySecondOpeningShowsAnInterstitial() {
        storeHero(build("", null));
        // Openings 1 to 4 give 0, 1, 1 and 2 dialogs, so an interstitial shows on the second
        // opening and on every second one after that.
        BuildActivity first = open("h1", 0);
        assertEquals("Ad", text(first, R.id.adView));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        open("h1", 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        open("h1", 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        open("h1", 0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
