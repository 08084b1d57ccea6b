/*
 * Offers three colour choices and reports the chosen one to a listener as an int, then closes.
 * Each of the three views in the layout has its own click handler, and all of them funnel into
 * actionItemClick with a fixed index. The listener comes from newInstance, and a rebuilt dialog
 * without one closes in onCreate.
 */
package lorvivex.builds_for_aov.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import lorvivex.builds_for_aov.R;
import lorvivex.builds_for_aov.interfaces.MyIntListener;

public class ColorSelectionDialog extends DialogFragment {

    /**
     * Receives only 0, 1 or 2 from this dialog.
     */
    private MyIntListener listener;

    public ColorSelectionDialog () {
        // Required empty public constructor
    }

    /**
     * Sets the listener and a title-less style; the caller must then show the dialog.
     */
    public static ColorSelectionDialog newInstance(MyIntListener myIntListener) {
        ColorSelectionDialog dialog = new ColorSelectionDialog();
        dialog.setListener(myIntListener);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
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
        View rootView = inflater.inflate(R.layout.fragment_color_selection_dialog, container, false);

        // Each choice is a LinearLayout in the layout. The typed findViewById throws a
        // ClassCastException if the layout declares a different view type.
        LinearLayout ivRed = rootView.findViewById(R.id.iv_red);
        LinearLayout ivPurple = rootView.findViewById(R.id.iv_purple);
        LinearLayout ivGreen = rootView.findViewById(R.id.iv_green);

        // Colors are passed as indexes: 0 red, 1 purple, 2 green
        ivRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionItemClick(0);
            }
        });
        ivPurple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionItemClick(1);
            }
        });
        ivGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionItemClick(2);
            }
        });

        return rootView;
    }

    /**
     * The shared end of all three click handlers. It reports the index first and then dismisses,
     * so the listener runs while the dialog is still attached.
     */
    private void actionItemClick(int color) {
        listener.onClick(color);
        dismiss();
    }

}
