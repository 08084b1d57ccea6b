/*
 * Data holder for a hero: an id, a single name string rather than a list of names, an image
 * address and the builds saved for it.
 */
package lorvivex.builds_for_aov.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A hero as stored in the database, with the builds saved for it.
 */
public class Hero {

    private String id;
    private String name;
    private String imageUrl;
    /**
     * Starts empty, and addBuild appends in order; a build's position in this list is the index
     * that the build screen and build dialog work with.
     */
    private List<Build> builds = new ArrayList<>();

    public Hero() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Build> getBuilds() {
        return builds;
    }

    public void setBuilds(List<Build> builds) {
        this.builds = builds;
    }

    public void addBuild(Build build) {
        builds.add(build);
    }
}
