/*
 * Feeds a grid with one row per item, showing the item's image in a round view and its first name
 * below it. The adapter stores the caller's list itself rather than a copy.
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
import lorvivex.builds_for_aov.model.Item;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Grid adapter over items, using the dark hero item layout for each entry.
 */
public class ItemAdapter extends BaseAdapter {

    /**
     * Glide.with(context) ties each image load to this context.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<Item> items;

    public ItemAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is, and only its image and text are replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hero_dark, parent, false);
        }

        Item item = items.get(position);
        CircleImageView civ = convertView.findViewById(R.id.civ_hero);
        Glide.with(context).load(item.getImageUrl()).into(civ);
        TextView tv = convertView.findViewById(R.id.tv_hero_name);
        // Shows the first name; an item whose names list is empty throws IndexOutOfBoundsException
        // here.
        tv.setText(item.getName(0));

        return convertView;
    }
}
