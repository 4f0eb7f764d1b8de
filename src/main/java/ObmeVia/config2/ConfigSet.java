/*
 * ConfigSet collects ConfigSource objects, and toAggregate copies them into a ConfigAggregate that
 * sorts their configs by kind. Each of the aggregate's four getters walks the copied sources in
 * order and keeps only the non-null config of its kind. Changes made to the set after toAggregate
 * do not reach an aggregate already built, because the aggregate keeps its own list.
 */
package ObmeVia.config2;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.MultiValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A set of {@link ConfigSource}.
 */
public final class ConfigSet extends MultiValueSet<ConfigSource> {

    @SafeVarargs
    public ConfigSet(ConfigSource... set) {
        // Arrays.asList wraps the varargs array, so a call with no arguments adds nothing. Passing
        // an explicitly null array throws a NullPointerException here.
        addAll(Arrays.asList(set));
    }

    /**
     * Gives an empty set, the same as calling the varargs constructor with no arguments.
     */
    public static ConfigSet create() {
        return new ConfigSet();
    }

    @Override
    public MultiValueSet<ConfigSource> clone() {
        // The clone is a new ConfigSet instance, filled from getAllItems() of this set.
        MultiValueSet<ConfigSource> mutableConfigSet = create();
        // The new set is filled from this set's current items, so items added to either set later
        // do not appear in the other.
        mutableConfigSet.addAll(getAllItems());
        return mutableConfigSet;
    }

    public ConfigAggregate toAggregate() {
        // The aggregate copies the item list into its own list when it is built.
        return new ConfigAggregate(getAllItems());
    }


    /**
     * A snapshot of {@link ConfigSet} that collects the non-null configs of each {@link ConfigSource}.
     */
    public static final class ConfigAggregate {

        private final List<ConfigSource> configs = new ArrayList<>();

        /**
         * Keeps the sources in the order getAllItems returned them, and each getter's output
         * follows that order.
         */
        ConfigAggregate(List<ConfigSource> sources) {
            for (ConfigSource source : sources) {
                configs.add(source);
            }
        }

        /**
         * Builds a new list on each call. For example, with three sources where only the second
         * overrides getPreviewConfig, the result holds just that one config. An aggregate with no
         * sources gives an empty list.
         */
        public List<CaptureConfig> getPreviewConfigs() {
            List<CaptureConfig> previewConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                CaptureConfig config = source.getPreviewConfig();
                if (config != null) {
                    previewConfigs.add(config);
                }
            }
            return previewConfigs;
        }

        public List<CaptureConfig> getImageCaptureConfigs() {
            List<CaptureConfig> imageCaptureConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                CaptureConfig config = source.getImageCaptureConfig();
                if (config != null) {
                    imageCaptureConfigs.add(config);
                }
            }
            return imageCaptureConfigs;
        }

        public List<CaptureConfig> getImageAnalysisConfigs() {
            List<CaptureConfig> imageAnalysisConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                CaptureConfig config = source.getImageAnalysisConfig();
                if (config != null) {
                    imageAnalysisConfigs.add(config);
                }
            }
            return imageAnalysisConfigs;
        }

        public List<CaptureConfig> getVideoCaptureConfigs() {
            List<CaptureConfig> videoCaptureConfigs = new ArrayList<>();
            for (ConfigSource source : configs) {
                CaptureConfig config = source.getVideoCaptureConfig();
                if (config != null) {
                    videoCaptureConfigs.add(config);
                }
            }
            return videoCaptureConfigs;
        }
    }
}
