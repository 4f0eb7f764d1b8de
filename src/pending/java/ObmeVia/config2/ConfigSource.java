package ObmeVia.config2;

import androidx.camera.core.impl.b0;

/**
 * Supplies optional configs; every getter returns null unless a subclass overrides it.
 */
public abstract class ConfigSource {

    /**
     * Returning null means this source supplies no preview config, and ConfigAggregate skips it.
     */
    public b0 getPreviewConfig() {
        return null;
    }

    public b0 getImageCaptureConfig() {
        return null;
    }

    public b0 getImageAnalysisConfig() {
        return null;
    }

    public b0 getVideoCaptureConfig() {
        return null;
    }

}
