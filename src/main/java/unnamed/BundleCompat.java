/*
 * Stores an IBinder in a Bundle under a key, calling Bundle.putBinder on API 18 and above and
 * otherwise falling back to a reflective call to putIBinder.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleCompat {

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder(key, binder);
        } else {
            BundleCompatBaseImpl.putBinderViaReflection(bundle, key, binder);
        }
    }

    static class BundleCompatBaseImpl {
        private static Method putIBinderMethod;
        private static boolean reflectionChecked;

        public static void putBinderViaReflection(Bundle bundle, String key, IBinder binder) {
            // The method lookup runs at most once per process; reflectionChecked stays true even
            // after a failed lookup, so a missing method is never searched for again.
            if (!reflectionChecked) {
                try {
                    putIBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                    putIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("BundleCompatBaseImpl", "Failed to retrieve putIBinder method", e);
                }

                reflectionChecked = true;
            }

            if (putIBinderMethod == null) return;
            try {
                putIBinderMethod.invoke(bundle, key, binder);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Log.i("BundleCompatBaseImpl", "Failed to invoke putIBinder via reflection", e);
                // Dropping the cached method makes every later call return at the null check
                // without storing the binder.
                putIBinderMethod = null;
            }
        }
    }
}
