/*
 * An immutable list type plus a slice view over it. A Slice checks its bounds against the source
 * once, then maps each index by adding its start offset, and nested slices always point at the
 * original source instead of chaining slices.
 */
package unnamed;

import java.util.List;

import kotlin.collections.AbstractList;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableCollection;
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface WindowedList<E> extends List<E>, ImmutableCollection<E>, KMappedMarker {

  final class SubListFactory {

    @NotNull
    public static <E> WindowedList<E> subList2(@NotNull WindowedList<? extends E> $this$subList2, int start, int end) {
      Intrinsics.checkNotNullParameter($this$subList2, "this");
      return new WindowedList.Slice<E>($this$subList2, start, end);
    }
  }

  final class Slice<E> extends AbstractList<E> implements WindowedList<E> {

    @NotNull
    private final WindowedList<E> source;

    /**
     * Set once to end minus start; the source is an immutable collection, so nothing should ever
     * change it.
     */
    private int size;

    private final int start;

    private final int end;

    public Slice(@NotNull WindowedList<? extends E> source, int start, int end) {
      super();
      Intrinsics.checkNotNullParameter(source, "source");
      this.source = (WindowedList<E>) source;
      this.start = start;
      this.end = end;
      // Rejects bounds outside 0 to the source size, or start after end, before any element is
      // read.
      ListImplementation.checkRangeIndexes$runtime(start, end, this.source.size());
      this.size = end - start;
    }

    @Override
    public int getSize() {
      return this.size;
    }

    @Override
    @NotNull
    public WindowedList<E> subList(int start, int end) {
      // Bounds are checked against this slice's size, then shifted by its start: a slice at source
      // 2..6 asked for subList(1, 3) becomes a slice of source 3..5, not a slice of a slice.
      ListImplementation.checkRangeIndexes$runtime(start, end, this.size);
      WindowedList<E> source = this.source;
      int offset = this.start;
      return new WindowedList.Slice<E>(source, offset + start, offset + end);
    }

    @Override
    public E get(int index) {
      // Checks the index against this slice's size first, so an index past the window fails even
      // when the source has more elements; index 0 reads source[start].
      ListImplementation.checkElementIndex$runtime(index, this.size);
      return this.source.get(this.start + index);
    }
  }
}
