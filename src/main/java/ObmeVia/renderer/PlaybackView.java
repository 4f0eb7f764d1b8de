/*
 * Declares a view that receives integer progress updates and can be released.
 */
package ObmeVia.renderer;

public interface PlaybackView {
    void release();

    void onProgress(int progress);
}
