/*
 * Turns a captured photo into a preview bitmap and, once capture is confirmed, into a cropped JPEG
 * encoded as Base64 for the view. When a view attaches, loadPreview decodes the photo off the main
 * thread, and the capture-ready and capture-failed event streams are bound. A ready event reads
 * the photo again and runs sendPhoto, which crops and encodes it on an IO thread. Cropping maps a
 * rectangle given in a reference frame size onto the rotated bitmap, or uses a fixed proportional
 * area when no frame size is set. Every subscription goes to one handler tied to the presenter's
 * lifecycle.
 */
package ObmeVia.preview;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.exif.ExifOrientation;
import rx.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.PreviewView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class PreviewPresenter extends TiPresenter<PreviewView> {

	private final String TAG = "PreviewPresenter";

	/**
	 * When this equals 1, decodeFrame flips the preview horizontally. Any other value leaves it as
	 * decoded.
	 */
	private int mirror;
	/**
	 * Reference size in which the cut rectangle is expressed. If either dimension is 0 or
	 * negative, cropAndEncode ignores the cut values and uses its default area.
	 */
	private int frameWidth;
	private int frameHeight;
	/**
	 * Cut edges in reference-frame units, given as absolute left, top, right and bottom positions
	 * rather than as a width and height.
	 */
	private float cutLeft;
	private float cutTop;
	private float cutRight;
	private float cutBottom;

	private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

	public PreviewPresenter(int mirror, int frameWidth, int frameHeight, float cutLeft, float cutTop, float cutRight, float cutBottom){
		this.mirror = mirror;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.cutLeft = cutLeft;
		this.cutTop = cutTop;
		this.cutRight = cutRight;
		this.cutBottom = cutBottom;
	}

	/**
	 * Scales the cut edges from frame units to source pixels, truncates them to ints and crops.
	 * For example, a 1080-pixel-wide source with frameWidth 540 gives a multiplier of 2, so
	 * cutLeft 100 becomes x 200.
	 */
	private static Bitmap cropBackFace(int frameWidth, int frameHeight, float cutLeft, float cutTop, float cutRight, float cutBottom, Bitmap src){
		float widthMultiplier = ((float)src.getWidth())/frameWidth;
		float heightMultiplier = ((float)src.getHeight())/frameHeight;

		float cutLeftP = widthMultiplier * cutLeft;
		float cutTopP = heightMultiplier * cutTop;
		float cutRightP = widthMultiplier * cutRight;
		float cutBottomP = heightMultiplier * cutBottom;

		int x = (int) cutLeftP;
		int y = (int) cutTopP;
		int width = (int) (cutRightP - cutLeftP), height = (int) (cutBottomP - cutTopP);

		// Bitmap.createBitmap throws IllegalArgumentException if the scaled rectangle reaches
		// outside the source or has zero width or height.
		Bitmap dst = Bitmap.createBitmap(src, x, y, width, height);

		int dstScaledWidth = 160;
		int dstScaledHeight = 213;
		// The crop is passed to AppUtils.scaleDownBitmap with a 160 by 213 target before it is
		// returned.
		dst = AppUtils.scaleDownBitmap(dst, dstScaledWidth, dstScaledHeight);
		return dst;
	}

	/**
	 * Same scaling, crop and 160 by 213 scale-down as cropBackFace. cropAndEncode calls this one
	 * when a reference frame size is set.
	 */
	private static Bitmap cropFrontFace(int frameWidth, int frameHeight, float cutLeft, float cutTop, float cutRight, float cutBottom, Bitmap src){
		float widthMultiplier = ((float)src.getWidth())/frameWidth;
		float heightMultiplier = ((float)src.getHeight())/frameHeight;

		float cutLeftP = widthMultiplier * cutLeft;
		float cutTopP = heightMultiplier * cutTop;
		float cutRightP = widthMultiplier * cutRight;
		float cutBottomP = heightMultiplier * cutBottom;

		int x = (int) cutLeftP;
		int y = (int) cutTopP;
		int width = (int) (cutRightP - cutLeftP), height = (int) (cutBottomP - cutTopP);

		Bitmap dst = Bitmap.createBitmap(src, x, y, width, height);

		int dstScaledWidth = 160;
		int dstScaledHeight = 213;
		dst = AppUtils.scaleDownBitmap(dst, dstScaledWidth, dstScaledHeight);
		return dst;
	}

	@Override
	protected void onAttachView(PreviewView view) {
		super.onAttachView(view);

		// The preview starts loading before the event streams are bound, so its progress indicator
		// appears as soon as the view attaches.
		loadPreview(view);

		bindCaptureFailed(view);

		bindCaptureReady(view);
	}

	private void bindCaptureReady(final PreviewView view) {
		final rx.Observable<Void> sentAction = view.captureReadyEvents();
		// throttleFirst drops repeat ready events within 500 ms of the one that was accepted.
		// deliverLatestToView holds the latest event until a view is attached.
		final rx.Subscription subscription = sentAction
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.compose(RxTiPresenterUtils.deliverLatestToView(PreviewPresenter.this))
				.subscribe(o -> onReady(view, o));
		subscriptions.manageSubscription(subscription);
	}

	private void bindCaptureFailed(final PreviewView view) {
		final rx.Observable<Void> failedAction = view.captureFailEvents();
		final rx.Subscription subscription = failedAction
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.compose(RxTiPresenterUtils.deliverLatestToView(PreviewPresenter.this))
				.subscribe(o -> view.showCaptureError());
		subscriptions.manageSubscription(subscription);
	}

	/**
	 * Reads the photo from the view at the moment of confirmation, not the bytes that loadPreview
	 * read.
	 */
	private void onReady(final PreviewView view, final Void ignore) {
		view.showProgress();
		final byte[] photo = view.getPhotoBytes();
		sendPhoto(view, photo);
	}

	/**
	 * Uses the crop settings given to the constructor.
	 */
	private byte[] encodeCropped(byte[] frame) throws Exception{
		return cropAndEncode(frameWidth, frameHeight, cutLeft, cutTop, cutRight, cutBottom, frame);
	}

	/**
	 * Decodes, rotates by the EXIF orientation, optionally mirrors, then scales with width as both
	 * target dimensions. The original is recycled only when rotation produced a separate bitmap,
	 * because otherwise it is still in use.
	 */
	private Bitmap decodeFrame(byte[] frame, int width) throws Exception{
		Bitmap bitmap;

		int orientation = ExifOrientation.readOrientation(frame);
		final Bitmap original = BitmapFactory.decodeByteArray(frame, 0, frame.length);
		// 0 means no rotation is needed
		if (orientation != 0) {
			bitmap = AppUtils.rotateBitmap(original, orientation);
			if(original != null && !original.isRecycled()){
				original.recycle();
			}
		}else{
			bitmap = original;
		}

		if(mirror == 1) {
			final Matrix matrix = new Matrix();
			matrix.preScale(-1f, 1f);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		}

		Bitmap scaled = AppUtils.scaleDownBitmap(bitmap, width, width);
		// Recycles only when scaling returned a new object, so the bitmap that is returned is
		// never the one recycled.
		if(scaled != bitmap){
			if(!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return scaled;
	}

	/** Same crop with the picture first, as the selfie detector passes it. */
	public static byte[] cropAndEncode(byte[] source, int frameWidth, int frameHeight, float cutLeft, float cutTop, float cutRight, float cutBottom){
		return cropAndEncode(frameWidth, frameHeight, cutLeft, cutTop, cutRight, cutBottom, source);
	}

	/**
	 * Decodes, rotates, crops and compresses to JPEG at quality 100, then returns the Base64 text
	 * as ASCII bytes. All intermediate bitmaps are recycled once the JPEG bytes exist.
	 */
	public static byte[] cropAndEncode(int frameWidth, int frameHeight, float cutLeft, float cutTop, float cutRight, float cutBottom, byte[] source){
		Bitmap bitmap;

		int orientation = ExifOrientation.readOrientation(source);
		final Bitmap original = BitmapFactory.decodeByteArray(source, 0, source.length);
		final Bitmap rotated = AppUtils.rotateBitmap(original, orientation);

		// For example, with no frame size and a rotated bitmap of 1000 by 1500, top is 300, left
		// is 130, right is 870 and bottom is 1200. The frame equals the bitmap, so the multiplier
		// is 1 and the crop is 740 by 900 at (130, 300).
		if(frameHeight > 0 && frameWidth > 0){
			bitmap = cropFrontFace(frameWidth, frameHeight, cutLeft, cutTop, cutRight, cutBottom, rotated);
		}else{
			int width = rotated.getWidth();
			int height = rotated.getHeight();
			// Default area: starts 13% from the left and 20% from the top, 74% wide and 60% tall
			float top = (float) (0.2 * height);
			float left = (float) (0.13 * width);
			bitmap = cropBackFace(width, height, left, top, (float) (left + width * 0.74), (float) (top + height * 0.6), rotated);
		}

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] jpegByteArray = baos.toByteArray();

		//Destroy bitmaps from memory
		if(!rotated.isRecycled()){
			rotated.recycle();
		}

		if(original != null && !original.isRecycled()){
			original.recycle();
		}

		if(!bitmap.isRecycled()){
			bitmap.recycle();
		}

		try {
			baos.close();
		} catch (IOException ex) {
			AppLogger.logException("PreviewPresenter", ex.getMessage(), ex.getCause());
		}

		// NO_WRAP keeps the Base64 output on one line with no line breaks.
		byte[] logicPhotoBytes = Base64.encode(jpegByteArray, Base64.NO_WRAP);

		return logicPhotoBytes;
	}

	/**
	 * Encoding runs on the IO scheduler and the result arrives on the main thread. On success or
	 * failure the progress indicator is hidden and the view gets either the photo or a capture
	 * error.
	 */
	private void sendPhoto(final PreviewView view, byte[] frame){
		final rx.Observable<byte[]> sendAction = rx.Observable.fromCallable(() -> encodeCropped(frame));

		final rx.Subscription subscription = sendAction
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxTiPresenterUtils.deliverLatestToView(this))
				.subscribe(o -> {
					AppLogger.logDebug(TAG, "Photo fro service : " + o.length + " bytes");
					view.hideProgress();
					view.showPhoto(o);
				}, e -> {
					view.hideProgress();
					view.showCaptureError();
					AppLogger.logException(TAG, e.getMessage(), e.getCause());
				});
		subscriptions.manageSubscription(subscription);
	}

	/**
	 * The width is read from the view on the calling thread. The lambda uses it later on the IO
	 * thread, so only plain values cross threads.
	 */
	private void loadPreview(PreviewView view) {
		view.showProgress();
		final byte[] photoBytes = view.getPhotoBytes();
		final int previewWidth = view.getPreviewWidth();
		AppLogger.logInfo(TAG, "previewWidth = " + previewWidth);

		final rx.Observable<Bitmap> model = rx.Observable.fromCallable(() -> decodeFrame(photoBytes, previewWidth));

		final rx.Subscription loadPreviewSubscription = model
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxTiPresenterUtils.deliverLatestToView(this))
				.subscribe(bitmap -> {
					view.hideProgress();
					view.showPreview(bitmap);
				}, error -> {
					view.hideProgress();
					AppLogger.logException(TAG, error.getMessage(), error.getCause());
				});
		subscriptions.manageSubscription(loadPreviewSubscription);
	}

}
