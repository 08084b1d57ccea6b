/*
 * Feeds a list of Arcana to an AdapterView, one cell per entry, drawn with the dark hero item
 * layout. Each cell shows a coloured circle picked from the arcana's colour code and the name
 * returned by getName(0). A recycled view is reused when one is passed in, so every call resets
 * both the image and the text. Item ids are just the positions.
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
import lorvivex.builds_for_aov.model.Arcana;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ArcanaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Arcana> arcanas;

    public ArcanaAdapter(Context context, List<Arcana> arcanas) {
        this.context = context;
        this.arcanas = arcanas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arcanas.size();
    }

    @Override
    public Arcana getItem(int position) {
        return arcanas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hero_dark, parent, false);
        }

        // Both the image and the text of a reused view are overwritten below, so content left from
        // another position never shows.
        Arcana arcana = arcanas.get(position);
        CircleImageView civ = convertView.findViewById(R.id.civ_hero);
        // The colour code picks a bundled drawable: 0 gives red, 1 gives purple, and any other
        // value, such as 2 or -1, gives green.
        if (arcana.getColor() == 0) {
            Glide.with(context).load(R.drawable.arcana_red).into(civ);
        } else if (arcana.getColor() == 1) {
            Glide.with(context).load(R.drawable.arcana_purple).into(civ);
        } else {
            Glide.with(context).load(R.drawable.arcana_green).into(civ);
        }
        TextView tv = convertView.findViewById(R.id.tv_hero_name);
        // Index 0 is passed to getName, as in the enchantment and talent adapters.
        tv.setText(arcana.getName(0));

        return convertView;
    }
}
