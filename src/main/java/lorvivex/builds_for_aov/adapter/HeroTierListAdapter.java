/*
 * Shows a list of heroes as image-only cells from item_hero_tier_list, with Glide loading each
 * hero's image URL into the circle view. No text is set on these cells. The count and the items
 * come straight from the list passed in, and ids are the positions.
 */
package lorvivex.builds_for_aov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.model.Hero;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HeroTierListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Hero> heroes;
    private boolean dark = false;

    public HeroTierListAdapter(Context context, List<Hero> heroes) {
        this.context = context;
        this.heroes = heroes;
        inflater = LayoutInflater.from(context);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    @Override
    public int getCount() {
        return heroes.size();
    }

    @Override
    public Hero getItem(int position) {
        return heroes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused when one is passed in, and only its image is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hero_tier_list, parent, false);
        }

        Hero hero = heroes.get(position);
        CircleImageView civ = convertView.findViewById(R.id.civ_hero);
        // Glide clears any pending load on this reused view before starting the new one, so fast
        // scrolling does not leave an earlier hero's picture in place.
        Glide.with(context).load(hero.getImageUrl()).into(civ);

        return convertView;
    }
}
