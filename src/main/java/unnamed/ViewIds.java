/*
 * Gathers integer identifiers under one class so that screens can refer to them by name: two
 * margins, the platform's up item, and view ids for toolbars, navigation, containers, texts,
 * buttons and lists. Each value is read from the field named in its initializer when the class is
 * initialized.
 */
package unnamed;

public final class ViewIds {
  /**
   * These two hold dimension identifiers rather than sizes; a caller must resolve them through
   * Resources to get pixel values.
   */
  public static final int marginLarge = R.dimen.view_ids_margin_large;

  public static final int marginSmall = R.dimen.view_ids_margin_small;

  /** The action bar's home (up) item. */
  public static final int home = android.R.id.home;

  public static final int accountsChoiceItem = R.id.accountsChoiceItem;
  public static final int appBarLayout = R.id.appBarLayout;
  public static final int bottomNavigation = R.id.bottomNavigation;
  public static final int contentContainer = R.id.contentContainer;
  public static final int count = R.id.count;
  public static final int defaultNavigationItem = R.id.defaultNavigationItem;
  public static final int firstButton = R.id.firstButton;
  public static final int firstText = R.id.firstText;
  public static final int fragmentContainer = R.id.fragmentContainer;
  public static final int icon = R.id.icon;
  public static final int image = R.id.image;
  public static final int infoBox = R.id.infoBox;
  public static final int navigationExtraMenu = R.id.navigationExtraMenu;
  public static final int progressBar = R.id.progressBar;
  public static final int recyclerView = R.id.recyclerView;
  public static final int secondButton = R.id.secondButton;
  public static final int secondText = R.id.secondText;
  public static final int status = R.id.status;
  public static final int thirdText = R.id.thirdText;
  public static final int title = R.id.title;
  public static final int toolbar = R.id.toolbar;
}
