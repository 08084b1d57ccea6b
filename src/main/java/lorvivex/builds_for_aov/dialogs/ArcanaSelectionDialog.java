/*
 * Shows a grid of arcanas read once from the Firebase database and hands the tapped one to a
 * listener. newInstance sets the listener before onCreate runs. onCreateView attaches the click
 * handler and then starts a one-shot read. Its result fills the arcanas list and installs the
 * adapter. A tap reports the arcana and dismisses the dialog, while a cancelled read dismisses
 * without reporting anything.
 */
package lorvivex.builds_for_aov.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.adapter.ArcanaAdapter;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.interfaces.MyArcanaListener;
import lorvivex.builds_for_aov.model.Arcana;

import java.util.ArrayList;
import java.util.List;

public class ArcanaSelectionDialog extends DialogFragment {

    private GridView gridView;
    private MyArcanaListener listener;
    /**
     * Null until the read returns. The grid has no adapter before then, so no tap can index this
     * list early.
     */
    private List<Arcana> arcanas;

    /**
     * The fragment framework needs a no-argument constructor. The listener is set only through
     * newInstance, so a dialog rebuilt by the system has none and closes in onCreate.
     */
    public ArcanaSelectionDialog () {
        // Required empty public constructor
    }

    /**
     * Builds the dialog with its listener and a title-less style. The caller still has to show it
     * through a fragment manager.
     */
    public static ArcanaSelectionDialog newInstance(MyArcanaListener myArcanaListener) {
        ArcanaSelectionDialog dialog = new ArcanaSelectionDialog();
        dialog.setListener(myArcanaListener);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    public void setListener(MyArcanaListener listener) {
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
        View rootView = inflater.inflate(R.layout.fragment_grid_selection_dialog, container, false);

        gridView = rootView.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes arcanas directly, which holds because the adapter was built
                // from this same list in the same order.
                Arcana arcana = arcanas.get(position);
                listener.onClick(arcana);
                dismiss();
            }
        });

        Database.getArcanasReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list for each read, filled in the order in which the snapshot yields its
                // children.
                arcanas = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Arcana arcana = ds.getValue(Arcana.class);
                    // The database key is not part of the stored value, so it is copied into the
                    // model as its id.
                    arcana.setId(ds.getKey());
                    arcanas.add(arcana);
                }
                updateGridview();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The read failed or was refused, so the dialog closes without calling the
                // listener.
                dismiss();
            }
        });

        return rootView;
    }

    private void updateGridview() {
        // Create the adapter to convert the array to views
        ArcanaAdapter adapter = new ArcanaAdapter(getContext(), arcanas);
        // Runs only after the data arrives. Setting the adapter here is what makes the loaded
        // arcanas appear in the grid.
        gridView.setAdapter(adapter);
    }

}
