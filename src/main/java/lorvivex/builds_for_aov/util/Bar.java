package lorvivex.builds_for_aov.util;

import androidx.appcompat.app.AppCompatActivity;

public class Bar {

    /**
     * Shows the Up arrow in the activity's action bar; each screen closes itself on
     * android.R.id.home.
     */
    public static void mostrarBotaoVoltarNoActionBar(AppCompatActivity activity) {
        // The activity must have a support action bar when this runs, or the call fails.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
