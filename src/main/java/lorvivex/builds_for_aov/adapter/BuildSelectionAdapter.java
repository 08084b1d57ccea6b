/*
 * Lists the builds of one Hero and reads hero.getBuilds() on every call instead of copying the
 * list, so the count and the items follow that list as it stands when the view asks. Each row
 * inflates item_build and shows the hero's image, which is the same on every row, together with
 * the build's date.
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
import lorvivex.builds_for_aov.model.Build;
import lorvivex.builds_for_aov.model.Hero;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;

public class BuildSelectionAdapter extends BaseAdapter {

    private Hero hero;
    private Context context;
    private LayoutInflater inflater;

    public BuildSelectionAdapter(Context context, Hero hero) {
        this.context = context;
        this.hero = hero;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read from the hero on each call rather than stored at construction.
        return hero.getBuilds().size();
    }

    @Override
    public Build getItem(int position) {
        return hero.getBuilds().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a build if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_build, parent, false);
        }

        // The same list and index that getItem uses.
        Build build = hero.getBuilds().get(position);
        // heroi
        CircleImageView civHero = convertView.findViewById(R.id.civ_build_hero);
        // data
        TextView tvDate = convertView.findViewById(R.id.tv_build_date);
        // seta valores
        Glide.with(context).load(hero.getImageUrl()).into(civHero);
        // Formats with the device's default locale and date style, so the text differs between
        // devices. A build stored without a date shows none.
        tvDate.setText(build.getDate() == null ? "" : DateFormat.getDateInstance().format(build.getDate()));

        return convertView;
    }
}
