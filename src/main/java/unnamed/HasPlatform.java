/*
 * Gives implementers one contract: report their platform as an int.
 */
package unnamed;

public interface HasPlatform {

    int getPlatform();
}
