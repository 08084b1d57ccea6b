/*
 * Shows the talents read from the realtime database in a grid and keeps the grid in step with
 * every change while the screen is alive. onCreate registers one ValueEventListener on the talents
 * reference. Each callback rebuilds the whole list from the snapshot's children, and updateView
 * then sets a fresh TalentAdapter on the grid. onDestroy removes that same listener from that same
 * reference, so both fields must be set in onCreate before the screen can be destroyed. The
 * floating button opens TalentEditActivity.
 */
package lorvivex.builds_for_aov;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import lorvivex.builds_for_aov.adapter.TalentAdapter;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Talent;
import lorvivex.builds_for_aov.util.Bar;

import java.util.ArrayList;
import java.util.List;

public class TalentListActivity extends AppCompatActivity {

    /**
     * Reference and listener are kept as fields so that onDestroy can unregister exactly the pair
     * registered in onCreate.
     */
    private DatabaseReference mReference;
    private ValueEventListener mListener;
    private GridView gridView;
    private List<Talent> talents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_list);
        Bar.mostrarBotaoVoltarNoActionBar(this);

        gridView = findViewById(R.id.grid_view);

        mListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list for each callback, because the snapshot carries all talents rather
                // than only what changed; an empty node yields an empty grid.
                talents = new ArrayList<>();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Talent talent = ds.getValue(Talent.class);
                    // The child's key is not part of its value, so it is copied in here as the
                    // talent's id.
                    talent.setId(ds.getKey());
                    talents.add(talent);
                }
                updateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A read failure or denied access closes the screen instead of leaving an empty
                // grid.
                finish();
            }
        };

        mReference = Database.getTalentsReference(true);
        // Firebase calls onDataChange once with the current data right after registration, then
        // again on every change.
        mReference.addValueEventListener(mListener);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TalentListActivity.this, TalentEditActivity.class));
            }
        });


    }

    private void updateView() {
        TalentAdapter adapter = new TalentAdapter(this, talents);
        gridView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow in the action bar closes this screen, and the event is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mReference.removeEventListener(mListener);
        super.onDestroy();
    }

}
