/*
 * Declares a renderer that takes an output size and bounds and loads an image from a YUV byte
 * buffer, returning bytes through a nested callback.
 */
package ObmeVia.renderer;

import android.content.Context;

public interface ImageRenderer {

    interface ImageDataCallback {
        void onImageData(byte[] data);
    }

    void setSize(int width, int height);

    void loadImage(Context context, ImageDataCallback callback, byte[] yuvBuffer, int textureSize);

    void setBounds(float left, float top, float right, float bottom);
}
