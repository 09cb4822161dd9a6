/*
 * Maps mode 2 to 1 when the device quirk is present, and returns any other mode unchanged.
 */
package unnamed;

public class FeatureModeResolver {
   public int resolveMode(int mode) {
      return DeviceQuirks.get(ModeOverrideQuirk.class) != null && mode == 2 ? 1 : mode;
   }
}
