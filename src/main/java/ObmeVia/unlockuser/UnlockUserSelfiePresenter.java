/*
 * Backs the selfie preview screen: it turns a Base64 photo into a Bitmap, optionally cropped to a
 * circle, and uploads the selfie through the unlock repository. uploadSelfie shows loading, runs
 * the request on an io thread and delivers the result to the attached view. Success returns the
 * form and sets loading on. Failure shows a dialog with a ServiceError's own message or a generic
 * text, and its cancel button closes the activity with RESULT_CANCELED.
 */
package ObmeVia.unlockuser;

import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.presenter.rx.PresenterSubscriptions;
import ObmeVia.repository.UnlockRepository;
import ObmeVia.repository.UnlockRepositoryImpl;
import ObmeVia.remote4.GatewayImpl;
import ObmeVia.config.DefaultUserAgentProvider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserSelfiePreviewView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class UnlockUserSelfiePresenter extends TiPresenter<UnlockUserSelfiePreviewView> {

    public final String TAG = UnlockUserSelfiePresenter.class.getCanonicalName();

    /**
     * Holds the upload subscription for this presenter.
     */
    private final PresenterSubscriptions subscriptions = new PresenterSubscriptions(this);
    private final UnlockRepository extractor;
    int retries = 0;

    /**
     * Cast to Activity and FragmentActivity by handleError, so it must be a FragmentActivity.
     */
    Context context;

    public UnlockUserSelfiePresenter(Context context) {
        this.context = context;
        DefaultUserAgentProvider userAgent = new DefaultUserAgentProvider();
        SessionDataRepositoryImpl sessionData = new SessionDataRepositoryImpl();
        GatewayImpl extractor = new GatewayImpl(userAgent, sessionData);
        this.extractor = new UnlockRepositoryImpl(extractor);
    }

    /**
     * Crops to a square of the shorter side taken from the top-left corner, keeping only a circle
     * inside it. For a 400x300 image the result is 300x300 with a circle of radius 150 centred at
     * (150,150), and columns past 300 fall off the canvas.
     */
    public static Bitmap makeCircular(Bitmap bitmap) {
        final int color = 0xff424242;

        Bitmap circle;
        float radius;
        //Create a new bitmap
        if (bitmap.getWidth() > bitmap.getHeight()) {
            circle = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            circle = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(circle);

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // integer halving of the shorter side
        if (bitmap.getWidth() > bitmap.getHeight()) {
            // With an odd side, e.g. 301, the radius becomes 150, so the circle leaves the last
            // row and column transparent.
            radius = bitmap.getHeight() / 2;
        } else {
            radius = bitmap.getWidth() / 2;
        }

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so everything outside the circle stays
        // see-through.
        c.drawARGB(0, 0, 0, 0);
        paint.setColor((color));
        c.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, scaled by its alpha, so the
        // circle's colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, rect, rect, paint);

        return circle;
    }

    private void handleError(UnlockUserSelfiePreviewView view, Throwable throwable) {
        AppLogger.logException(TAG, throwable.getMessage(), throwable.getCause());
        view.showDisplay(UnlockUserSelfiePreviewView.DisplayView.FORM_VIEW);

        // A ServiceError carries a message meant for display; any other error falls back to the
        // resource string.
        String textError = throwable instanceof ServiceError ?
                throwable.getMessage() : context.getString(R.string.general_error_service);

        Utils.Companion.showMessageDialog(((FragmentActivity) context).getSupportFragmentManager(),
                "Operación no realizada",
                textError,
                "",
                true,
                "",
                true,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        // Dismissing only, leaving the user on the preview to try again.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity) context).setResult(Activity.RESULT_CANCELED);
                        ((Activity) context).finish();
                    }
                });
        // Runs right after the dialog is requested, not when it is closed.
        view.setLoading(false);
    }

    public Bitmap decodeImage(String imageBase64, boolean isCircular) {
        // The text must be valid Base64 under Base64.DEFAULT, or decode throws
        // IllegalArgumentException.
        byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap b = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        if (isCircular) {
            b = makeCircular(b);
            return b;
        } else {
            return b;
        }
    }

    /** The selfie preview decoded from its Base64 text, cropped to a circle when asked. */
    public Bitmap loadPhoto(String photoBase64, boolean isCircular) {
        return decodeImage(photoBase64, isCircular);
    }

    /** Sends the selfie (the front shot) for the user of this mobile number. */
    public void submit(UnlockUserSelfiePreviewView view, String mobileNumber, String photoBase64) {
        // The photo goes in as frontShot and the mobile number as info, matching uploadSelfie's
        // parameter order.
        uploadSelfie(view, photoBase64, mobileNumber);
    }

    @Override
    protected void onAttachView(UnlockUserSelfiePreviewView view) {
        // Nothing is subscribed on attach; work starts only when submit or uploadSelfie is called.
        super.onAttachView(view);
    }

    public void uploadSelfie(UnlockUserSelfiePreviewView view, String frontShot, String info) {
        view.showDisplay(UnlockUserSelfiePreviewView.DisplayView.LOADING_VIEW);
        // The repository receives info first and the photo second.
        subscriptions.bindPresenter(extractor.uploadSelfie(info, frontShot)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(e -> {
                    view.showDisplay(UnlockUserSelfiePreviewView.DisplayView.FORM_VIEW);
                    // On success the preview sets loading to true, while handleError sets it to
                    // false.
                    view.setLoading(true);
                }, throwable -> this.handleError(view, throwable)));
    }
}
