/*
 * Coalesces runs of list updates of the same kind into one pending insert, remove or change range.
 * It forwards that range to the wrapped callback only when an event of another kind arrives, a
 * move comes in, or dispatchPendingEvent is called. The state field records which kind is pending,
 * and position, count and pendingPayload hold its range and payload. A caller must call
 * dispatchPendingEvent after the last update, or the final batched range is never forwarded.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;
public class BatchingListUpdateCallback implements ListUpdateCallback {
   final ListUpdateCallback wrappedCallback;
   /**
    * 0 means nothing is pending, 1 a pending insert, 2 a pending remove and 3 a pending change.
    */
   int state = 0;
   /**
    * These keep the last range after a dispatch; only state tells whether that range is still
    * live.
    */
   int position = -1;
   int count = -1;
   Object pendingPayload = null;

   public BatchingListUpdateCallback(ListUpdateCallback listUpdateCallback) {
      this.wrappedCallback = listUpdateCallback;
   }

   /**
    * Merges when the new insert starts anywhere from the pending start to its end inclusive: a
    * pending insert at 5 count 2 plus an insert at 7 count 3 becomes one insert at 5 count 5.
    */
   public void onInserted(int position, int count) {
      if (this.state == 1) {
         int start = this.position;
         if (position >= start && position <= start + this.count) {
            this.count += count;
            this.position = Math.min(position, start);
            return;
         }
      }

      // Any other pending kind is flushed first, so events reach the wrapped callback in the order
      // they came.
      dispatchPendingEvent();
      this.position = position;
      this.count = count;
      this.state = 1;
   }

   /**
    * Merges when the pending start lies within the new removal's span, inclusive: a pending remove
    * at 5 count 2, then a remove at 3 count 2, gives one removal at 3 count 4.
    */
   public void onRemoved(int position, int count) {
      if (this.state == 2) {
         int start = this.position;
         if (start >= position && start <= position + count) {
            this.count += count;
            this.position = position;
            return;
         }
      }

      dispatchPendingEvent();
      this.position = position;
      this.count = count;
      this.state = 2;
   }

   public void onChanged(int position, int count, Object payload) {
      if (this.state == 3) {
         int start = this.position;
         int pendingCount = this.count;
         // Ranges must overlap or touch, and the payload must be the very same object, since it is
         // compared by reference.
         if (position <= start + pendingCount && position + count >= start && this.pendingPayload == payload) {
            this.position = Math.min(position, start);
            // Pending 4 count 3 plus a change at 7 count 2 gives position 4 and count max(7, 9) -
            // 4 = 5.
            this.count = Math.max(pendingCount + start, position + count) - this.position;
            return;
         }
      }

      dispatchPendingEvent();
      this.position = position;
      this.count = count;
      this.pendingPayload = payload;
      this.state = 3;
   }

   /**
    * Moves are never batched; flushing first keeps the forwarded order the same as the received
    * order.
    */
   public void onMoved(int fromPosition, int toPosition) {
      dispatchPendingEvent();
      this.wrappedCallback.onMoved(fromPosition, toPosition);
   }

   public void dispatchPendingEvent() {
      int state = this.state;
      if (state != 0) {
         if (state != 1) {
            if (state != 2) {
               if (state == 3) {
                  this.wrappedCallback.onChanged(this.position, this.count, this.pendingPayload);
               }
            } else {
               this.wrappedCallback.onRemoved(this.position, this.count);
            }
         } else {
            this.wrappedCallback.onInserted(this.position, this.count);
         }

         // Position and count are not cleared here; the next event overwrites them.
         this.pendingPayload = null;
         this.state = 0;
      }
   }
}
