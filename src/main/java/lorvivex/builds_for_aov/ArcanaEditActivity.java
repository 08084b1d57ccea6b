/*
 * Lets the user create a new arcana. onCreate builds a fresh Arcana with color 2 and shows its
 * image. Tapping the image opens a ColorSelectionDialog that can change the color. updateImageView
 * turns the stored color into a drawable. The save menu action runs saveArcana, which rejects an
 * empty name, writes the arcana under a newly pushed database key and closes the screen.
 */
package lorvivex.builds_for_aov;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;

import lorvivex.builds_for_aov.dialogs.ColorSelectionDialog;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.interfaces.MyIntListener;
import lorvivex.builds_for_aov.model.Arcana;
import lorvivex.builds_for_aov.util.Bar;

public class ArcanaEditActivity extends AppCompatActivity {

    private ImageView imageView;
    private Arcana arcana;
    private EditText etArcanaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arcana_edit);
        Bar.mostrarBotaoVoltarNoActionBar(this);

        imageView = findViewById(R.id.iv_arcana);

        // A tap opens the color dialog, and the chosen int is stored on the arcana and the image
        // reloaded at once. The listener reads arcana only when tapped, by which time onCreate has
        // assigned it below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorSelectionDialog.newInstance(new MyIntListener() {
                    @Override
                    public void onClick(int color) {
                        arcana.setColor(color);
                        updateImageView();
                    }
                }).show(getSupportFragmentManager(), "dialog");
            }
        });

        arcana = new Arcana(); // NOTE: Instanciando um arcana
        arcana.setColor(2); // NOTE: padrão verde
        updateImageView();

        etArcanaName = findViewById(R.id.et_arcana_name);
    }

    /**
     * Color 0 shows the red drawable and 1 the purple one. Any other value, such as the default 2,
     * falls through to green.
     */
    private void updateImageView(){
        if(arcana.getColor() == 0){
            Glide.with(this).load(R.drawable.arcana_red).into(imageView);
        }else if(arcana.getColor() == 1){
            Glide.with(this).load(R.drawable.arcana_purple).into(imageView);
        }else{
            Glide.with(this).load(R.drawable.arcana_green).into(imageView);
        }
    }

    private void saveArcana(){
        // The name is the only field checked; the color always has a value from onCreate.
        if(etArcanaName.getText().toString().isEmpty()){
            Toast.makeText(ArcanaEditActivity.this, "Name is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // push() creates a child with a new generated key. The key is copied into the arcana
        // before setValue, so the stored object carries the same id as its node.
        DatabaseReference reference = Database.getArcanasReference().push();
        arcana.setId(reference.getKey());
        arcana.addName(etArcanaName.getText().toString());
        reference.setValue(arcana);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }else if(item.getItemId() == R.id.action_save){
            saveArcana();
        }
        return super.onOptionsItemSelected(item);
    }
}
