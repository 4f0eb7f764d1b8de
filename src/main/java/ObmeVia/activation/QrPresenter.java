/*
 * Fetches a QR payload for a folio and renders it as a bitmap on the image view. generateQr starts
 * the request. onQrResult first closes the view's dialog and calls getPhoto, then encodes the
 * returned code with the view's request code and a logo drawable, and shows either the bitmap or
 * an error text.
 */
package ObmeVia.activation;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.request13.QrCodeResponse;
import rx.schedulers.Schedulers;
import ObmeVia.qrcode.QrCodeEncoder;
import ObmeVia.view8.ImageCaptureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.WriterException;

import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class QrPresenter extends TiPresenter<ImageCaptureView> {

    private final RxTiPresenterSubscriptionHandler subscriptions;
    private Context context;
    private final CardRepository service;

    public QrPresenter(final Context context) {
        super();
        this.context = context;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.service = new CardRepositoryImpl();
    }
    private void onQrResult(QrCodeResponse qrsResponse) {
        getView().dismiss();
        getView().getPhoto();
        // The request code is read from the view when the result arrives and is passed to the
        // encoder along with the logo and the numbers 250 and 500.
        int codigoQr = getView().getRequestCode();
        if (qrsResponse.getCodigoOperacion() == 0) {
            try {

                Bitmap bitMapQR = QrCodeEncoder.encodeQrBitmap(qrsResponse.getQrCode(), codigoQr,
                        BitmapFactory.decodeResource(getView().getActivity2().getResources(), R.drawable.ic_icon_baz_green),250,500);
                getView().showPhoto(bitMapQR);

            } catch (WriterException error) {
                error.printStackTrace();
                getView().showImageError("Error al generar el QR");
            }
        }else{
            // Any code other than 0 shows the server's description.
            getView().showImageError(qrsResponse.getDescripcion());
        }

    }

    /**
     * A failed request only closes the dialog; unlike onQrResult, it does not call getPhoto.
     */
    private void onQrError(Throwable error) {
        getView().dismiss();
        getView().showImageError("Error al generar el QR");

    }

    /**
     * deliverLatestToView holds the result until a view is attached, so both callbacks run with a
     * view present.
     */
    public void generateQr(final String folio) {
        subscriptions.manageSubscription(service.fetchCardStatement(folio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onQrResult, this::onQrError));
    }
}
