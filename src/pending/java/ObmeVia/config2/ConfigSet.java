package ObmeVia.config2;

import androidx.camera.core.impl.b0;
import androidx.camera.core.impl.s0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A set of {@link ConfigSource}.
 */
public final class ConfigSet extends s0<ConfigSource> {

    /**
     * With no arguments the set starts empty, which create() relies on.
     */
    @SafeVarargs
    public ConfigSet(ConfigSource... set) {
        a(Arrays.asList(set));
    }

    public static ConfigSet create() {
        return new ConfigSet();
    }

    @Override
    public s0<ConfigSource> clone() {
        // The clone is a new ConfigSet instance, filled from c() of this set.
        s0<ConfigSource> mutableConfigSet = create();
        mutableConfigSet.a(c());
        return mutableConfigSet;
    }

    /**
     * Each call builds a new aggregate from the sources present at that moment.
     */
    public ConfigAggregate toAggregate() {
        return new ConfigAggregate(c());
    }


    /**
     * A snapshot of {@link ConfigSet} that collects the non-null configs of each {@link ConfigSource}.
     */
    public static final class ConfigAggregate {

        private final List<ConfigSource> configs = new ArrayList<>();

        /**
         * The sources are copied into a list of its own, keeping their order, so later changes to
         * the passed list don't reach it. Every source must be non-null, or the getters throw
         * NullPointerException.
         */
        ConfigAggregate(List<ConfigSource> sources) {
            for (ConfigSource source : sources) {
                configs.add(source);
            }
        }

        /**
         * Asks every source again on each call, in source order. The result is never null and is
         * empty when no source supplies a config.
         */
        public List<b0> getPreviewConfigs() {
            List<b0> previewConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                b0 config = source.getPreviewConfig();
                if (config != null) {
                    previewConfigs.add(config);
                }
            }
            return previewConfigs;
        }

        public List<b0> getImageCaptureConfigs() {
            List<b0> imageCaptureConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                b0 config = source.getImageCaptureConfig();
                if (config != null) {
                    imageCaptureConfigs.add(config);
                }
            }
            return imageCaptureConfigs;
        }

        public List<b0> getImageAnalysisConfigs() {
            List<b0> imageAnalysisConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                b0 config = source.getImageAnalysisConfig();
                if (config != null) {
                    imageAnalysisConfigs.add(config);
                }
            }
            return imageAnalysisConfigs;
        }

        public List<b0> getVideoCaptureConfigs() {
            List<b0> videoCaptureConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                b0 config = source.getVideoCaptureConfig();
                if (config != null) {
                    videoCaptureConfigs.add(config);
                }
            }
            return videoCaptureConfigs;
        }
    }
}
