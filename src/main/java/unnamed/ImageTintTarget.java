/*
 * Read and write access to an image tint: its ColorStateList and its PorterDuff mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ImageTintTarget {
	ColorStateList getSupportImageTintList();

	PorterDuff.Mode getSupportImageTintMode();

	void setSupportImageTintList(ColorStateList colorStateList);

	void setSupportImageTintMode(PorterDuff.Mode mode);
}
