/*
 * Annotation that assigns a required numeric tag and an integer encoding, which is DEFAULT unless
 * given.
 */
package unnamed;

public @interface ProtoField {
   ProtoField.IntEncoding intEncoding() default ProtoField.IntEncoding.DEFAULT;

   int tag();

   enum IntEncoding {
      DEFAULT,
      SIGNED,
      FIXED
   }
}
