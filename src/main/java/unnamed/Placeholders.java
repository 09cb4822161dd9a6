/*
 * Holds a static method that takes an int and does nothing with it.
 */
package unnamed;

public class Placeholders {
    public static void ignore(int value) {
    }
}
