/*
 * Single feature key whose key string comes from FeatureKey's default implementation.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public enum TrayType implements FeatureKey {
  PENDINGTRAYS_VALUATION;

  @Override
  @Nullable
  public String getKey() {
    return FeatureKey.DefaultImpls.getKey(this);
  }
}
