/*
 * A single-choice hero picker. It loads heroes once, ordered by name, drops any whose ids are in
 * removedIds, and uses mainHeroName as the title. A tap opens a yes/cancel confirmation that shows
 * the hero's name. Only on yes is the hero's id appended to ids, the list passed to the listener
 * and the dialog closed. The save button from the shared hero layout is hidden, because a
 * confirmed tap completes the choice on its own.
 */
package lorvivex.builds_for_aov.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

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

public class OneHeroSelectionDialog extends DialogFragment {

    private GridView gridView;
    private MyListStringListener listener;
    private List<Hero> heroes;
    /**
     * Ids excluded from the grid. The constructor's empty list means no hero is hidden unless
     * setRemovedIds replaces it.
     */
    private List<String> removedIds;
    /**
     * The list that is reported. It holds a single id, because the dialog dismisses right after
     * the first confirmed choice.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Copied into the title once, in onCreateView.
     */
    private String mainHeroName;

    public OneHeroSelectionDialog () {
        // Required empty public constructor
        this.removedIds = new ArrayList<>();
    }

    /**
     * Sets the listener, a title-less style, the exclusion list and the title; the caller must
     * then show the dialog.
     */
    public static OneHeroSelectionDialog newInstance(MyListStringListener myListStringListener,
                                                     List<String> removedIds, String mainHeroName) {
        OneHeroSelectionDialog dialog = new OneHeroSelectionDialog();
        dialog.setListener(myListStringListener);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setRemovedIds(removedIds);
        dialog.setMainHeroName(mainHeroName);
        return dialog;
    }

    public void setRemovedIds(List<String> removedIds) {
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
                // A tap never picks a hero directly; every choice passes through the confirmation
                // first.
                confirmVote(position);
            }
        });

        // Sorting by the name child is done by the query, so the grid lists the remaining heroes
        // in name order.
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
                    // A linear scan for each hero. For example, with removedIds ["a"], a hero
                    // keyed "a" sets add to false and is left out, while a hero keyed "b" is kept.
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
        // The shared layout's save button is hidden; the confirmation's yes button is the only way
        // to report a choice.
        btSave.setVisibility(View.GONE);

        TextView title = rootView.findViewById(R.id.tv_dialog_title);
        title.setText(mainHeroName);

        return rootView;
    }

    /**
     * Reached only from the confirmation's yes button. It appends the id and then reports the
     * whole list, so the receiver gets a one-element list.
     */
    private void actionItemClick(Hero hero) {
        ids.add(hero.getId());
        listener.onClick(ids);
        dismiss();
    }

    private void updateGridview() {
        // Create the adapter to convert the array to views
        HeroAdapter adapter = new HeroAdapter(getContext(), heroes);
        // Switches the adapter to its dark styling before the grid receives it.
        adapter.setDark(true);
        gridView.setAdapter(adapter);
    }

    private void confirmVote(int position) {
        // Declared final so the button callbacks can capture it. The index matches heroes because
        // the adapter was built from that list.
        final Hero hero = heroes.get(position);

        // To confirm
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(hero.getName())
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        actionItemClick(hero);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel closes only the confirmation; the hero grid stays open for another
                    // tap.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .setCancelable(false);
        builder.create().show();
    }

    public void setMainHeroName(String mainHeroName) {
        // Must be set before onCreateView runs, since the title is set only once there.
        this.mainHeroName = mainHeroName;
    }
}
