/*
 * Runs the service-payment screen's network work: it loads the user's name and frequent payments
 * and submits a payment, reporting each result to a ServicesView. Each request runs on the io
 * scheduler, is observed on the main thread, waits for an attached view through
 * deliverLatestToView and is managed by a binder tied to the presenter. Frequent payments are
 * grouped by the last four characters of their payment date before display. Payment failures open
 * an error dialog whose cancel action closes the hosting activity.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import org.apache.commons.lang3.text.WordUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.ServicesView;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.model6.BaseResponse;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Receipt;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ServicesPaymentPresenter extends TiPresenter<ServicesView> {
    public final String tag = ServicesPaymentPresenter.class.getCanonicalName();
    private final PaymentService interactor;
    private final RxTiPresenterSubscriptionHandler binder;
    private final Context context;
    private final ServicesView view;

    public ServicesPaymentPresenter(Context context, ServicesView view) {
        this.context = context;
        this.view = view;
        interactor = new PaymentServiceImpl(context);
        binder = new RxTiPresenterSubscriptionHandler(this);
    }

    // Inserts a header item whenever the last four characters of the payment date change
    private List<Receipt> addGroupHeaders(List<Receipt> receipts) {
        List<Receipt> groups = new ArrayList();
        String current = "";

        for (Receipt receipt : receipts) {
            int size = receipt.getPaymentDate().length();
            // A date shorter than four characters, or a null date, throws here; onFrequentsLoaded
            // catches that and shows an empty request. Example: suffixes X, X, Y give header X,
            // r1, r2, header Y, r3, so the input must already be ordered by suffix or one suffix
            // gets several headers.
            String start = receipt.getPaymentDate().substring(size - 4, size);

            if (start.equals(current)) {
                groups.add(receipt);
            } else {
                Receipt groupHeader = new Receipt();
                // View type 1 marks a header row, which carries only the four-character suffix as
                // its date.
                groupHeader.setViewType(1);
                groupHeader.setPaymentDate(start);
                groups.add(groupHeader);
                groups.add(receipt);
            }

            current = start;
        }

        return groups;
    }

    /**
     * Code 0 shows the grouped receipts on the same request object. Any other code, or any
     * exception while grouping, shows a new empty SendReceiptRequest instead.
     */
    private void onFrequentsLoaded(ServicesView view, SendReceiptRequest receiptRequest) {
        view.showLoading();

        if (receiptRequest.getOperationCode() == 0) {
            try {
                List<Receipt> receipts = addGroupHeaders(receiptRequest.getReceipts());
                receiptRequest.setReceipts(receipts);
                view.showReceipts(receiptRequest);
            } catch (Exception e) {
                e.printStackTrace();
                view.showReceipts(new SendReceiptRequest());
            }
        } else {
            view.showReceipts(new SendReceiptRequest());
        }
    }

    private void logError(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
    }

    /**
     * Code 0 only hides loading. Any other code shows the error fragment with the server
     * description and folio; its start action just dismisses, while cancel dismisses and finishes
     * the activity. The context must be a FragmentActivity for the cast to succeed.
     */
    private void onPaymentResult(final ServicesView view, BaseResponse response) {
        view.showLoading();

        if (response.getCodigoOperacion() == 0) {
            view.hideLoading();
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    false,
                    "",
                    true,
                    "CANCELAR", new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            ((FragmentActivity) context).finish();
                        }
                    });
        }
    }

    private void logPaymentError(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
    }

    /**
     * Shows the login name through showMessage, capitalized word by word on spaces, for example
     * "ab cD" becomes "Ab Cd". A null login or an empty name shows nothing.
     */
    public void loadUserName(final ServicesView view) {
        binder.manageSubscription(new LogInGatewayImpl().observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(logIn -> {
                    if (logIn != null) {
                        if (!TextUtils.isEmpty(logIn.getNombre())) {
                            view.showMessage(WordUtils.capitalizeFully(String.format("%s", logIn.getNombre()), ' '));
                        }
                    }
                }));
    }

    /**
     * Errors are only logged, so when the request fails the view gets neither receipts nor a
     * message.
     */
    public void loadFrequents(ServicesView view) {
        binder.manageSubscription(interactor.getFrequentPayments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe((receiptRequest) -> {
                            onFrequentsLoaded(view, receiptRequest);
                        },
                        error -> logError(error)));
    }

    /**
     * Failures are only logged; the view changes only when a response arrives.
     */
    public void submitPayment(ReceiptParams receiptParams, final ServicesView view) {
        binder.manageSubscription(interactor.submitPayment(receiptParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> {
                            onPaymentResult(view, response);
                        },
                        error -> {
                            logPaymentError(error);
                        }));
    }
}
