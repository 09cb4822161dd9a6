/*
 * A collection of CameraConfigEntry values built on the inherited behaviour of
 * androidx.camera.core.impl.r. The entries are handed over through a and read back through c.
 * clone and build both start from the result of c. build copies the entries into a ConfigSnapshot,
 * whose getters ask every entry for one kind of config and return the ones that are present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CameraConfigs extends androidx.camera.core.impl.r<CameraConfigEntry> {

    /**
     * Called with no arguments, the varargs array is empty, so a receives an empty list.
     * createEmpty depends on this.
     */
    public CameraConfigs(CameraConfigEntry... cameraConfigs) {
        a(Arrays.asList(cameraConfigs));
    }

    public static CameraConfigs createEmpty() {
        return new CameraConfigs();
    }

    /**
     * The copy starts empty and is then given the result of c from this instance, so both
     * instances receive the same entries.
     */
    @Override
    public androidx.camera.core.impl.r<CameraConfigEntry> clone() {
        CameraConfigs ret = createEmpty();
        ret.a(c());
        return ret;
    }

    public ConfigSnapshot build() {
        return new ConfigSnapshot(c());
    }

    public static final class ConfigSnapshot {

        /**
         * The snapshot keeps its own ArrayList, filled element by element. Entries added to the
         * source list after build are therefore not seen here.
         */
        private final List<CameraConfigEntry> configs = new ArrayList<>();

        ConfigSnapshot(List<CameraConfigEntry> cameraConfigs) {
            for (CameraConfigEntry config : cameraConfigs) {
                configs.add(config);
            }
        }

        /**
         * All four getters follow the same pattern: they keep the entry order and drop entries
         * whose config is null. For example, entries A (with a preview config) and B (without one)
         * give a one-element list holding A's config. With no entries, the result is an empty
         * list.
         */
        public List<androidx.camera.core.impl.k> getPreviewConfigs() {
            List<androidx.camera.core.impl.k> result = new ArrayList<>();
            for (CameraConfigEntry config : configs) {
                androidx.camera.core.impl.k cfg = config.getPreviewConfig();
                if (cfg != null) {
                    result.add(cfg);
                }
            }
            return result;
        }

        public List<androidx.camera.core.impl.k> getImageCaptureConfigs() {
            List<androidx.camera.core.impl.k> result = new ArrayList<>();
            for (CameraConfigEntry config : configs) {
                androidx.camera.core.impl.k cfg = config.getImageCaptureConfig();
                if (cfg != null) {
                    result.add(cfg);
                }
            }
            return result;
        }

        public List<androidx.camera.core.impl.k> getVideoConfigs() {
            List<androidx.camera.core.impl.k> result = new ArrayList<>();
            for (CameraConfigEntry config : configs) {
                androidx.camera.core.impl.k cfg = config.getVideoConfig();
                if (cfg != null) {
                    result.add(cfg);
                }
            }
            return result;
        }

        public List<androidx.camera.core.impl.k> getAnalysisConfigs() {
            List<androidx.camera.core.impl.k> result = new ArrayList<>();
            for (CameraConfigEntry config : configs) {
                androidx.camera.core.impl.k cfg = config.getAnalysisConfig();
                if (cfg != null) {
                    result.add(cfg);
                }
            }
            return result;
        }

    }
}
