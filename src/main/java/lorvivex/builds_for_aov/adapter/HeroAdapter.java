/*
 * Displays heroes as cells with an image and a name, in either the light or the dark item layout,
 * chosen by a flag. The flag is read only when a new cell is inflated, so setDark has to be called
 * before the view first asks for cells. Cells recycled from before a change keep their old layout.
 * Glide loads each hero's image URL into the circle.
 */
package lorvivex.builds_for_aov.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.model.Hero;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HeroAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Hero> heroes;
    /**
     * Defaults to false, which selects the light item_hero layout.
     */
    private boolean dark = false;

    public HeroAdapter(Context context, List<Hero> heroes) {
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

        if (convertView == null) {
            // Both layouts must contain civ_hero and tv_hero_name, because the lookups below use
            // those ids whichever layout was inflated.
            if (dark) {
                convertView = inflater.inflate(R.layout.item_hero_dark, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_hero, parent, false);
            }

        }

        Hero hero = heroes.get(position);
        CircleImageView civ = convertView.findViewById(R.id.civ_hero);
        Glide.with(context).load(hero.getImageUrl()).into(civ);
        TextView tv = convertView.findViewById(R.id.tv_hero_name);
        tv.setText(hero.getName());

        return convertView;
    }
}
