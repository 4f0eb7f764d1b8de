package ObmeVia.countdown;

import ObmeVia.capture2.ImageCropper;
import ObmeVia.result.ResultRenderer;

import android.content.Context;
import android.os.CountDownTimer;

import mx.com.dradatro.bancadigital.security.facerecognition.camera.CameraInteractor;

/**
 * The face capture's clock and result: {@link #start(long, long)} gives the user a time to get a
 * picture taken, after which the screen hears {@link CameraInteractor#onTimeout()}; a picture is
 * cropped to the face bounds with {@link ImageCropper} and handed to
 * {@link CameraInteractor#onResultReady(byte[])}.
 */
public class CaptureCountdown implements ResultRenderer {

    private final CameraInteractor interactor;
    private CountDownTimer timer;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private int width;
    private int height;

    public CaptureCountdown(CameraInteractor interactor) {
        this.interactor = interactor;
    }

    /** Starts the clock: {@code millisInFuture} in all, ticking every {@code intervalMillis}. */
    public void start(long millisInFuture, long intervalMillis) {
        stop();
        timer = new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                if (interactor != null) {
                    interactor.onTimeout();
                }
            }
        };
        timer.start();
    }

    /** Stops the clock; nothing happens if it is not running. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Crops the picture to the bounds set (a centred band when none were) and delivers the JPEG bytes. */
    @Override
    public void loadResult(Context context, byte[] data, int cameraFacing) {
        ImageCropper cropper = new ImageCropper();
        if (width > 0 && height > 0 && right > left && bottom > top) {
            cropper.setSize(width, height);
            cropper.setBounds(left, top, right, bottom);
        }
        cropper.loadImage(context, result -> {
            if (interactor != null) {
                interactor.onResultReady(result);
            }
        }, data, cameraFacing);
    }
}
