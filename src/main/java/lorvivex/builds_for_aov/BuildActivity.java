/*
 * Shows one build of one hero, chosen by the HERO_ID and BUILD_INDEX extras. onCreate leaves at
 * once without a hero id and may create an interstitial ad. It then binds the fixed image and text
 * slots in initView and reads the hero once from the database. When that read returns, it picks
 * the build, sets up the video card with updateYoutubeFrame and fills the slots with updateView.
 * Slot lists and build lists are matched by index, so tapping a slot shows the name of the entry
 * at that position. saveBuild, after isDataVerified, stamps a build and writes it into the hero,
 * keeping at most three.
 */
package lorvivex.builds_for_aov;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import lorvivex.builds_for_aov.admob.AdMob;
import lorvivex.builds_for_aov.admob.MyInterstitialAd;
import lorvivex.builds_for_aov.firebase.Database;
import lorvivex.builds_for_aov.model.Arcana;
import lorvivex.builds_for_aov.model.Build;
import lorvivex.builds_for_aov.model.Enchantment;
import lorvivex.builds_for_aov.model.Hero;
import lorvivex.builds_for_aov.model.Item;
import lorvivex.builds_for_aov.model.Talent;
import lorvivex.builds_for_aov.util.Bar;
import lorvivex.builds_for_aov.util.Vars;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuildActivity extends AppCompatActivity {

    private Hero hero;
    /**
     * Starts as an empty Build, so build is never null before the hero arrives. It stays the build
     * shown when the hero has no saved builds.
     */
    private Build build = new Build();
    private TextInputEditText etVideoId;

    private List<CircleImageView> itemIvList = new ArrayList<>();
    private List<CircleImageView> arcanaIvList = new ArrayList<>();
    private List<CircleImageView> enchantmentIvList = new ArrayList<>();
    private List<CircleImageView> talentIvList = new ArrayList<>();

    private List<TextView> tvArcanaList = new ArrayList<>();
    private List<TextView> tvTalentList = new ArrayList<>();

    /**
     * Set to false only once the loaded hero turns out to have saved builds.
     */
    private boolean isNewBuild = true; // NOTE: Padrão
    private boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build);
        Bar.mostrarBotaoVoltarNoActionBar(BuildActivity.this);

        final String id = getIntent().getStringExtra("HERO_ID");
        if(id == null){
            finish();
            return;
        }

        // The shared counter counts openings of this screen, and when it passes 1 it is reset and
        // an interstitial is created. Starting from 0, the first opening makes it 1 and shows
        // nothing. The second makes it 2, creates the ad and resets it to 0.
        Vars.AD_COUNT_CONTROL++;
        if(!checked){
            checked = true;
            if(Vars.AD_COUNT_CONTROL > 1){
                Vars.AD_COUNT_CONTROL = 0;
                new MyInterstitialAd(BuildActivity.this, true);
            }
        }

        // Views and their click listeners are bound before the database request, so they exist
        // before any data arrives.
        initView();

        // A single read, not a live listener, so later database changes do not refresh this
        // screen.
        Database.getHeroesReference(false).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                hero = snapshot.getValue(Hero.class);

                // With saved builds, BUILD_INDEX picks one and defaults to 0. The index must lie
                // within the hero's build list, or get throws. For example, with three builds,
                // index 2 shows the last one.
                if(!hero.getBuilds().isEmpty()){
                    isNewBuild = false;
                    int index = getIntent().getIntExtra("BUILD_INDEX", 0);
                    build = hero.getBuilds().get(index);
                }

                // Only writes each saved build's date to the log; nothing on screen depends on it.
                for(Build build : hero.getBuilds()){
                    Log.i("MeuLog", String.valueOf(build.getDate()));
                }

                // Runs after the build is chosen, because the card depends on that build's video
                // id.
                updateYoutubeFrame();

                // The field is hidden in initView, so this text only carries the current id for
                // saveBuild to read back.
                etVideoId.setText(build.getVideoId());
                updateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(BuildActivity.this, "Error. \t" + error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        AdMob.initAd(this);
    }

    /**
     * Binds the slots in id order: six items, eight enchantments, three arcana images with three
     * name labels, and one talent image with one label. A view's position in its list is the index
     * used to read the matching build entry.
     */
    private void initView(){
        etVideoId = findViewById(R.id.et_video_id);
        etVideoId.setVisibility(View.GONE);

        /**
         * NOTE: Adicionar imagens
         */
        itemIvList.add(findViewById(R.id.iv_item_1));
        itemIvList.add(findViewById(R.id.iv_item_2));
        itemIvList.add(findViewById(R.id.iv_item_3));
        itemIvList.add(findViewById(R.id.iv_item_4));
        itemIvList.add(findViewById(R.id.iv_item_5));
        itemIvList.add(findViewById(R.id.iv_item_6));

        enchantmentIvList.add(findViewById(R.id.iv_enchantment_1));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_2));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_3));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_4));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_5));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_6));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_7));
        enchantmentIvList.add(findViewById(R.id.iv_enchantment_8));

        arcanaIvList.add(findViewById(R.id.iv_arcana_1));
        arcanaIvList.add(findViewById(R.id.iv_arcana_2));
        arcanaIvList.add(findViewById(R.id.iv_arcana_3));

        talentIvList.add(findViewById(R.id.iv_talent_1));

        tvArcanaList.add(findViewById(R.id.tv_arcana_1));
        tvArcanaList.add(findViewById(R.id.tv_arcana_2));
        tvArcanaList.add(findViewById(R.id.tv_arcana_3));

        tvTalentList.add(findViewById(R.id.tv_talent_1));

        // Each listener captures its own final position but reads the build field at tap time. It
        // therefore shows the loaded build's entry, not one from when the listener was made. The
        // build's list needs an entry at that position.
        for(int i = 0; i < itemIvList.size(); i++){
            final int position = i;
            itemIvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(BuildActivity.this, build.getItems().get(position).getName(0), Toast.LENGTH_SHORT).show();
                }
            });
        }

        for(int i = 0; i < enchantmentIvList.size(); i++){
            final int position = i;
            enchantmentIvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(BuildActivity.this, build.getEnchantments().get(position).getName(0), Toast.LENGTH_SHORT).show();
                }
            });
        }
        for(int i = 0; i < arcanaIvList.size(); i++){
            final int position = i;
            arcanaIvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(BuildActivity.this, build.getArcanas().get(position).getName(0), Toast.LENGTH_SHORT).show();
                }
            });
        }
        for(int i = 0; i < talentIvList.size(); i++){
            final int position = i;
            talentIvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(BuildActivity.this, build.getTalents().get(position).getName(0), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateView(){
        TextView tvHeroName = findViewById(R.id.tv_hero_name);
        CircleImageView ivHero = findViewById(R.id.iv_hero);

        tvHeroName.setText(hero.getName());
        Glide.with(BuildActivity.this).load(hero.getImageUrl()).into(ivHero);

        // These loops run over the build's lists and index into the slot lists. A build may have
        // fewer entries than slots but not more: at most six items, eight enchantments, three
        // arcanas and one talent. Slots past the build's size keep their layout image.
        for(int i = 0; i < build.getItems().size(); i++){
            Item item = build.getItems().get(i);
            CircleImageView iv = itemIvList.get(i);

            // An entry with an empty first name counts as unset and gets the launcher background
            // as a placeholder instead of its image URL.
            if(item.getName(0).isEmpty()){
                Glide.with(BuildActivity.this).load(R.drawable.ic_launcher_background).into(iv);
            }else{
                Glide.with(BuildActivity.this).load(item.getImageUrl()).into(iv);
            }
        }

        for(int i = 0; i < build.getEnchantments().size(); i++){
            Enchantment enchantment = build.getEnchantments().get(i);
            CircleImageView iv = enchantmentIvList.get(i);

            if(enchantment.getName(0).isEmpty()){
                Glide.with(BuildActivity.this).load(R.drawable.ic_launcher_background).into(iv);
            }else{
                Glide.with(BuildActivity.this).load(enchantment.getImageUrl()).into(iv);
            }
        }

        // Arcanas only get their name text here; the arcana image views are not loaded by this
        // method.
        for(int i = 0; i < build.getArcanas().size(); i++){
            Arcana arcana = build.getArcanas().get(i);
            TextView tv = tvArcanaList.get(i);
            tv.setText(arcana.getName(0));
        }

        for(int i = 0; i < build.getTalents().size(); i++){
            Talent talent = build.getTalents().get(i);
            CircleImageView iv = talentIvList.get(i);

            if(talent.getName(0).isEmpty()){
                Glide.with(BuildActivity.this).load(R.drawable.ic_launcher_background).into(iv);
            }else{
                Glide.with(BuildActivity.this).load(talent.getImageUrl()).into(iv);
            }

            TextView tv = tvTalentList.get(i);
            tv.setText(talent.getName(0));
        }

        TextView tvDate = findViewById(R.id.tv_date);
        // A build without a date, such as the default new one, is stamped with the current time so
        // the formatter never gets null. This changes the build in memory only.
        if(build.getDate() == null){
            build.setDate(new Date());
        }
        // Shows the app name, some spaces, then the date in the device's default date format.
        tvDate.setText(getString(R.string.app_name) + "       " + DateFormat.getDateInstance().format(build.getDate()));
    }

    private void updateYoutubeFrame(){
        final LinearLayout llMain = findViewById(R.id.ll_main_layout);
        final CardView llYoutubeVideo = findViewById(R.id.cd_youtube_layout);

        // A null or an empty video id removes the whole card from the main layout.
        if(build.getVideoId() == null){
            llMain.removeView(llYoutubeVideo);
        }else if(build.getVideoId().isEmpty()){
            llMain.removeView(llYoutubeVideo);
        }else{
            try {
                YouTubePlayerFragment fragment = YouTubePlayerFragment.newInstance();
                // The framework fragment manager is used because YouTubePlayerFragment is a
                // platform Fragment, not an AndroidX one.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.replace(R.id.fl_youtube, fragment);
                transaction.commit();

                fragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                        // A restored player keeps its own state, so the video is cued only on a
                        // fresh start. cueVideo loads the video without starting playback.
                        if (!wasRestored) {
                            youTubePlayer.cueVideo(build.getVideoId());
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                        // An initialization failure removes the card, just as a missing id does.
                        llMain.removeView(llYoutubeVideo);
                    }
                });
            }catch (Exception e){
                // An exception while creating or initializing the fragment also removes the card.
                llMain.removeView(llYoutubeVideo);
            }
        }
    }

    /**
     * Stamps the build with the current time and the typed video id, then appends it to the hero.
     * If that leaves more than three builds, index 0 is removed; for example, adding a fourth to
     * three drops the first. The whole hero is then written back under its id and the screen
     * closes.
     */
    private void saveBuild(){
        if(isDataVerified()){
            Calendar calendar = Calendar.getInstance();
            build.setDate(calendar.getTime());
            build.setVideoId(etVideoId.getText().toString());

            hero.addBuild(build);
            if(hero.getBuilds().size() > 3){
                hero.getBuilds().remove(0);
            }
            Database.getHeroesReference(false).child(hero.getId()).setValue(hero);

            finish();
        }
    }

    /**
     * Checks items, arcanas, talents, enchantments and finally the video id, in that order. The
     * first empty name or empty id shows its message and returns false, so one problem is reported
     * per attempt. An empty list passes its check.
     */
    private boolean isDataVerified(){
        for(Item item : build.getItems()){
            if(item.getName(0).isEmpty()){
                Toast.makeText(BuildActivity.this, "Faltam itens", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        for(Arcana arcana : build.getArcanas()){
            if(arcana.getName(0).isEmpty()){
                Toast.makeText(BuildActivity.this, "Faltam arcanas", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        for(Talent talent : build.getTalents()){
            if(talent.getName(0).isEmpty()){
                Toast.makeText(BuildActivity.this, "Faltam talentos", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        for(Enchantment enchantment : build.getEnchantments()){
            if(enchantment.getName(0).isEmpty()){
                Toast.makeText(BuildActivity.this, "Faltam Feitiços", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(etVideoId.getText().toString().isEmpty()){
            Toast.makeText(BuildActivity.this, "O id do vídeo não foi digitado", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no action items are added.
        // onOptionsItemSelected handles only the home id.
        return true;
    }
}
