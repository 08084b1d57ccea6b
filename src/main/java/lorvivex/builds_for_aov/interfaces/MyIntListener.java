/*
 * Callback carrying one int, such as the index of a chosen build.
 */
package lorvivex.builds_for_aov.interfaces;

public interface MyIntListener {
    void onClick(int value);
}
