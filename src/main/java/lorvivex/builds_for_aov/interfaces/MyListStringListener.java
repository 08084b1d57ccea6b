/*
 * Callback that receives the hero ids a selection dialog collected.
 */
package lorvivex.builds_for_aov.interfaces;

import java.util.List;

public interface MyListStringListener {
    void onClick(List<String> ids);
}
