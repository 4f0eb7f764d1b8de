package ObmeVia.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ObmeVia.image.InputImage;

/**
 * Finds faces in an image, as ML Kit's face detector does for the app's face capture. ML Kit face
 * detection is not served here, so the faces are found with Android's own
 * {@link android.media.FaceDetector}, which gives the point between the eyes and their distance;
 * the bounding box is built from those (two eye distances wide, from one eye distance above the
 * eyes to one and a half below). Landmarks and classification are not available. Detection runs
 * on a background thread and the result comes back as a Task.
 */
public class FaceDetectionClient {

    private final FaceDetectorOptions options;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    FaceDetectionClient(FaceDetectorOptions options) {
        this.options = options;
    }

    public FaceDetectorOptions getOptions() {
        return options;
    }

    /** Detects the faces of the image; the task fails when the image holds no readable picture. */
    @SuppressWarnings("deprecation")
    public Task<List<Face>> process(final InputImage image) {
        return Tasks.call(executor, () -> detect(image));
    }

    /** Stops the detector's thread; later calls to process fail. */
    public void close() {
        executor.shutdown();
    }

    private List<Face> detect(InputImage image) {
        Bitmap picture = uprightBitmap(image);
        // android.media.FaceDetector needs an RGB_565 bitmap of even width.
        int width = picture.getWidth() - (picture.getWidth() % 2);
        int height = picture.getHeight();
        Bitmap rgb565 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(rgb565).drawBitmap(picture, 0f, 0f, null);

        int maxFaces = options.getMaxFaces();
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[maxFaces];
        int count = new android.media.FaceDetector(width, height, maxFaces).findFaces(rgb565, found);
        rgb565.recycle();

        List<Face> faces = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face face = found[i];
            PointF mid = new PointF();
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            Rect box = new Rect(
                    Math.max(0, Math.round(mid.x - eyes)),
                    Math.max(0, Math.round(mid.y - eyes)),
                    Math.min(width, Math.round(mid.x + eyes)),
                    Math.min(height, Math.round(mid.y + 1.5f * eyes)));
            faces.add(new Face(box, mid, eyes, face.confidence()));
        }
        return faces;
    }

    /** The image's picture, turned by its rotation so faces stand upright. */
    private static Bitmap uprightBitmap(InputImage image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            bitmap = decodeNv21(image);
        }
        if (image.getRotation() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(image.getRotation());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decodeNv21(InputImage image) {
        ByteBuffer buffer = image.getByteBuffer();
        if (buffer == null || image.getFormat() != ImageFormat.NV21) {
            throw new IllegalArgumentException("Only bitmap and NV21 images can be read");
        }
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, jpeg);
        byte[] bytes = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
