package ObmeVia.n40;

import ObmeVia.l40.SessionDataRepositoryImpl;
import ObmeVia.m40.ProfileFetcher;
import ObmeVia.rr.LogInRealmDataSource;

import android.text.TextUtils;

import io.realm.Realm;

import java.util.Objects;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo;
import mx.com.dradatro.bancadigital.settings.presentation.view.SettingsView;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.i;

public class SettingsPresenter extends TiPresenter<SettingsView> {

    public void loadProfile() {
        // The view can be null, so each view call is guarded.
        if (getView() != null) getView().showLoading();
        final ProfileFetcher fetcher = new ProfileFetcher(new SessionDataRepositoryImpl());
        fetcher.execute(new i<OperationInfo>() {

            @Override
            public void b() {

            }

            // Both outcomes hide loading and refresh, so settings redraw even after a failed
            // fetch.
            @Override
            public void a(Throwable e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().refreshSettings();
                }
            }

            @Override
            public void e(OperationInfo operationInfo) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().refreshSettings();
                }
            }
        });
    }

    public void restoreLogin() {
        final Realm realm = RealmProvider.getRealm();
        // Reads the record stored under id 0.
        final LogIn user = new LogInRealmDataSource(realm).findById(0L).r0().b();
        realm.close();
        // When getApePaterno() is null or empty, getApeMaterno() is shown in its place.
        if (TextUtils.isEmpty(user.getApePaterno())) {
            // requireNonNull throws NullPointerException here if no view is attached.
            Objects.requireNonNull(getView()).showUserData(user.getNombre().trim(), user.getApeMaterno().trim(), user.getLastLogIn());
        } else {
            Objects.requireNonNull(getView()).showUserData(user.getNombre().trim(), user.getApePaterno().trim(), user.getLastLogIn());
        }
    }
}
