/*
 * Turns a list of Talent objects into dark hero item cells, each showing the talent's image URL
 * loaded by Glide and its name from getName(0). TalentListActivity builds a new adapter for each
 * database update rather than changing the list it handed over.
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
import lorvivex.builds_for_aov.model.Talent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TalentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Talent> talents;

    public TalentAdapter(Context context, List<Talent> talents) {
        this.context = context;
        // Keeps the caller's list itself; getCount, getItem and getView all read from it on every
        // call.
        this.talents = talents;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return talents.size();
    }

    @Override
    public Talent getItem(int position) {
        return talents.get(position);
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

        Talent talent = talents.get(position);
        CircleImageView civ = convertView.findViewById(R.id.civ_hero);
        Glide.with(context).load(talent.getImageUrl()).into(civ);
        TextView tv = convertView.findViewById(R.id.tv_hero_name);
        // The same index-0 name as in the arcana and enchantment adapters.
        tv.setText(talent.getName(0));

        return convertView;
    }


}
