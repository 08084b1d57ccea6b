package lorvivex.builds_for_aov.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An arcana as stored in the database. The colour is a code: 0 red, 1 purple, anything else green.
 */
public class Arcana {

    private String id;
    private List<String> names = new ArrayList<>();
    /**
     * Stays 0 unless set, so an arcana stored without a colour reads back as code 0.
     */
    private int color;

    /**
     * The empty constructor and setters let the database build the object from a snapshot.
     */
    public Arcana() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    /**
     * Throws IndexOutOfBoundsException for an index beyond the names held.
     */
    public String getName(int index) {
        return names.get(index);
    }

    public void addName(String name) {
        names.add(name);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
