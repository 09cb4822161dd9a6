/*
 * Carries no fields; toString always returns the class name with empty braces.
 */
package unnamed;

public class TakeScreenshotApiCall {

   @Override
   public String toString() {
      return "TakeScreenshotApiCall{}";
   }
}
