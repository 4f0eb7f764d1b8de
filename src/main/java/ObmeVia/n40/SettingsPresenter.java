/*
 * Drives the settings screen through a ThirtyInch presenter bound to a SettingsView. loadProfile
 * and logout each run a ProfileFetcher over a new SessionDataRepositoryImpl. Each shows the view's
 * loading state first, then on an emitted value or an error hides it and either refreshes settings
 * or tells the view to log out. restoreLogin, which loadUserData calls, reads the stored LogIn
 * record from Realm synchronously and hands the view the first name, one surname and the last
 * login time.
 */
package ObmeVia.n40;

import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.profile.ProfileFetcher;
import ObmeVia.login.LogInRealmDataSource;

import android.text.TextUtils;

import io.realm.Realm;

import java.util.Objects;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo;
import mx.com.dradatro.bancadigital.settings.presentation.view.SettingsView;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class SettingsPresenter extends TiPresenter<SettingsView> {

    public void loadProfile() {
        if (getView() != null) getView().showLoading();
        final ProfileFetcher fetcher = new ProfileFetcher(new SessionDataRepositoryImpl());
        // Only onNext and onError touch the view, and onCompleted does nothing, so a fetch that
        // completes without emitting leaves the loading state showing.
        fetcher.execute(new Subscriber<OperationInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().refreshSettings();
                }
            }

            @Override
            public void onNext(OperationInfo operationInfo) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().refreshSettings();
                }
            }
        });
    }

    public void restoreLogin() {
        final Realm realm = RealmProvider.getRealm();
        // toBlocking().first() waits on the calling thread until the record with id 0 is emitted.
        final LogIn user = new LogInRealmDataSource(realm).findById(0L).toBlocking().first();
        realm.close();
        // When the paternal surname is empty, the maternal surname takes its place, so the view
        // gets one trimmed surname either way.
        if (TextUtils.isEmpty(user.getApePaterno())) {
            // Unlike the fetch callbacks, this does not check for a detached view and throws
            // NullPointerException when getView() returns null.
            Objects.requireNonNull(getView()).showUserInfo(user.getNombre().trim(), user.getApeMaterno().trim(), user.getLastLogIn());
        } else {
            Objects.requireNonNull(getView()).showUserInfo(user.getNombre().trim(), user.getApePaterno().trim(), user.getLastLogIn());
        }
    }

    /** Shows the stored user's name and last access. */
    public void loadUserData() {
        restoreLogin();
    }

    /** Closes the session, then lets the view leave for the login screen. */
    public void logout() {
        if (getView() != null) getView().showLoading();
        new ProfileFetcher(new SessionDataRepositoryImpl()).execute(new Subscriber<OperationInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error and an emitted value lead to the same hideLoading and view logout, so
                // the fetch result does not change what the screen does.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().logout();
                }
            }

            @Override
            public void onNext(OperationInfo operationInfo) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().logout();
                }
            }
        });
    }
}
