/*
 * Hands out references to the top-level nodes heroes, arcanas, talents, enchantments and items.
 * Every getter except the arcanas one goes through getReference, which also sets the node's
 * keepSynced state from the caller's flag.
 */
package lorvivex.builds_for_aov.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The database nodes the app reads and writes. The flag keeps a node synced, for the screens that
 * listen to it live.
 */
public class Database {

    public static DatabaseReference getHeroesReference(boolean keepSynced) {
        return getReference("heroes", keepSynced);
    }

    /**
     * keepSynced is never called on this node, so it keeps whatever setting the client already has
     * for it.
     */
    public static DatabaseReference getArcanasReference() {
        return FirebaseDatabase.getInstance().getReference("arcanas");
    }

    public static DatabaseReference getTalentsReference(boolean keepSynced) {
        return getReference("talents", keepSynced);
    }

    public static DatabaseReference getEnchantmentsReference(boolean keepSynced) {
        return getReference("enchantments", keepSynced);
    }

    public static DatabaseReference getItemsReference(boolean keepSynced) {
        return getReference("items", keepSynced);
    }

    private static DatabaseReference getReference(String node, boolean keepSynced) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(node);
        // Passing false actively calls keepSynced(false) instead of leaving the setting untouched.
        reference.keepSynced(keepSynced);
        return reference;
    }
}
