/*
 * Sends savings box requests from the screen to two repositories and routes each answer back to a
 * SavingsBoxPlusView. Every request runs on the IO scheduler, is observed on the Android main
 * thread, and passes through deliverToView, which holds results until a view is attached to this
 * presenter. Each subscription is passed to subscriptionManager.bindPresenter and, except for the
 * e-mail request, is also stored in lastSubscription. The public methods at the end only forward
 * to the request methods under the names the screen uses, often placing their values into
 * parameters with other names.
 */
package ObmeVia.savingsboxplus;

import ObmeVia.presenter.rx.PresenterSubscriptions;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.subscriptions.Subscriptions;
import ObmeVia.savingsbox.SavingsBoxApi;
import ObmeVia.savingsbox.SavingsBoxApiImpl;
import ObmeVia.cvv3.Repository;
import ObmeVia.cvv3.RepositoryImpl;
import ObmeVia.model6.BaseResponse;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsGoalRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.presentation.view.SavingsBoxPlusView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

/**
 * Most request methods show LOADING_VIEW, call the repository, return to FORM_VIEW and then report
 * the outcome. A response code of 0 counts as success, and any other code is reported through the
 * view. Callbacks use the view passed into each call, except createSavingsBox, which uses the
 * view attached at delivery.
 */
public class SavingsBoxPlusPresenter extends TiPresenter<SavingsBoxPlusView> {

    private final String tag = SavingsBoxPlusPresenter.class.getCanonicalName();

    private Subscription emptySubscription = Subscriptions.empty();
    /**
     * Each request method hands its subscription to this manager right after subscribing.
     */
    private final PresenterSubscriptions subscriptionManager = new PresenterSubscriptions(this);

    /**
     * Resolves the string resources shown by the error handlers and by the e-mail result.
     */
    Context context;
    /**
     * Only checkEligibility assigns this. Every other method uses the view passed in as an
     * argument or getView().
     */
    private SavingsBoxPlusView view;
    private final SavingsBoxApi savingsRepository;
    final Repository emailRepository;
    private Subscription lastSubscription;

    /**
     * The savings repository is built with the given context, while the e-mail repository takes
     * none.
     */
    public SavingsBoxPlusPresenter(Context c){
        this.context = c;
        savingsRepository = new SavingsBoxApiImpl(c);
        emailRepository = new RepositoryImpl();
    }

    /**
     * Used only by createSavingsBox, which passes getView(). Like the other eight handlers below,
     * it returns to FORM_VIEW, shows the general service error string and logs the failure.
     */
    private void handleDepositError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        // Logs the throwable's message and its cause, not the throwable itself, so an exception
        // without a cause is logged with a null cause.
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of getSavingsBoxDetail.
     */
    private void handleDetailError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of getSavingsBoxHistory.
     */
    private void handleLoadError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }
    /**
     * Error path of transferFunds.
     */
    private void handleCreateError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of checkEligibility.
     */
    private void handleCloseError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of getSavingsBoxTypes.
     */
    private void handleHistoryError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }
    /**
     * Error path of getSavingsBoxes.
     */
    private void handleListError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of createSavings.
     */
    private void handleRateError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * Error path of getSavingsBoxSummary.
     */
    private void handleBalanceError(SavingsBoxPlusView v, Throwable throwable){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        v.showStatusMessage(context.getString(R.string.general_error_service));
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    /**
     * On code 0 it shows the success string and checks the insurance option. On any other code it
     * shows a fixed prefix followed by the server's description and unchecks the option, so the
     * checkbox follows the outcome either way.
     */
    private void showEmailUpdateResult(SavingsBoxPlusView v, BaseResponse response) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
        if (response.getCodigoOperacion() == 0) {
            v.showStatusMessage(context.getString(R.string.config_status_btn_other_no_email_success));
            v.setInsuranceChecked(true);
        } else {
            v.showStatusMessage("Hubo un problema al actualizar el correo. " + response.getDescripcion());
            v.setInsuranceChecked(false);
        }
    }

    /**
     * acualizar correo personal del cliente
     * */
    public void updatePersonalEmail(String newEmail, SavingsBoxPlusView v) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Sends the new address to requestOtp together with a fixed operation key. The response is
        // then handled by showEmailUpdateResult.
        Subscription subscription = emailRepository.requestOtp(newEmail, "BDM:ACTUALIZACION-CORREO-PERSONAL")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(response -> showEmailUpdateResult(v, response), throwable -> {
                    // Unlike the shared handlers, this error path also unchecks the insurance
                    // option and shows a fixed text instead of the general error resource.
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    v.setInsuranceChecked(false);
                    AppLogger.logException("", throwable.getMessage(), throwable.getCause());
                    v.showStatusMessage("Hubo un problema al actualizar el correo.");
                });

        // This is the only request that is not stored in lastSubscription.
        subscriptionManager.bindPresenter(subscription);
    }

    /**
     * Creación de la caja de ahorro
     */
    public void createSavingsBox(SavingsGoalRequest item, SavingsBoxPlusView v){
        // Only this loading switch uses v. Every later callback goes through getView(), which is
        // the view attached when deliverToView releases the result.
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        Subscription subscription = savingsRepository.sendRequest(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(result -> {
                    getView().showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (result.getCodigoOperacion() == 0) {
                        // Code 0 ends with showLoadingFinished rather than any data display.
                        getView().showLoadingFinished();
                    } else {
                        getView().showError(result.getDescripcion(), result.getFolio());
                    }
                }, throwable -> handleDepositError(getView(), throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    /**
     * Obtener el importe calculado
     */
    public void getSavingsBoxDetail(String folio, SavingsBoxPlusView v) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Sends the folio to checkStatus. calcularImporte reaches this method with an amount in
        // that argument.
        Subscription subscription = savingsRepository.checkStatus(folio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(displayInfo -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (displayInfo.getCodigoOperacion() == 0) {
                        v.showCalculatedAmount(displayInfo);
                    } else {
                        v.showError(displayInfo.getDescripcion(), displayInfo.getFolio());
                    }
                }, throwable -> handleDetailError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    public void getSavingsBoxHistory(String folio, SavingsBoxPlusView v){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Calls cancelSavings with the folio. consultarApertura reaches it with an account.
        Subscription subscription = savingsRepository.cancelSavings(folio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(history -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (history.getCodigoOperacion() == 0) {
                        v.showOpeningResponse(history);
                    }else if (history.getCodigoOperacion() == -9221 || history.getCodigoOperacion() == -9222 || history.getCodigoOperacion() == -9223) {
                        v.showOpeningResponse(history);
                    } else {
                        v.showError(history.getDescripcion(), history.getFolio());
                    }
                }, throwable -> handleLoadError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    public void transferFunds(int recipientId, String amount, String username, SavingsBoxPlusView v) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Passes recipientId, amount and username to updateSavings in that order. simulate fills
        // them with type, amount and percentage.
        Subscription subscription = savingsRepository.updateSavings(recipientId, amount, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(result -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (result.getCodigoOperacion() == 0) {
                        v.showInsuranceQuote(result);
                    } else {
                        // A rejected request shows only the description through showStatusMessage,
                        // not through showError with the folio.
                        v.showStatusMessage(result.getDescripcion());
                    }
                }, throwable -> handleCreateError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }

    public void cancelSavingsBox(String folio, SavingsBoxPlusView v) {
        // No LOADING_VIEW is shown before this request. The account or folio goes to
        // getSavingsDetail.
        Subscription subscription = savingsRepository.getSavingsDetail(folio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(result -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (result.getCodigoOperacion() == 0) {
                        v.showOpeningStatus(result);
                    } else {
                        v.showStatusMessage(result.getDescripcion());
                    }
                }, throwable -> {
                    // The error path returns to the form and logs, but shows the user no message.
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    AppLogger.logException("", throwable.getMessage(), throwable.getCause());
                });
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    public void checkEligibility(SavingsBoxPlusView v){
        // Stores the view before loading starts, so the field is set as soon as this method is
        // called.
        this.view = v;
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        Subscription subscription = savingsRepository.getSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(summary -> {
                    // On code 0 the display stays on LOADING_VIEW while the e-mail prompt is
                    // shown. Only a failure switches back to FORM_VIEW.
                    if (summary.getCodigoOperacion() == 0) {
                        v.showEmailPrompt();
                    } else {
                        v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                        v.showError(summary.getDescripcion(), summary.getFolio());
                    }
                },throwable -> handleCloseError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    public void getSavingsBoxTypes(SavingsBoxPlusView v){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Calls getHistory and passes only the relationships list of the answer to the view.
        Subscription subscription = savingsRepository.getHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(parentInfo -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (parentInfo.getCodigoOperacion() == 0) {
                        v.showRelationships(parentInfo.getRelationships());
                    } else {
                        v.showStatusMessage(parentInfo.getDescripcion());
                    }
                }, throwable -> handleHistoryError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }
    public void getSavingsBoxes(ArrayList<BeneficiaryRequest> request, SavingsBoxPlusView v) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // The beneficiary list goes to sendBatch unchanged. The form is cleared only when the
        // answer's code is 0.
        Subscription subscription = savingsRepository.sendBatch(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(info -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (info.getCodigoOperacion() == 0) {
                        v.clearForm();
                    } else {
                        v.showStatusMessage(info.getDescripcion());
                    }
                }, throwable -> handleListError(v, throwable));

        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }

    public void createSavings(double montoObjetivo, int plazoMeses, double montoSalarioIntegrado, String nombreMeta, String nombreCoontacto, double montoAcumulado, double porcentajeSalario, SavingsBoxPlusView v) {
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Forwards the seven values to the repository in the order received, with nothing checked
        // or converted here.
        Subscription subscription = savingsRepository.createSavings(montoObjetivo, plazoMeses, montoSalarioIntegrado, nombreMeta, nombreCoontacto, montoAcumulado, porcentajeSalario)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(response -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (response.getCodigoOperacion() == 0) {
                        v.showProspectSaved(response);
                    } else {
                        v.showStatusMessage(response .getDescripcion());
                    }
                }, throwable -> handleRateError(v, throwable));

        subscriptionManager.bindPresenter(subscription);
        lastSubscription = subscription;
    }

    public void getSavingsBoxSummary(String productId, String recipientId, SavingsBoxPlusView v){
        v.showDisplayView(SavingsBoxPlusView.DisplayView.LOADING_VIEW);
        // Passes productId and recipientId to submitLocation in that order. authorizeSavings fills
        // them with the token and the insurance choice.
        Subscription subscription = savingsRepository.submitLocation(productId, recipientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(location -> {
                    v.showDisplayView(SavingsBoxPlusView.DisplayView.FORM_VIEW);
                    if (location.getCodigoOperacion() == 0) {
                        // Code 0 passes the answer's result to showEmailError. Other codes open a
                        // dialog with the description and folio.
                        v.showEmailError(location .getResult());
                    } else {
                        v.showDialogMessage(location.getDescripcion(), location.getFolio());
                    }
                }, throwable -> handleBalanceError(v, throwable));
        subscriptionManager.bindPresenter(subscription);
        // lastSubscription is overwritten by every request except updatePersonalEmail, so it holds
        // only the latest of those.
        lastSubscription = subscription;    }

    // The requests under the names the savings box screen calls.

    /** Saves the beneficiaries; the form is cleared once they are saved. */
    public void saveBeneficiaries(ArrayList<BeneficiaryRequest> request, SavingsBoxPlusView v) {
        // Reaches sendBatch through getSavingsBoxes.
        getSavingsBoxes(request, v);
    }

    /** Loads the relationship catalog for the beneficiaries form. */
    public void requestRelationships(SavingsBoxPlusView v) {
        // Reaches the repository's getHistory call.
        getSavingsBoxTypes(v);
    }

    /** Saves the goal as a prospect; the answer carries the amount of each period. */
    public void calculateSavingsAmount(double montoObjetivo, int plazoMeses, double montoSalarioIntegrado, String nombreMeta,
                                       String nombreContacto, double montoAcumulado, double porcentajeSalario, SavingsBoxPlusView v) {
        // The contact name goes into the parameter named nombreCoontacto. All other values keep
        // their position.
        createSavings(montoObjetivo, plazoMeses, montoSalarioIntegrado, nombreMeta, nombreContacto, montoAcumulado, porcentajeSalario, v);
    }

    /** Opens the savings box with the authentication token and the insurance choice ("S"/"N"). */
    public void authorizeSavings(String token, String insurance, SavingsBoxPlusView v) {
        // The token becomes productId and the insurance choice becomes recipientId.
        getSavingsBoxSummary(token, insurance, v);
    }

    /** Consults the partner account's savings box opening data (answered through showOpeningStatus). */
    public void requestAccountInfo(String account, SavingsBoxPlusView v) {
        // Runs without a loading view, and failures are only logged, as in cancelSavingsBox.
        cancelSavingsBox(account, v);
    }

    /** Consults the savings box to edit its goal; the answer fills the form through showOpeningResponse. */
    public void consultarApertura(String account, SavingsBoxPlusView v) {
        // The account is sent through cancelSavings. Codes -9221 to -9223 are answered like
        // success.
        getSavingsBoxHistory(account, v);
    }

    /** Calculates the amount of each period for the chosen percentage or goal amount. */
    public void calcularImporte(String amount, SavingsBoxPlusView v) {
        // The amount travels as the folio argument of checkStatus.
        getSavingsBoxDetail(amount, v);
    }

    /**
     * Quotes the savings box insurance for the typed amount (type 0) or the chosen percentage
     * (type 1); the quote comes back through showInsuranceQuote.
     */
    public void simulate(int type, String amount, String percentage, SavingsBoxPlusView v) {
        // The type becomes recipientId and the percentage becomes username for updateSavings.
        transferFunds(type, amount, percentage, v);
    }

    /** Sends the statement to the given e-mail address. */
    public void requestStatementEmail(String email, SavingsBoxPlusView v) {
        // The address goes to requestOtp under the fixed operation key, and the insurance option
        // follows the result.
        updatePersonalEmail(email, v);
    }

    /** Saves the changed goal. */
    public void guardarMeta(SavingsGoalRequest request, SavingsBoxPlusView v) {
        // The result is delivered to getView() rather than v.
        createSavingsBox(request, v);
    }

    /** Checks whether the customer can open the savings box. */
    public void loadSavingsInfo(SavingsBoxPlusView v) {
        // Also stores v in the view field, as checkEligibility does.
        checkEligibility(v);
    }

    /**
     * Only calls super and does not update the view field.
     */
    @Override
    protected void onAttachView(SavingsBoxPlusView view) {
        super.onAttachView(view);
    }
}
