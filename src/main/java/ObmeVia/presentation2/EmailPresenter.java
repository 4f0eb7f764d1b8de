/*
 * Fetches email addresses and shows the first one as a warning on WarningView. loadEmail sets
 * status code 1, runs the interactor call on the io scheduler and handles the result on the main
 * thread, under the presenter's subscription handler. Both outcomes set status code 0, and an
 * error shows nothing else.
 */
package ObmeVia.presentation2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import mx.com.dradatro.bancadigital.clarifications.presentation.view.WarningView;
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse;
import mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address.EmailAddressInteractorImpl;
import mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address.EmailAddressRepository;

import net.grandcentrix.thirtyinch.TiPresenter;

public class EmailPresenter extends TiPresenter<WarningView> {

    private final WarningView view;
    /**
     * Typed as the repository interface but built in the constructor as
     * EmailAddressInteractorImpl.
     */
    private final EmailAddressRepository interactor;
    private final RxTiPresenterSubscriptionHandler subscriber;

    public EmailPresenter(WarningView view) {
        this.view = view;
        interactor = new EmailAddressInteractorImpl();
        subscriber = new RxTiPresenterSubscriptionHandler(this);
    }

    /**
     * A non-zero operation code or a null address list also ends with status 0 and no warning.
     */
    private void onEmailLoaded(GetEmailResponse response) {
        view.showStatusCode(0);
        // Only the first address is shown; an empty list shows no warning.
        if (response.getCodigoOperacion() == 0 && response.getEmailAddresses() != null
                && !response.getEmailAddresses().isEmpty()) {
            view.showWarning(response.getEmailAddresses().get(0).getEmail());
        }
    }

    private void onEmailError(Throwable error) {
        view.showStatusCode(0);
    }

    public void loadEmail() {
        view.showStatusCode(1);
        subscriber.manageSubscription(interactor.getEmail()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onEmailLoaded, this::onEmailError)
        );
    }
}
