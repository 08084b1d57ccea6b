/*
 * Shows every arcana in the database as a grid and keeps it live. A ValueEventListener registered
 * in onCreate rebuilds the whole list on each change and hands it to a new ArcanaAdapter through
 * updateView. The floating button opens ArcanaEditActivity, whose save adds a node that fires this
 * listener again. onDestroy removes the listener from the same reference it was added to.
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

import lorvivex.builds_for_aov.adapter.ArcanaAdapter;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Arcana;
import lorvivex.builds_for_aov.util.Bar;

import java.util.ArrayList;
import java.util.List;

public class ArcanaListActivity extends AppCompatActivity {

    private List<Arcana> arcanas;
    private GridView gridView;
    private ValueEventListener mListener;
    private DatabaseReference mReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arcana_list);
        Bar.mostrarBotaoVoltarNoActionBar(this);

        gridView = findViewById(R.id.grid_view);

        mListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list is replaced, not appended to, on each callback. A snapshot with no
                // children gives an empty grid, and removed arcanas drop out.
                arcanas = new ArrayList<>();
                for(DataSnapshot data : snapshot.getChildren()){
                    Arcana arcana = data.getValue(Arcana.class);
                    // Each id is taken from its child key, the same key ArcanaEditActivity stores
                    // an arcana under.
                    arcana.setId(data.getKey());
                    arcanas.add(arcana);
                }

                updateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read closes the screen rather than leaving an empty grid.
                finish();
            }
        };

        mReference = Database.getArcanasReference();
        mReference.addValueEventListener(mListener);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ArcanaListActivity.this, ArcanaEditActivity.class));
            }
        });
    }

    private void updateView(){
        ArcanaAdapter adapter = new ArcanaAdapter(this, arcanas);
        gridView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later database changes from calling updateView on a destroyed
        // activity. The reference is kept as a field so removal targets the one the listener was
        // added to.
        mReference.removeEventListener(mListener);
        super.onDestroy();
    }
}
