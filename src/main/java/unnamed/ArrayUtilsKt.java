/*
 * Array helpers for immutable trie-map nodes, which store keys and values in adjacent slots and
 * child nodes as single slots. Each public function forwards to a private implementation that
 * builds a new array of the grown or shrunk size, copies the untouched ranges around the edited
 * slots, and leaves the input array unchanged. hashFragment extracts the 5-bit slice of a hash
 * used at one trie level.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayUtilsKt {
  @NotNull
  public static final Object[] insertEntry(@NotNull Object[] $this$insertEntry, int insertionIndex,
      Object key, Object value) {
    return insertEntryImpl($this$insertEntry, insertionIndex, key, value);
  }

  @NotNull
  public static final Object[] removeEntry(@NotNull Object[] $this$removeEntry, int removalIndex) {
    return removeEntryImpl($this$removeEntry, removalIndex);
  }

  @NotNull
  public static final Object[] removeElement(@NotNull Object[] $this$removeElement,
      int removalIndex) {
    return removeElementImpl($this$removeElement, removalIndex);
  }

  @NotNull
  public static final Object[] replaceEntry(@NotNull Object[] $this$replaceEntry, int entryIndex,
      int replacementIndex, @NotNull TrieNode<?, ?> replacement) {
    return replaceEntryImpl($this$replaceEntry, entryIndex, replacementIndex, replacement);
  }

  @NotNull
  public static final Object[] insertEntryIntoNode(@NotNull Object[] $this$insertEntryIntoNode,
      int posIndex, int insertionIndex, Object key, Object value) {
    return insertEntryCopyImpl($this$insertEntryIntoNode, posIndex, insertionIndex, key, value);
  }

  /**
   * Shifts right, then keeps the low 5 bits, so the result is always 0..31: bitpos 96 with shift 5
   * gives 3.
   */
  public static final int hashFragment(int bitpos, int shift) {
    return ((bitpos >> shift) & 31);
  }

  private static final <K, V> Object[] insertEntryImpl(Object[] $this$insertEntryImpl,
      int insertionIndex, K key, V value) {
    // Grows by two slots, one for the key and one for the value; insertionIndex must lie within
    // 0..length.
    Object[] copy = new Object[$this$insertEntryImpl.length + 2];
    ArraysKt.copyInto($this$insertEntryImpl, copy, 0, 0, insertionIndex);
    // Everything from insertionIndex onwards moves two places right: inserting into [k0,v0] at 0
    // gives [key,value,k0,v0].
    ArraysKt.copyInto($this$insertEntryImpl, copy, insertionIndex + 2, insertionIndex,
        $this$insertEntryImpl.length);
    copy[insertionIndex] = key;
    copy[insertionIndex + 1] = value;
    return copy;
  }

  private static final Object[] removeEntryImpl(Object[] $this$removeEntryImpl, int removalIndex) {
    // Drops the two slots starting at removalIndex: [k0,v0,k1,v1] with index 0 gives [k1,v1].
    Object[] copy = new Object[$this$removeEntryImpl.length - 2];
    ArraysKt.copyInto($this$removeEntryImpl, copy, 0, 0, removalIndex);
    ArraysKt.copyInto($this$removeEntryImpl, copy, removalIndex, removalIndex + 2, $this$removeEntryImpl.length);
    return copy;
  }

  private static final Object[] removeElementImpl(Object[] $this$removeElementImpl, int removalIndex) {
    // Drops a single slot, as used for one child-node entry rather than a key/value pair.
    Object[] copy = new Object[$this$removeElementImpl.length - 1];
    ArraysKt.copyInto($this$removeElementImpl, copy, 0, 0, removalIndex);
    ArraysKt.copyInto($this$removeElementImpl, copy, removalIndex, removalIndex + 1,
        $this$removeElementImpl.length);
    return copy;
  }

  /**
   * Turns a key/value pair into one child-node slot, so the array shrinks by one overall.
   */
  private static final Object[] replaceEntryImpl(Object[] $this$replaceEntryImpl,
      int entryIndex, int replacementIndex,
      TrieNode<?, ?> replacement) {
    // The node lands two places before replacementIndex because the removed pair shifted the slots
    // in between left by two. Example: [k0,v0,k1,v1,n0] with entryIndex 0 and replacementIndex 4
    // gives [k1,v1,node,n0].
    int arrayIndex = replacementIndex - 2;
    Object[] copy = new Object[$this$replaceEntryImpl.length - 2 + 1];
    ArraysKt.copyInto($this$replaceEntryImpl, copy, 0, 0, entryIndex);
    // Requires entryIndex + 2 <= replacementIndex; the range between them is what moves left.
    ArraysKt.copyInto($this$replaceEntryImpl, copy, entryIndex, entryIndex + 2, replacementIndex);
    copy[arrayIndex] = replacement;
    ArraysKt.copyInto($this$replaceEntryImpl, copy, arrayIndex + 1, replacementIndex,
        $this$replaceEntryImpl.length);
    return copy;
  }

  private static final <K, V> Object[] insertEntryCopyImpl(Object[] $this$insertEntryCopyImpl,
      int posIndex, int insertionIndex, K key, V value) {
    // The copy gains one slot: a single slot at posIndex is removed and a two-slot pair is added,
    // so the net change is +1.
    Object[] copy = Arrays.copyOf($this$insertEntryCopyImpl, $this$insertEntryCopyImpl.length + 1);
    Intrinsics.checkNotNullExpressionValue(copy, "java.util.Arrays.copyOf(this, newSize)");
    // Copying within the same array relies on overlapping-copy semantics; this shift overwrites
    // the slot at posIndex.
    ArraysKt.copyInto(copy, copy, posIndex + 2, posIndex + 1, $this$insertEntryCopyImpl.length);
    // Opens a two-slot gap at insertionIndex, which must not exceed posIndex. Example: [a,b,c]
    // with posIndex 1 and insertionIndex 0 gives [key,value,a,c].
    ArraysKt.copyInto(copy, copy, insertionIndex + 2, insertionIndex, posIndex);
    copy[insertionIndex] = key;
    copy[insertionIndex + 1] = value;
    return copy;
  }
}
