/*
 * Abstract base whose subclasses build a Path from four coordinates; both constructors ignore
 * their arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public abstract class BasePathInterpolator {
    public BasePathInterpolator() {}

    public BasePathInterpolator(Context context, AttributeSet attrs) {}

    public abstract Path getPath(float x1, float y1, float x2, float y2);
}
