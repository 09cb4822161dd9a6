/*
 * Abstract pair of two strings, built through create, which returns a StringPairValue.
 */
package unnamed;

abstract class StringPair {
    static StringPair create(String first, String second){
        return new StringPairValue(first, second);
    }

    public abstract String getFirst();

    public abstract String getSecond();
}
