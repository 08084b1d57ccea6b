/*
 * Callback through which a selection dialog hands back the tapped enchantment.
 */
package lorvivex.builds_for_aov.interfaces;

import lorvivex.builds_for_aov.model.Enchantment;

public interface MyEnchantmentListener {
    void onClick(Enchantment enchantment);
}
