package ObmeVia.config2;

import androidx.camera.core.impl.CaptureConfig;

/**
 * Supplies optional configs; every getter returns null unless a subclass overrides it.
 */
public abstract class ConfigSource {

    /**
     * Returning null means this source supplies no preview config, and ConfigAggregate skips it.
     */
    public CaptureConfig getPreviewConfig() {
        return null;
    }

    public CaptureConfig getImageCaptureConfig() {
        return null;
    }

    public CaptureConfig getImageAnalysisConfig() {
        return null;
    }

    public CaptureConfig getVideoCaptureConfig() {
        return null;
    }

}
