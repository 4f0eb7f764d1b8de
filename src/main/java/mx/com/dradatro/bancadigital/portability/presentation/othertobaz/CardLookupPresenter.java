/*
 * Looks up a card or CLABE number through the payment service and turns the reply into view
 * updates and alert dialogs. lookupCard turns the view's progress on and runs the query on an IO
 * thread. The reply or failure comes back on the main thread to handleResponse or handleError, and
 * each of them turns progress off first. A zero operation code with a destination shows the
 * destination's bank name after a short delay. Every other outcome raises an alert and clears the
 * view's message.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz;

import ObmeVia.accounts4.AccountRepository;
import ObmeVia.accounts4.AccountRepositoryImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.payment2.PaymentService;
import ObmeVia.payment2.PaymentServiceImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel;
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker;
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for looking up a card or CLABE and showing the account number it resolves to; results
 * and errors are reported to the attached view through getView().
 */
public class CardLookupPresenter extends TiPresenter<PortabilityToBazMessageView> {

    public final String canonicalName = CardLookupPresenter.class.getCanonicalName();
    /**
     * Holds the lookup subscription for this presenter, so the request is managed by the presenter
     * instead of being kept in a field.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    final AccountRepository cardService;
    Context context;
    private final PaymentService apiClient;

    public CardLookupPresenter(Context context) {
        this.context = context;
        this.cardService = new AccountRepositoryImpl();
        this.apiClient = new PaymentServiceImpl(new SessionDataRepositoryImpl());
    }


    @Override
    protected void onAttachView(PortabilityToBazMessageView view) {
        super.onAttachView(view);
    }

    /**
     * Accept handler of the alert for a non-zero operation code: it closes the dialog, then
     * records ON_TAG_16 with an empty value.
     */
    private void onDismissTracked(DialogInterface dialog, int id) {

        dialog.dismiss();

        new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(
                PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_16, "");
    }

    public void lookupCard(final String cardNumberString) {
        getView().setProgress(1);
        // deliverLatestToView holds results back until a view is attached, so handleResponse and
        // handleError have a view to update.
        subscriptions.manageSubscription(apiClient.queryCard(cardNumberString).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error)));
    }

    private void showAccountNumber(ConsultaTarjetaResopnseModel response) {
        getView().showMessage(response.getDestino().getBankName());
    }

    private void handleResponse(ConsultaTarjetaResopnseModel response) {

        getView().setProgress(0);

        // Zero is the success code; any other code is tracked and shown with the reply's
        // description and folio.
        if (response.getCodigoOperacion() == 0) {

            if (response.getDestino() != null) {
                // The bank name is shown 300 ms later, and the view is checked again because it
                // may have detached during the wait.
                new Handler().postDelayed(() -> {
                    if (getView() != null) {
                        showAccountNumber(response);
                    }
                }, 300);
            } else {
                // Success without a destination is handled as invalid input: the alert asks for a
                // valid value built from the lowercased hint string, and the message is cleared.
                Utils.Companion.showAlertDialog(context, "",
                        "Ingresa un " + context.getResources().getString(R.string.hint_card_or_CLABE).toLowerCase() + " valida",
                        context.getString(R.string.btn_accept), null, "", null, null);
                getView().showMessage("");
            }

        } else {

            new PortabilityToBazTrackerImpl(context).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_15,
                    String.valueOf(response.getCodigoOperacion()));

            Utils.Companion.showAlertDialog(context, "", response.getDescripcion() + "\n\nFolio: " +
                    response.getFolio(), context.getString(R.string.btn_accept), (dialog, id) -> onDismissTracked(dialog, id), "", null, null);
            getView().showMessage("");
        }

    }

    private void handleError(Throwable error) {
        getView().setProgress(0);
        // The failure is logged with an empty tag, then a generic service-error alert is shown
        // with no accept handler.
        AppLogger.logException("", error.getMessage(), error.getCause());
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service),
                context.getString(R.string.btn_accept), null, "", null, null);
        getView().showMessage("");
    }
}
