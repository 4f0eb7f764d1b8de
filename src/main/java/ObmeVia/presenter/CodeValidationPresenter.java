/*
 * Drives a one-time-code screen with two remote calls. validateCode sends the code through
 * requestPhoneCode and shows the part of the reply description after its colon.
 * validateCodeWithLocation registers the device with the phone, the code, the current latitude and
 * longitude, and an extra string. It then decrypts the returned user, account number and clabe
 * before handing them to the view. Both calls return early when no view is attached, run on an IO
 * thread and deliver on the main thread.
 */
package ObmeVia.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.personal.AccountInfo;
import ObmeVia.personal.PlainRecord;
import ObmeVia.remote3.RemoteService;
import ObmeVia.remote3.RemoteServiceImpl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.welfare.presentation.view.WelfareOtpView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class CodeValidationPresenter extends TiPresenter<WelfareOtpView> {

    private final String tag = CodeValidationPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    /**
     * Used for strings, dialogs and as a FragmentActivity, so it must be an activity of that type.
     */
    private Context context;
    private Subscription subscription;
    private final RemoteService service;

    public CodeValidationPresenter(Context context){
        this.context = context;
        service = new RemoteServiceImpl();
    }

    private void handleValidationResult(PlainRecord result) {

        WelfareOtpView view = getView();
        view.showProgress();

        if (result.getCodigoOperacion() == 0) {
            // Takes the text between the first and second colon, trimmed: a description "Código:
            // 4821" shows "4821". A description without a colon throws
            // ArrayIndexOutOfBoundsException.
            view.showText(result.getDescripcion().split(":")[1].trim());
        } else if (result.getCodigoOperacion() == 1) {
            // Code 1 opens a dialog whose buttons both close the activity. Any other non-zero code
            // only turns progress back on and shows nothing else.
            Utils.Companion.showServiceErrorFragment(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada",
                    result.getDescripcion(),
                    "",
                    true,
                    "SALIR",
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();

                            ((FragmentActivity)context).finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();

                            ((FragmentActivity)context).finish();
                        }
                    }
            );

        }
    }

    private void handleValidationError(Throwable error) {
        getView().showProgress();
        AppLogger.logException("",error.getMessage(),error.getCause());

        // A failed validation clears the displayed text rather than opening an error dialog.
        getView().showText("");
    }

    private void handleCodeDetails(String otpCode, AccountInfo result) {

        WelfareOtpView view = getView();
        view.showProgress();

        if (result.getCodigoOperacion() == 0) {

            String user = "";
            String number = "";
            String clabe = "";

            // Each field is decrypted only when non-empty and otherwise stays an empty string, so
            // a missing account number still reaches showOtpData as "".
            if (!TextUtils.isEmpty(result.getUser())) {
                user = AesBase64Cipher.decryptTrimmed(result.getUser());
            }

            if (!TextUtils.isEmpty(result.getAccountNumber())) {
                number = AesBase64Cipher.decryptTrimmed(result.getAccountNumber());
            }

            if (!TextUtils.isEmpty(result.getClabe())) {
                clabe = AesBase64Cipher.decryptTrimmed(result.getClabe());
            }

            view.showOtpData(otpCode, user, number, clabe);

        } else {

            // A non-zero reply shows its description through showCode instead of the OTP data.
            String message = result.getDescripcion();

            view.showCode(message);
        }
    }

    private void showServiceError(Throwable error) {

        WelfareOtpView view = getView();
        view.showProgress();
        AppLogger.logException("",error.getMessage(),error.getCause());

        // A registration failure shows a titled alert with the generic service error and no
        // buttons, unlike the validation path.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Servicio valida código");
        builder.setMessage(context.getString(R.string.general_error_service));
        builder.create().show();
    }

    public void validateCode(String code) {

        if (getView() == null) return;

        WelfareOtpView view = getView();
        view.hideProgress();

        // CellPhoneNumberPresenter also calls requestPhoneCode; here the entered code itself is
        // the argument.
        subscription = service.requestPhoneCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> {
                    handleValidationResult(result);
                }, error -> handleValidationError(error));

        subscriptions.manageSubscription(subscription);
    }


    public void validateCodeWithLocation(String phoneNumber, String code, String extended) {

        if (getView() == null) return;

        WelfareOtpView view = getView();
        view.hideProgress();

        // Latitude and longitude are read from ILocationObject.INSTANCE when the call is made, not
        // when the reply arrives.
        subscription = service.requestDeviceRegistration(phoneNumber, code, ILocationObject.INSTANCE.getLatitude(),
                ILocationObject.INSTANCE.getLongitude() ,
                extended,
                context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> {
                    // The entered code is passed as the OTP argument to the view.
                    handleCodeDetails(code, result);

                }, error -> {
                    showServiceError(error);
                });

        subscriptions.manageSubscription(subscription);

    }
}
