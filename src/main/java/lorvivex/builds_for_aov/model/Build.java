/*
 * Holds one hero build: lists of items, enchantments, arcanas and talents, plus a date and a video
 * id. The setters replace whole lists, so a build read from the database has whatever slot counts
 * were stored, not necessarily the ones the constructor creates.
 */
package lorvivex.builds_for_aov.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One build of a hero. A new build holds one empty slot for each of the 6 items, 8 enchantments,
 * 3 arcanas and 1 talent that the build screen draws; an empty first name marks an unfilled slot.
 */
public class Build {

    private List<Item> items = new ArrayList<>();
    private List<Enchantment> enchantments = new ArrayList<>();
    private List<Arcana> arcanas = new ArrayList<>();
    private List<Talent> talents = new ArrayList<>();
    /**
     * Starts null; nothing in this class sets it apart from setDate.
     */
    private Date date;
    private String videoId;

    /**
     * Firebase also calls this constructor before applying stored values, and stored lists then
     * replace these placeholders through the setters.
     */
    public Build() {
        for (int i = 0; i < 6; i++) {
            Item item = new Item();
            // Each slot is an object whose names list is [""], so getName(0) works on it and
            // callers overwrite index 0 rather than adding a name.
            item.addName("");
            items.add(item);
        }
        for (int i = 0; i < 8; i++) {
            Enchantment enchantment = new Enchantment();
            enchantment.addName("");
            enchantments.add(enchantment);
        }
        for (int i = 0; i < 3; i++) {
            Arcana arcana = new Arcana();
            arcana.addName("");
            arcanas.add(arcana);
        }
        Talent talent = new Talent();
        talent.addName("");
        talents.add(talent);
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Enchantment> getEnchantments() {
        return enchantments;
    }

    public void setEnchantments(List<Enchantment> enchantments) {
        this.enchantments = enchantments;
    }

    public List<Arcana> getArcanas() {
        return arcanas;
    }

    public void setArcanas(List<Arcana> arcanas) {
        this.arcanas = arcanas;
    }

    public List<Talent> getTalents() {
        return talents;
    }

    public void setTalents(List<Talent> talents) {
        this.talents = talents;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
