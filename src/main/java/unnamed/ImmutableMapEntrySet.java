/*
 * Presents a PersistentHashMapBuilder as a live set of its entries. Size, clear, membership,
 * removal and iteration all go straight to the shared builder, so changes made through this set
 * show in the builder and the other way round. Adding entries is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.AbstractMapBuilderEntries;
import kotlin.jvm.internal.Intrinsics;

public final class ImmutableMapEntrySet<K, V> extends AbstractMapBuilderEntries<Map.Entry<K, V>, K, V> {
   /**
    * Held by reference, not copied; the set keeps no state apart from it.
    */
   @NotNull
   private final androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder<K, V> builder;

   public ImmutableMapEntrySet(@NotNull androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder<K, V> builder) {
      super();
      Intrinsics.checkNotNullParameter(builder, "builder");
      this.builder = builder;
   }

   public int getSize() {
      return this.builder.size();
   }

   public void clear() {
      this.builder.clear();
   }

   public boolean containsEntry(@NotNull Map.Entry<? extends K, ? extends V> element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // Example: with key a mapped to null, get yields null, so the entry matches only if its
      // value is null and containsKey(a) is true; an absent key fails that same test.
      V value = this.builder.get(element.getKey());
      Boolean matches;
      if (value == null) {
         matches = null;
      } else {
         matches = Intrinsics.areEqual(value, element.getValue());
      }

      // a null lookup result may still be a key that is mapped to null
      return matches == null ? element.getValue() == null && this.builder.containsKey(element.getKey()) : matches;
   }

   @NotNull
   public Iterator<Map.Entry<K, V>> iterator() {
      return new androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator<>(this.builder);
   }

   public boolean removeEntry(@NotNull Map.Entry<? extends K, ? extends V> element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // Removes only when the key currently maps to an equal value, and returns whether it did.
      return this.builder.remove(element.getKey(), element.getValue());
   }

   public boolean add(@NotNull Map.Entry<K, V> element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // Throws for every non-null entry.
      throw new UnsupportedOperationException();
   }
}
