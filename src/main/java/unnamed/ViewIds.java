package unnamed;

/**
 * Resource ids for the large and small margins; refer to them by name.
 */
public final class ViewIds {
  public static final int marginLarge = 2131165386;

  public static final int marginSmall = 2131165663;
}
