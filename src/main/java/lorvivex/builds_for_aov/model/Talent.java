/*
 * Plain data holder for a talent: an id, a list of names read by index, and an image address.
 */
package lorvivex.builds_for_aov.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A talent as stored in the database, with its names and the address of its image.
 */
public class Talent {

    private String id;
    private List<String> names = new ArrayList<>();
    private String imageUrl;

    /**
     * The empty constructor lets Firebase's getValue create instances before filling in the
     * fields.
     */
    public Talent() {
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
     * Throws IndexOutOfBoundsException when the index is past the end, for example getName(0) on a
     * talent with no names.
     */
    public String getName(int index) {
        return names.get(index);
    }

    public void addName(String name) {
        names.add(name);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
