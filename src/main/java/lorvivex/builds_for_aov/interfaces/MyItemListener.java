/*
 * Callback through which a selection dialog hands back the tapped item.
 */
package lorvivex.builds_for_aov.interfaces;

import lorvivex.builds_for_aov.model.Item;

public interface MyItemListener {
    void onClick(Item item);
}
