/*
 * Turns account-information screen events into analytics calls through the inherited mTracker,
 * with each of the five enum values mapped to one event.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics;

import android.content.Context;

import ObmeVia.analytics.AnalyticsTracker;

public class AccountInformationTracker extends AnalyticsTracker {

    public AccountInformationTracker(Context mContext) {
        super(mContext);
    }

    public void trackAccountInformation(AccountInformationEvent accountInformationEvent) {
        // Every event is sent with category "cuentas" and label "informacion_2", and only the
        // action name differs; for example, ON_ACCOUNT_INFO_TAG_2 sends
        // "informacion_cuenta_clabe_compartir". The switch has no default, so a new enum value
        // without its own case sends nothing. A null argument throws NullPointerException.
        switch (accountInformationEvent) {
            case ON_ACCOUNT_INFO_TAG:
                mTracker.trackEvent("cuentas", "informacion_cuenta_efectivo_digital", "informacion_2");
                break;
            case ON_ACCOUNT_INFO_TAG_1:
                mTracker.trackEvent("cuentas", "informacion_cuenta_efectivo_digital_informacion", "informacion_2");
                break;
            case ON_ACCOUNT_INFO_TAG_2:
                mTracker.trackEvent("cuentas", "informacion_cuenta_clabe_compartir", "informacion_2");
                break;
            case ON_ACCOUNT_INFO_TAG_3:
                mTracker.trackEvent("cuentas", "informacion_cuenta_legales", "informacion_2");
                break;
            case ON_ACCOUNT_INFO_TAG_4:
                mTracker.trackEvent("cuentas", "legales_cuenta_pantalla", "informacion_2");
                break;
        }
    }

    public enum AccountInformationEvent {
        ON_ACCOUNT_INFO_TAG, ON_ACCOUNT_INFO_TAG_1, ON_ACCOUNT_INFO_TAG_2, ON_ACCOUNT_INFO_TAG_3, ON_ACCOUNT_INFO_TAG_4
    }
}
