/*
 * Contract for reacting to touch interaction on a RecyclerView item's view. It has notifications
 * for when the view is selected and cleared, plus two hooks that draw on a Canvas given the view's
 * dX/dY offsets and action state.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemSelected(View view);

    void onItemCleared(View view);

    void onChildDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);

    void onChildDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
