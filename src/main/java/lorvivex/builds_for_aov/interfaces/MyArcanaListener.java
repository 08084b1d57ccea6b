/*
 * Callback through which a selection dialog hands back the arcana the user tapped.
 */
package lorvivex.builds_for_aov.interfaces;

import lorvivex.builds_for_aov.model.Arcana;

public interface MyArcanaListener {
    void onClick(Arcana arcana);
}
