/*
 * Exposes the ic_eye_close drawable resource id as a public constant.
 */
package unnamed;

public final class IconResourceIds {
   public static final int iconResId = R.drawable.ic_eye_close;
}
