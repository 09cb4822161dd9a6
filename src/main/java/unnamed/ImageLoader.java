/*
 * Loads an ImageSource into an ImageView using a Context; Callback signals a result without data.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
   void load(Context context, ImageView imageView, ImageSource imageSource);

   interface Callback {
      void onResult();
   }
}
