/*
 * Implements both renewal calls the same way. Each clears the two push-related preference flags,
 * then passes the current push token, the injected user-agent string and the session token code to
 * the ReceiptSource. renewTokenWithPush uses the source's remote query and renewToken its local
 * query. The flags are cleared when the method is called, not when the returned Observable is
 * subscribed or succeeds.
 */
package ObmeVia.session3;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model3.OperationModel;
import ObmeVia.repository9.ReceiptSource;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;

import rx.Observable;

public class TokenRenewalSourceImpl implements TokenRenewalSource {

  private final ReceiptSource receiptSource;
  private final SessionDataRepository session;
  private final UserAgentProvider appInfo;

  public TokenRenewalSourceImpl(ReceiptSource receiptSource, SessionDataRepository session,
      UserAgentProvider appInfo) {
    this.receiptSource = receiptSource;
    this.session = session;
    this.appInfo = appInfo;
  }

  @Override
  public Observable<OperationModel> renewTokenWithPush() {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        .edit();

    // Each apply() commits the edits made on this editor so far and writes them asynchronously.
    editor.putBoolean("needUpdatePushId", false);
    editor.apply();

    editor.putBoolean("needRenewToken122020", false);
    editor.apply();

    // DeviceInfo.getFirebaseToken() is passed unchanged, so a null token reaches the source as
    // null.
    return receiptSource.queryRemote(DeviceInfo.getFirebaseToken(), appInfo.getUserAgent(),
        session.getTokenCode());
  }

  @Override
  public Observable<OperationModel> renewToken() {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        .edit();

    editor.putBoolean("needUpdatePushId", false);
    editor.apply();

    editor.putBoolean("needRenewToken122020", false);
    editor.apply();

    return receiptSource.queryLocal(DeviceInfo.getFirebaseToken(), appInfo.getUserAgent(),
        session.getTokenCode());
  }
}
