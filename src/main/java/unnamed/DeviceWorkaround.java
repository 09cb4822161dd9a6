/*
 * Reports priority 2 and detects a Google-branded Nexus 4 below API 23, matching brand and model
 * case-insensitively by upper-casing them.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class DeviceWorkaround implements Prioritized {

    private static final List<String> NEXUS4_MODELS = Arrays.asList("NEXUS 4");

    public int getPriority() {
        return 2;
    }

    static boolean isLegacyNexus4Google() {
        return "GOOGLE".equals(Build.BRAND.toUpperCase()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && NEXUS4_MODELS.contains(Build.MODEL.toUpperCase());
    }


}
