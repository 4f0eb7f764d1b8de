package ObmeVia.rotation;

/**
 * Told when the device rotation that camera drawings depend on changes.
 */
public interface RotationListener {

    /**
     * Rotation is back to its default (the natural orientation).
     */
    void onRotationReset();

    /**
     * Rotation is now the given android.view.Surface rotation constant.
     */
    void onRotationChanged(int rotation);
}
