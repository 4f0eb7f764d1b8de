package ObmeVia.activation;

import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.qr.QrResponse;
import ObmeVia.scheduling.IoScheduler;
import ObmeVia.qrcode.QrCodeEncoder;
import ObmeVia.view8.ImageCaptureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.WriterException;

import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that requests a QR code for a folio and draws it with the app icon as an overlay.
 */
public class QrPresenter extends TiPresenter<ImageCaptureView> {

    private final SubscriptionManager subscriptions;
    private Context context;
    private final CardRepository service;

    public QrPresenter(final Context context) {
        super();
        this.context = context;
        this.subscriptions = new SubscriptionManager(this);
        this.service = new CardRepositoryImpl();
    }
    private void onQrResult(QrResponse qrsResponse) {
        // The view's request code is passed as an argument to QrCodeEncoder.encodeQrBitmap.
        u().dismiss();
        u().getPhoto();
        int codigoQr = u().getRequestCode();
        if (qrsResponse.getCodigoOperacion() == 0) {
            try {

                // The numbers 250 and 500 are passed straight to the encoder along with the icon
                // bitmap.
                Bitmap bitMapQR = QrCodeEncoder.encodeQrBitmap(qrsResponse.getQrCode(), codigoQr,
                        BitmapFactory.decodeResource(u().getContext().getResources(), R.drawable.ic_icon_baz_green),250,500);
                u().showPhoto(bitMapQR);

            } catch (WriterException error) {
                error.printStackTrace();
            }
        }else{
            u().showImageError(qrsResponse.getDescripcion());
        }

    }

    private void onQrError(Throwable error) {
        u().showImageError("Error al generar el QR");

    }

    public void generateQr(final String folio) {
        subscriptions.manage(service.fetchCardStatement(folio)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bind(this))
                .f0(this::onQrResult, this::onQrError));
    }
}
