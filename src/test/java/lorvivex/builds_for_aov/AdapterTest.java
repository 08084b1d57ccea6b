/*
 * Checks the hero grid adapters by building row views directly against a bare GridView parent. The
 * tests expect HeroAdapter to draw portrait and name in a light layout by default or a dark one
 * after setDark(true), and HeroTierListAdapter to draw the portrait alone.
 */
package lorvivex.builds_for_aov;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorvivex.builds_for_aov.adapter.HeroAdapter;
import lorvivex.builds_for_aov.adapter.HeroTierListAdapter;
import lorvivex.builds_for_aov.model.Hero;

import java.util.Collections;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final GridView grid = new GridView(context);
    /**
     * One hero named Lyra with no id or image address, so the checks depend only on the name.
     */
    private final List<Hero> heroes = Collections.singletonList(hero());

    private static Hero hero() {
        Hero hero = new Hero();
        hero.setName("Lyra");
        return hero;
    }

    @Test
    public void heroRowsShowPortraitAndNameInLightOrDarkLayout() {
        TextView light = new HeroAdapter(context, heroes).getView(0, null, grid).findViewById(R.id.tv_hero_name);
        HeroAdapter darkAdapter = new HeroAdapter(context, heroes);
        darkAdapter.setDark(true);
        View darkRow = darkAdapter.getView(0, null, grid);
        TextView dark = darkRow.findViewById(R.id.tv_hero_name);
        assertEquals("Lyra", light.getText().toString());
        assertEquals("Lyra", dark.getText().toString());
        assertTrue(darkRow.findViewById(R.id.civ_hero) instanceof CircleImageView);
        // The two layouts are expected to differ at least in text colour, which is what tells them
        // apart here.
        assertNotEquals(light.getCurrentTextColor(), dark.getCurrentTextColor());
    }

    @Test
    public void tierListRowShowsPortraitOnly() {
        View row = new HeroTierListAdapter(context, heroes).getView(0, null, grid);
        assertTrue(row.findViewById(R.id.civ_hero) instanceof CircleImageView);
        // The tier-list row has no name view at all, so findViewById returns null rather than an
        // empty TextView.
        assertNull(row.findViewById(R.id.tv_hero_name));
    }
}
