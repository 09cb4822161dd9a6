/*
 * Maps object identities to int values in two parallel arrays. The arrays are ordered by identity
 * hash and searched by binary search, followed by a scan across entries with equal hashes. put
 * either overwrites the value of a key already present, or shifts later entries right and inserts,
 * doubling both arrays when they are full. Keys are compared by reference, not by equals. The
 * getters expose the backing arrays, of which only the first size slots are meaningful.
 */
package unnamed;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.internal.System_jvmKt;
import kotlin.jvm.internal.Intrinsics;

// keys are kept sorted by identity hash code so lookups can use binary search
public final class SortedObjectIntMap {
   @NotNull
   private Object[] keys;
   private int size;
   @NotNull
   private int[] values;

   public SortedObjectIntMap() {
      this.keys = new Object[4];
      this.values = new int[4];
   }

   private final int binarySearchKey(Object key) {
      int high = this.size - 1;
      int keyHash = System_jvmKt.identityHashCode(key);
      int low = 0;

      while(low <= high) {
         // The unsigned shift halves the sum as an unsigned value, so a large low plus high still
         // yields a non-negative mid.
         int mid = low + high >>> 1;
         Object midKey = this.keys[mid];
         int comparison = System_jvmKt.identityHashCode(midKey) - keyHash;
         if (comparison < 0) {
            low = mid + 1;
         } else {
            if (comparison > 0) {
               high = mid - 1;
               continue;
            }

            // An equal hash does not prove the same object, so the run of neighbouring entries
            // with that hash is searched for this exact reference.
            return midKey == key ? mid : this.scanForKey(mid, key, keyHash);
         }
      }

      // A miss returns minus the insertion point minus one; with hashes 10, 20 and 30 and a key
      // hashing to 25, low ends at 2 and -3 is returned.
      return -(low + 1);
   }

   // several keys may share a hash code, so look around the match in both directions
   private final int scanForKey(int midIndex, Object key, int keyHash) {
      // The backward pass stops at the first different hash or at index 0 without a result; only
      // the forward pass decides where a new key is inserted.
      int index = midIndex - 1;
      if (index >= 0) {
         while(true) {
            int previous = index - 1;
            Object candidate = this.keys[index];
            if (candidate == key) {
               return index;
            }

            if (System_jvmKt.identityHashCode(candidate) != keyHash || previous < 0) {
               break;
            }

            index = previous;
         }
      }

      index = midIndex + 1;
      int size = this.size;
      if (index < size) {
         while(true) {
            int next = index + 1;
            Object candidate = this.keys[index];
            if (candidate == key) {
               return index;
            }

            if (System_jvmKt.identityHashCode(candidate) != keyHash) {
               // index is the first slot past the equal-hash run, so -(index + 1) makes put insert
               // the key there, at the end of its run.
               return -next;
            }

            if (next >= size) {
               break;
            }

            index = next;
         }
      }

      // The equal-hash run reaches the last entry, so the key is inserted after it.
      return -(this.size + 1);
   }

   public final void put(@NotNull Object key, int value) {
      Intrinsics.checkNotNullParameter(key, "key");
      // With an empty map the search is skipped, and -1 decodes to insertion at index 0.
      int found = -1;
      if (this.size > 0) {
         found = this.binarySearchKey(key);
         if (found >= 0) {
            this.values[found] = value;
            return;
         }
      }

      int insertAt = -(found + 1);
      int size = this.size;
      Object[] keys = this.keys;
      if (size == keys.length) {
         Object[] newKeys = new Object[keys.length * 2];
         int[] newValues = new int[keys.length * 2];
         int shifted = insertAt + 1;
         // On growth the tail from insertAt is copied one slot to the right and the head is copied
         // unchanged; with four entries and insertAt 1, old slots 1 to 3 land at slots 2 to 4 of
         // eight.
         ArraysKt.copyInto(keys, newKeys, shifted, insertAt, size);
         ArraysKt.copyInto(this.values, newValues, shifted, insertAt, this.size);
         ArraysKt.copyInto(this.keys, newKeys, 0, 0, insertAt);
         ArraysKt.copyInto(this.values, newValues, 0, 0, insertAt);
         this.keys = newKeys;
         this.values = newValues;
      } else {
         int shifted = insertAt + 1;
         // Copying within the same array shifts the tail right by one into the free slot at size;
         // the array copy handles the overlapping ranges.
         ArraysKt.copyInto(keys, keys, shifted, insertAt, size);
         int[] values = this.values;
         ArraysKt.copyInto(values, values, shifted, insertAt, this.size);
      }

      this.keys[insertAt] = key;
      this.values[insertAt] = value;
      ++this.size;
   }

   @NotNull
   public final Object[] getKeys() {
      return this.keys;
   }

   public final int getSize() {
      return this.size;
   }

   @NotNull
   public final int[] getValues() {
      return this.values;
   }

   /**
    * Callers can shrink size directly; slots past the new size keep their old references until
    * they are overwritten.
    */
   public final void setSize(int size) {
      this.size = size;
   }
}
