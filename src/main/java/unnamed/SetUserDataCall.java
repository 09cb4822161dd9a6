/*
 * Holds a key, a value and a value type. toString quotes the key, quotes the value only when it is
 * a String, and leaves valueType out: key age with value 30 prints
 * SetUserDataCall{"key":"age","value":30}.
 */
package unnamed;

public class SetUserDataCall {
   public final String key;
   public final Object value;
   public final Class valueType;

   public SetUserDataCall(String key, Object value, Class valueType) {
      this.key = key;
      this.value = value;
      this.valueType = valueType;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SetUserDataCall{\"key\":\"");
      builder.append(this.key);
      builder.append("\",\"value\":");
      if (this.value instanceof String) {
         builder.append("\"");
         builder.append(this.value);
         builder.append('"');
      } else {
         builder.append(this.value);
      }

      builder.append('}');
      return builder.toString();
   }
}
