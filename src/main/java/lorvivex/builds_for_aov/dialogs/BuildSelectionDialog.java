/*
 * Lists the builds of one hero in a single-column grid and reports the tapped row's position to an
 * int listener. newInstance supplies both the listener and the hero. No database read is made, so
 * the adapter is built from the hero as soon as the view is created. Tapping a row reports its
 * index and closes the dialog.
 */
package lorvivex.builds_for_aov.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.adapter.BuildSelectionAdapter;
import lorvivex.builds_for_aov.interfaces.MyIntListener;
import lorvivex.builds_for_aov.model.Hero;

public class BuildSelectionDialog extends DialogFragment {

    private GridView gridView;
    private MyIntListener listener;
    /**
     * The hero whose builds are listed. updateGridview reads it during onCreateView, so it must be
     * set before the view is created.
     */
    private Hero hero;

    public BuildSelectionDialog () {
        // Required empty public constructor
    }

    /**
     * Sets the listener, the hero and a title-less style; the caller must then show the dialog.
     */
    public static BuildSelectionDialog newInstance(MyIntListener myIntListener, Hero hero) {
        BuildSelectionDialog dialog = new BuildSelectionDialog();
        dialog.setListener(myIntListener);
        dialog.setHero(hero);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setListener(MyIntListener listener) {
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

        TextView title = rootView.findViewById(R.id.tv_dialog_title);
        // The shared grid layout carries a title view, which is given the build prompt here.
        title.setText(getString(R.string.select_a_build));

        gridView = rootView.findViewById(R.id.grid_view);
        // A single column, so each build takes a full-width row.
        gridView.setNumColumns(1);
        gridView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reports the raw row position rather than a build object. The receiver has to map
                // it back using the same hero and the adapter's order, so row 0 means the first
                // entry the adapter produced.
                listener.onClick(position);
                dismiss();
            }
        });

        updateGridview();

        return rootView;
    }

    private void updateGridview() {
        // Create the adapter to convert the array to views
        BuildSelectionAdapter adapter = new BuildSelectionAdapter(getContext(), hero);
        // Setting the adapter here fills the grid in the same pass as inflation.
        gridView.setAdapter(adapter);
    }

}
