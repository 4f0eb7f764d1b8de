/*
 * Loads the profile for a PaymentView: fetchProfile shows progress, runs a ProfileFetcher over a
 * new SessionDataRepositoryImpl, and on either a result or an error hides progress and shows
 * content.
 */
package ObmeVia.profile2;

import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.profile.ProfileFetcher;
import ObmeVia.view3.PaymentView;

import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class ProfilePresenter extends TiPresenter<PaymentView> {

    private PaymentView view;
    public ProfilePresenter(PaymentView view) {
        this.view = view;
    }

    public void fetchProfile() {

        view.showProgress();

        // The OperationInfo response and the error are both discarded, so success and failure
        // leave the view in the same state.
        new ProfileFetcher(new SessionDataRepositoryImpl()).execute(new Subscriber<OperationInfo>() {

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showContent();
            }

            @Override
            public void onNext(OperationInfo response) {
                view.hideProgress();
                view.showContent();
            }

            @Override
            public void onCompleted() {}
        });
    }
}
