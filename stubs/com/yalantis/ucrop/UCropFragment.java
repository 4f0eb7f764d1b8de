// Stand-in for uCrop (com.yalantis.ucrop), which no registry reachable here serves; written from its callers (only the members the code calls).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen as a fragment. Its arguments are a {@link UCrop} request: it shows the part of
 * the source image that will be kept (the centred area of the requested aspect ratio, upright as
 * the photo's EXIF orientation says) and, on {@link #cropAndSaveImage()}, crops the image with
 * android.graphics, scales it down to the largest result size and writes it as a JPEG to the
 * output Uri. The holder, which must implement {@link UCropFragmentCallback}, receives the result.
 * This stand-in has no gestures: the crop area is not moved or resized by the user.
 */
public class UCropFragment extends Fragment {

    public static final String TAG = "UCropFragment";

    private static final int PREVIEW_MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 90;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private ImageView imageView;
    private boolean cropping;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) parent;
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context.toString() + " must implement UCropFragmentCallback");
        }
    }

    public void setCallback(UCropFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context appContext = requireContext().getApplicationContext();
        final Bundle request = requireArguments();
        new Thread(() -> {
            try {
                final Bitmap preview = crop(appContext, request, PREVIEW_MAX_SIDE, PREVIEW_MAX_SIDE);
                mainHandler.post(() -> {
                    if (imageView != null) {
                        imageView.setImageBitmap(preview);
                    }
                });
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                // The preview stays empty; cropAndSaveImage reports the same failure as its result.
            }
        }, "ucrop-preview").start();
    }

    @Override
    public void onDestroyView() {
        imageView = null;
        super.onDestroyView();
    }

    /**
     * Crops the source and writes it to the output Uri off the main thread; the holder hears
     * loadingProgress(true), then loadingProgress(false) and onCropFinish on the main thread. A
     * call while a crop is running is ignored.
     */
    public void cropAndSaveImage() {
        if (cropping) {
            return;
        }
        cropping = true;
        callback.loadingProgress(true);
        final Context appContext = requireContext().getApplicationContext();
        final Bundle request = requireArguments();
        new Thread(() -> {
            UCropResult result;
            try {
                result = cropAndSave(appContext, request);
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                Throwable error = e;
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
            }
            final UCropResult finished = result;
            mainHandler.post(() -> {
                cropping = false;
                callback.loadingProgress(false);
                callback.onCropFinish(finished);
            });
        }, "ucrop-save").start();
    }

    private static UCropResult cropAndSave(Context context, Bundle request) throws IOException {
        Uri output = request.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (output == null) {
            throw new IOException("No output Uri in the crop request");
        }
        Bitmap cropped = crop(context, request,
                request.getInt(UCrop.EXTRA_MAX_SIZE_X, 0), request.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0));
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IOException("Cannot write " + output);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
        Intent data = new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        return new UCropResult(Activity.RESULT_OK, data);
    }

    /**
     * The request's source, upright, cut to the centred area of the requested aspect ratio and
     * scaled down to fit maxWidth x maxHeight (no limit when either is 0).
     */
    static Bitmap crop(Context context, Bundle request, int maxWidth, int maxHeight) throws IOException {
        Uri source = request.getParcelable(UCrop.EXTRA_INPUT_URI);
        if (source == null) {
            throw new IOException("No input Uri in the crop request");
        }
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + source);
        }
        int rotation;
        try (InputStream in = open(resolver, source)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        boolean sideways = rotation == 90 || rotation == 270;
        int uprightWidth = sideways ? bounds.outHeight : bounds.outWidth;
        int uprightHeight = sideways ? bounds.outWidth : bounds.outHeight;

        // Largest power-of-two sample that still leaves the image at least as large as the limit.
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (uprightWidth / (sample * 2) >= maxWidth && uprightHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap image;
        try (InputStream in = open(resolver, source)) {
            image = BitmapFactory.decodeStream(in, null, decode);
        }
        if (image == null) {
            throw new IOException("Not a decodable image: " + source);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            image = replace(image, Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
        }

        float ratioX = request.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = request.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int width = image.getWidth();
        int height = image.getHeight();
        if (ratioX > 0f && ratioY > 0f) {
            float ratio = ratioX / ratioY;
            int cropWidth = width;
            int cropHeight = height;
            if ((float) width / height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
            image = replace(image, Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight));
            width = cropWidth;
            height = cropHeight;
        }

        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            image = replace(image, Bitmap.createScaledBitmap(image,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true));
        }
        return image;
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        return in;
    }

    /** The new bitmap; the old one is freed unless Bitmap handed the same one back. */
    private static Bitmap replace(Bitmap old, Bitmap replacement) {
        if (replacement != old) {
            old.recycle();
        }
        return replacement;
    }

    /** The crop's outcome as an activity result: code and data Intent. */
    public static class UCropResult {

        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }
}
