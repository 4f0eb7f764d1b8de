/*
 * Turns encoded image bytes into a cropped bitmap. It decodes the bytes, rotates the image by the
 * EXIF orientation read from the same bytes, and cuts the rectangle given to setBounds, mapped
 * from the setSize view size onto bitmap pixels. loadImage then shrinks the crop to 160 by 213,
 * compresses it as JPEG at quality 100 and hands the bytes to the callback, while decodeRotated
 * returns a bitmap. Without a size, both methods store a default frame computed from the rotated
 * bitmap, and later calls reuse it.
 */
package ObmeVia.capture2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import mx.com.dradatro.bancadigital.common.util.AppLogger;

import ObmeVia.renderer.ImageRenderer;
import ObmeVia.exif.ExifOrientation;

public class ImageCropper implements ImageRenderer {
  private float cropBottom;
  private float cropTop;
  private float cropLeft;
  private float cropRight;
  private int viewWidth;
  private int viewHeight;

  private Bitmap cropAndScale(Bitmap source) {
    // scaleHeight holds the width ratio and scaleWidth the height ratio; x edges use the first and
    // y edges the second. A 1000 by 2000 view over a 3000 by 4000 bitmap gives 3 and 2, so
    // cropLeft 100 maps to 300 px and cropTop 200 maps to 400 px.
    float scaleHeight = ((float) source.getWidth() / (float) viewWidth);
    float scaleWidth = ((float) source.getHeight() / (float) viewHeight);

    final float CROP_FROM_LEFT = cropLeft * scaleHeight;
    final float CROP_FROM_TOP = cropTop * scaleWidth;
    final float WIDTH = (cropRight * scaleHeight) - CROP_FROM_LEFT;
    final float HEIGHT = (cropBottom * scaleWidth) - CROP_FROM_TOP;

    // Offsets and sizes are truncated to int; Bitmap.createBitmap throws if the rectangle leaves
    // the bitmap or has zero width or height.
    Bitmap cropImage = Bitmap.createBitmap(source, (int) CROP_FROM_LEFT,
        (int) CROP_FROM_TOP, (int) WIDTH, (int) HEIGHT);

    // The result is always 160 by 213, whatever the crop's aspect ratio.
    return scaleToThumbnail(cropImage);
  }

  private Bitmap cropBitmap(Bitmap source) {

    float scaleWidth = ((float) source.getWidth() / (float) viewWidth);
    float scaleHeight = ((float) source.getHeight() / (float) viewHeight);

    final float CROP_FROM_LEFT = cropLeft * scaleWidth;
    final float CROP_FROM_TOP = cropTop * scaleHeight;
    final float WIDTH = (cropRight * scaleWidth) - CROP_FROM_LEFT;
    final float HEIGHT = (cropBottom * scaleHeight) - CROP_FROM_TOP;

    Bitmap imageToCrop = Bitmap.createBitmap(source, (int) CROP_FROM_LEFT,
        (int) CROP_FROM_TOP, (int) WIDTH, (int) HEIGHT);
    return imageToCrop;
  }

  /**
   * Rotates the whole bitmap through a matrix with filtering; the result can be the original
   * object itself when no rotation is needed.
   */
  public static Bitmap rotateBitmap(Bitmap original, float degrees) {
    int width = original.getWidth();
    int height = original.getHeight();

    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);

    return  Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
  }

  private Bitmap scaleToThumbnail(Bitmap source) {
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, 160, 213, true);
    return scaledBitmap;
  }

  @Override
  public void setBounds(float left, float top, float right, float bottom) {
    cropLeft = left;
    cropTop = top;
    cropRight = right;
    cropBottom = bottom;
  }

  @Override
  public void setSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
  }

  @Override
  public void loadImage(Context context, ImageRenderer.ImageDataCallback callback, byte[] data, int orientation) {
    ByteArrayOutputStream stream;
    Bitmap target;
    Bitmap source;
    // The orientation argument is replaced by the value read from the bytes, and that value is
    // used directly as degrees of rotation.
    orientation = ExifOrientation.getOrientation(data);
    source = BitmapFactory.decodeByteArray(data, 0, data.length);
    Bitmap editableBitmap = rotateBitmap(source, orientation);

    if (viewHeight > 0 && viewWidth > 0) {
      target = cropAndScale(editableBitmap);
    } else {
      // The default frame is in the bitmap's own pixels, so both ratios are 1. For a 1000 by 2000
      // image it is top 400, bottom 1600, left 130, right 870, a 740 by 1200 region, and these
      // values stay in the fields for later calls.
      viewWidth = editableBitmap.getWidth();
      viewHeight = editableBitmap.getHeight();
      cropTop = (float) (viewHeight * 0.2);
      cropBottom = (float) (cropTop + (viewHeight * 0.6));
      cropLeft = (float) (viewWidth * 0.13);
      cropRight = (float) (cropLeft + (viewWidth * 0.74));

      target = cropAndScale(editableBitmap);
    }
    stream = new ByteArrayOutputStream();
    target.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] result = stream.toByteArray();

    // With no rotation the rotated bitmap can be the source itself, so the isRecycled checks keep
    // it from being recycled twice.
    if (editableBitmap != null && !editableBitmap.isRecycled()) {
      editableBitmap.recycle();
    }

    if (source != null && !source.isRecycled()) {
      source.recycle();
    }

    if (!target.isRecycled()) {
      target.recycle();
    }
    try {
      stream.close();
    } catch (IOException e) {
      AppLogger.logException(ImageCropper.class.getCanonicalName(), e.getMessage(), e.getCause());
    }
    callback.onImageData(result);
  }

  /**
   * Unlike loadImage, the default-frame path here crops at full resolution without shrinking, and
   * the bitmap is returned rather than delivered as bytes.
   */
  public Bitmap decodeRotated(byte[] data) {
    ByteArrayOutputStream stream;
    Bitmap target;
    Bitmap source;
    int orientation = ExifOrientation.getOrientation(data);
    source = BitmapFactory.decodeByteArray(data, 0, data.length);
    Bitmap editableBitmap = rotateBitmap(source, orientation);

    if (viewHeight > 0 && viewWidth > 0) {
      target = cropAndScale(editableBitmap);
    } else {
      viewWidth = editableBitmap.getWidth();
      viewHeight = editableBitmap.getHeight();
      cropTop = (float) (viewHeight * 0.2);
      cropBottom = (float) (cropTop + (viewHeight * 0.6));
      cropLeft = (float) (viewWidth * 0.13);
      cropRight = (float) (cropLeft + (viewWidth * 0.74));

      target = cropBitmap(editableBitmap);
    }
    stream = new ByteArrayOutputStream();
    target.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    stream.toByteArray();

    if (editableBitmap != null && !editableBitmap.isRecycled()) {
      editableBitmap.recycle();
    }

    if (source != null && !source.isRecycled()) {
      source.recycle();
    }

    try {
      stream.close();
    } catch (IOException e) {
      AppLogger.logException(ImageCropper.class.getCanonicalName(), e.getMessage(), e.getCause());
    }
    // The returned bitmap is not recycled here; the caller owns it.
    return target;
  }
}
