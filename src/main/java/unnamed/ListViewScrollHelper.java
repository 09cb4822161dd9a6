/*
 * Adapts AutoScrollHelper to a ListView. It reports whether there is room to scroll from the
 * visible children and scrolls with ListViewCompat.scrollListBy. Horizontal scrolling is never
 * allowed.
 */
package unnamed;

import android.widget.ListView;
import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper {
    private final ListView listView;

    public ListViewScrollHelper(final ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        final int itemCount = this.listView.getCount();
        if (itemCount == 0) return false;

        final int childCount = this.listView.getChildCount();
        final int firstPosition = this.listView.getFirstVisiblePosition();
        // Adapter position just past the last visible child. Example: 20 items, first visible 5
        // and 8 children give 13, which is below 20, so the list can still scroll down.
        final int lastPosition = firstPosition + childCount;
        if (direction > 0) {
            return (lastPosition < itemCount) || (listView.getChildAt(childCount - 1).getBottom() > listView.getHeight());
        } else if (direction < 0) {
            // There is room upward when an earlier item is off screen or the first child is cut
            // off above the top edge.
            return (firstPosition > 0) || (listView.getChildAt(0).getTop() < 0);
        } else {
            return false;
        }
    }

    @Override
    public void scrollTargetBy(int direction, int distance) {
        // Only distance is used; the direction argument plays no part.
        ListViewCompat.scrollListBy(listView, distance);
    }
}
