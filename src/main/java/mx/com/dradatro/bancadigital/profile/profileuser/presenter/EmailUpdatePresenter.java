/*
 * Drives an email-update form: two view input streams are copied into fields, with a hint shown on
 * each keystroke, and updateEmail sends the typed email to the repository's requestOtp call. The
 * server reply or failure toggles the view's button and shows an error dialog. isEmailChanged and
 * saveEmailIfChanged compare against the stored current email and need the new-email input to have
 * emitted first.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.cvv3.Repository;
import ObmeVia.cvv3.RepositoryImpl;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.model6.BaseResponse;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailAnalyticsTracker;
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailTracker;
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse;
import mx.com.dradatro.bancadigital.profile.profileuser.view.InputFieldsView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class EmailUpdatePresenter extends TiPresenter<InputFieldsView> {

    /**
     * View subscriptions end when the view detaches; plain managed subscriptions end when the
     * presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions;

    public final String tag = EmailUpdatePresenter.class.getCanonicalName();
    /**
     * email comes from the second input field and emailConfirmation from the first; each stays
     * null until its stream emits.
     */
    private String email, emailConfirmation;
    Context context;
    final Repository emailRepository;
    private String currentEmail;

    public EmailUpdatePresenter(Context context) {
        this.context = context;
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
        emailRepository = new RepositoryImpl();
    }

    /**
     * deliverLatestToView holds emissions until a view is attached and keeps only the newest, so
     * showHint always reaches a live view.
     */
    private void bindNewEmailInput() {
        subscriptions.manageViewSubscription(getView().getSecondInputChanges()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(s ->
                        onNewEmailTyped(s)
                )
                .subscribe(s ->
                        setEmail(s)
                )
        );
    }

    private void bindConfirmEmailInput() {
        subscriptions.manageViewSubscription(getView().getFirstInputChanges()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .map(CharSequence::toString)
                .doOnNext(s ->
                        onConfirmEmailTyped(s)
                )
                .subscribe(s ->
                        setEmailConfirmation(s)
                )
        );
    }

    /**
     * Hint 1 belongs to the new-email field and hint 2 to the confirmation field; the typed text
     * is not inspected.
     */
    private void onNewEmailTyped(String newEmail) {
        getView().showHint(1);
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private void onConfirmEmailTyped(String confirmEmail) {
        getView().showHint(2);
    }

    private void setEmailConfirmation(String emailConfirmation) {
        this.emailConfirmation = emailConfirmation;
    }

    /**
     * Code 0 re-enables the button; any other code logs the folio as an error event and shows the
     * server description in a dialog whose cancel disables the button. Either way error resource 0
     * is set afterwards.
     */
    private void onUpdateEmailResponse(BaseResponse baseResponse) {
        if (baseResponse.getCodigoOperacion() == 0) {
            getView().setButtonEnabled(true);
        } else {
            new UpdateEmailAnalyticsTracker(context).trackUpdateEmailEvent(UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_3, "_error_"+baseResponse.getFolio());
            // The cast requires the presenter's context to be a FragmentActivity; any other
            // context throws ClassCastException here.
            Utils.companion.showDialog(
                    ((FragmentActivity) context).getSupportFragmentManager(),
                    "Operaci\u00f3n no realizada",
                    baseResponse.getDescripcion(),
                    baseResponse.getFolio(),
                    true,
                    "", true, "",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            getView().setButtonEnabled(false);
                        }
                    });
        }
        getView().showErrorResource(0);
    }

    /**
     * Any error from the request stream shows the generic service error string with an empty
     * folio, and no analytics event is sent.
     */
    private void onUpdateEmailError(Throwable throwable) {
        getView().showErrorResource(0);
        Utils.companion.showDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "Operaci\u00f3n no realizada",
                context.getResources().getString(R.string.general_error_service),
                "",
                true,
                "", true, "",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        getView().setButtonEnabled(false);
                    }
                });
    }

    /**
     * Error resource 1 is set before sending, and both result handlers set it back to 0. The
     * request runs on the io scheduler, delivers on the main thread and lives until the presenter
     * is destroyed.
     */
    public void updateEmail() {
        getView().showErrorResource(1);
        subscriptions.manageSubscription(emailRepository.requestOtp(email, GetEmailResponse.EmailType.PERSONAL.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(baseResponse -> onUpdateEmailResponse(baseResponse),
                        throwable -> onUpdateEmailError(throwable)));
    }

    /**
     * Trims currentEmail, then compares ignoring case: a stored " ABC " and typed "abc" count as
     * unchanged, so the button is disabled and false is returned. A null email throws
     * NullPointerException.
     */
    public boolean isEmailChanged() {
        this.currentEmail = org.apache.commons.lang3.StringUtils.trim(currentEmail);
        if(!email.equalsIgnoreCase(currentEmail)){
            return true;
        }else{
            getView().setButtonEnabled(false);
        }
        return false;
    }

    @Override
    protected void onAttachView(InputFieldsView view) {
        super.onAttachView(view);
        // Both inputs are rebound on every attach because view subscriptions end at each detach.
        bindNewEmailInput();
        bindConfirmEmailInput();
    }

    public void setCurrentEmail(String email, String emailname) {
        this.currentEmail = email;
    }

    /**
     * Compares with currentEmail as stored; it is trimmed only if isEmailChanged ran first, so "
     * abc" against "abc" sends a request here.
     */
    public void saveEmailIfChanged() {
        if(!email.equalsIgnoreCase(currentEmail)) {
            updateEmail();
        }
    }
}
