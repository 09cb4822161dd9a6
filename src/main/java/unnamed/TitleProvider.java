/*
 * Supplies a title as an int through its single method.
 */
package unnamed;

public interface TitleProvider {
   int getTitle();
}
