/*
 * A multi-select hero picker. It loads all heroes once, ordered by name, hides those whose ids are
 * in removedIds, and lets the user tap several before pressing save. Each tap appends the hero's
 * id to ids and darkens the tapped cell. Save hands the whole ids list to the listener and
 * dismisses. removedIds starts empty in the constructor and is replaced by newInstance, so the
 * filter has to be given before the view is created.
 */
package lorvivex.builds_for_aov.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.adapter.HeroAdapter;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.interfaces.MyListStringListener;
import lorvivex.builds_for_aov.model.Hero;

import java.util.ArrayList;
import java.util.List;

public class HeroSelectionDialog extends DialogFragment {

    private GridView gridView;
    private MyListStringListener listener;
    private List<Hero> heroes;
    /**
     * Ids excluded from the grid. The constructor's empty list means no hero is hidden unless
     * setRemovedIds replaces it.
     */
    private List<String> removedIds;
    /**
     * Collects ids in tap order. Nothing checks for repeats, so tapping the same hero twice adds
     * its id twice.
     */
    private List<String> ids = new ArrayList<>();

    public HeroSelectionDialog () {
        // Required empty public constructor
        this.removedIds = new ArrayList<>();
    }

    /**
     * Sets the listener, a title-less style and the exclusion list; the caller must then show the
     * dialog.
     */
    public static HeroSelectionDialog newInstance(MyListStringListener myListStringListener, List<String> removedIds) {
        HeroSelectionDialog dialog = new HeroSelectionDialog();
        dialog.setListener(myListStringListener);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setRemovedIds(removedIds);
        return dialog;
    }

    public void setRemovedIds(List<String> removedIds) {
        // The list is stored as given rather than copied, and it is read only when the hero data
        // arrives.
        this.removedIds = removedIds;
    }

    public void setListener(MyListStringListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt by the system, after a rotation say, has no listener to report to.
        if(listener == null){
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_hero_selection_dialog, container, false);

        gridView = rootView.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions index heroes, the filtered list the adapter was built from, so removed
                // heroes never take up a slot.
                Hero hero = heroes.get(position);
                ids.add(hero.getId());
                // The tapped cell is darkened directly as a sign of selection. No handler removes
                // the colour or the id.
                v.setBackgroundColor(getContext().getResources().getColor(R.color.dark));
            }
        });

        // Sorting by the name child is done by the query, so heroes arrive in name order and keep
        // that order in the grid.
        Database.getHeroesReference(false).orderByChild("name")
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                heroes = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Hero hero = ds.getValue(Hero.class);
                    hero.setId(ds.getKey());

                    // Skip heroes whose ids were removed
                    boolean add = true;
                    // A linear scan for each hero. For example, with removedIds ["a","b"], a hero
                    // keyed "b" matches the second entry, sets add to false and is skipped. A hero
                    // keyed "c" passes both entries and is added.
                    for (String str : removedIds) {
                        if (str.equals(hero.getId())) {
                            add = false;
                            break;
                        }
                    }

                    if (add) {
                        heroes.add(hero);
                    }
                }
                updateGridview();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The read failed or was refused, so the dialog closes without reporting.
                dismiss();
            }
        });

        Button btSave = rootView.findViewById(R.id.bt_save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the ids list itself, which is empty if nothing was tapped.
                listener.onClick(ids);
                dismiss();
            }
        });

        return rootView;
    }

    private void updateGridview() {
        // Create the adapter to convert the array to views
        HeroAdapter adapter = new HeroAdapter(getContext(), heroes);
        // Switches the adapter to its dark styling before the grid receives it.
        adapter.setDark(true);
        gridView.setAdapter(adapter);
    }

}
