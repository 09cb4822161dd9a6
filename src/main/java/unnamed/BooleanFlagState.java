/*
 * FlagState that carries only the boolean flag, passing null as its second value.
 */
package unnamed;

public final class BooleanFlagState extends FlagState {

   public BooleanFlagState(boolean hasFlag) {
      super(hasFlag, null);
   }
}
