package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Entry view that acts directly on the builder: size, clear, removal and iteration all change or
 * read it. Adding is not supported.
 */
public final class ImmutableMapEntrySet<K, V> extends s<Map.Entry<K, V>, K, V> {
   @NotNull
   private final androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.b<K, V> builder;

   public ImmutableMapEntrySet(@NotNull androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.b<K, V> builder) {
      super();
      u23.f(builder, "builder");
      this.builder = builder;
   }

   public int c() {
      return this.builder.size();
   }

   public void clear() {
      this.builder.clear();
   }

   /**
    * True only when the key is present and mapped to an equal value.
    */
   public boolean g(@NotNull Map.Entry<? extends K, ? extends V> element) {
      u23.f(element, "element");
      V value = this.builder.get(element.getKey());
      Boolean matches;
      if (value == null) {
         matches = null;
      } else {
         matches = u23.b(value, element.getValue());
      }

      // a null lookup result may still be a key that is mapped to null
      return matches == null ? element.getValue() == null && this.builder.containsKey(element.getKey()) : matches;
   }

   @NotNull
   public Iterator<Map.Entry<K, V>> iterator() {
      return new androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.c<>(this.builder);
   }

   public boolean j(@NotNull Map.Entry<? extends K, ? extends V> element) {
      u23.f(element, "element");
      // Removes the key only while it is mapped to this exact value.
      return this.builder.remove(element.getKey(), element.getValue());
   }

   public boolean add(@NotNull Map.Entry<K, V> element) {
      u23.f(element, "element");
      // Entries cannot be added through this view. The call always throws after the null check.
      throw new UnsupportedOperationException();
   }
}
