/*
 * Creates one talent from a name and an image address typed by the user and writes it to the
 * talents node. onCreate binds the two text fields. The save menu action runs saveTalent, which
 * checks the name, builds a Talent whose id is the key of a freshly pushed child, writes it there
 * and closes the screen.
 */
package lorvivex.builds_for_aov;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;

import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Talent;
import lorvivex.builds_for_aov.util.Bar;

/**
 * Screen for creating one new talent: the user types a name and the address of its image, and
 * saves it as a new child under the talents reference.
 */
public class TalentEditActivity extends AppCompatActivity {

    private EditText etTalentName;
    private EditText etTalentImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_edit);
        // Shows the Up arrow, which onOptionsItemSelected receives as android.R.id.home and
        // answers by closing the screen.
        Bar.mostrarBotaoVoltarNoActionBar(this);

        etTalentName = findViewById(R.id.et_talent_name);
        etTalentImageUrl = findViewById(R.id.et_talent_image_url);
    }

    private void saveTalent(){
        // Only an empty name is refused; a name made of spaces passes, and the image address may
        // be empty and is stored as typed.
        if(etTalentName.getText().toString().isEmpty()){
            Toast.makeText(TalentEditActivity.this, "Name is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // push() creates a new unique key, so each save adds a new talent.
        DatabaseReference reference = Database.getTalentsReference(false).push();
        Talent talent = new Talent();
        // The id stored inside the talent equals its child key, so the object alone is enough to
        // find its node again.
        talent.setId(reference.getKey());
        talent.addName(etTalentName.getText().toString());
        talent.setImageUrl(etTalentImageUrl.getText().toString());
        reference.setValue(talent);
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
            saveTalent();
        }
        return super.onOptionsItemSelected(item);
    }
}
