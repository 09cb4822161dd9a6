/*
 * Names a piece of content and carries it either as a byte array or as an input stream; each
 * constructor leaves the other source null.
 */
package unnamed;

import java.io.InputStream;

public final class ContentSource {
   final String name;
   final InputStream inputStream;
   final byte[] bytes;

   ContentSource(String name, byte[] bytes) {
      this.name = name;
      this.bytes = bytes;
      this.inputStream = null;
   }

   ContentSource(String name, InputStream inputStream) {
      this.name = name;
      this.inputStream = inputStream;
      this.bytes = null;
   }
}
