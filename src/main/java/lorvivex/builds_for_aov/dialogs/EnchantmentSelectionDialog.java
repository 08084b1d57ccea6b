/*
 * Shows a grid of enchantments read once from the Firebase database and hands the tapped one to a
 * listener. newInstance sets the listener before onCreate runs. onCreateView attaches the click
 * handler and then starts a one-shot read of the enchantments reference. The read fills the
 * enchantments list and installs the adapter. A tap reports the enchantment and dismisses the
 * dialog, while a cancelled read dismisses with no report.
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
import lorvivex.builds_for_aov.adapter.EnchantmentAdapter;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.interfaces.MyEnchantmentListener;
import lorvivex.builds_for_aov.model.Enchantment;

import java.util.ArrayList;
import java.util.List;

public class EnchantmentSelectionDialog extends DialogFragment {

    private GridView gridView;
    private MyEnchantmentListener listener;
    /**
     * Null until the read returns. The grid has no adapter before then, so no tap can reach this
     * list early.
     */
    private List<Enchantment> enchantments;

    public EnchantmentSelectionDialog () {
        // Required empty public constructor
    }

    /**
     * Builds the dialog with its listener and a title-less style. The caller still has to show it
     * through a fragment manager.
     */
    public static EnchantmentSelectionDialog newInstance(MyEnchantmentListener myEnchantmentListener) {
        EnchantmentSelectionDialog dialog = new EnchantmentSelectionDialog();
        dialog.setListener(myEnchantmentListener);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    public void setListener(MyEnchantmentListener listener) {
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
                // The position indexes enchantments directly, which holds because the adapter was
                // built from this same list in the same order.
                Enchantment enchantment = enchantments.get(position);
                listener.onClick(enchantment);
                dismiss();
            }
        });

        Database.getEnchantmentsReference(false).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list for each read, filled in the order in which the snapshot yields its
                // children.
                enchantments = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Enchantment enchantment = ds.getValue(Enchantment.class);
                    // The database key is not stored inside the value, so it is copied into the
                    // model as its id.
                    enchantment.setId(ds.getKey());
                    enchantments.add(enchantment);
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
        EnchantmentAdapter adapter = new EnchantmentAdapter(getContext(), enchantments);
        // Runs only after the data arrives. Setting the adapter is what makes the loaded
        // enchantments appear in the grid.
        gridView.setAdapter(adapter);
    }

}
