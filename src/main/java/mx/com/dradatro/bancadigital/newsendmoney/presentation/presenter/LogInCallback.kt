/*
 * Turns a login result into the data needed to open the radar screen. When the login has a
 * non-empty nombre and telefono, it fetches a user name on the IO scheduler and handles it on the
 * main thread. It then stores three URL-safe encrypted values in the presenter: the phone, taken
 * from the user name or else from telefono; the shortened, capitalized nombre; and the capitalized
 * apePaterno. If all three stored values are non-empty, it opens one of two radar views, chosen by
 * useOpenRadar. Otherwise it records a RadarEmptyData exception in Crashlytics. The subscription
 * is added to the presenter's Rx binder.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import ObmeVia.analytics.AnalyticsHelperImpl
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.crypto.EncryptWS
import rx.functions.Action1
import rx.schedulers.Schedulers
import org.apache.commons.lang3.text.WordUtils
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.login.data.LogIn
import org.apache.commons.lang3.StringUtils

/**
 * useOpenRadar picks which of the two view methods receives the same four arguments.
 */
internal class LogInCallback(
    private val presenter: TransferAndCellphonePresenterImpl,
    private val useOpenRadar: Boolean
) : Action1<LogIn> {
    override fun call(it: LogIn?) {
        // A null login result does nothing.
        it?.run {
            // If either nombre or telefono is empty, nothing is subscribed, and neither view nor
            // Crashlytics is called.
            if (!(TextUtils.isEmpty(it.nombre) || TextUtils.isEmpty(it.telefono))) {
                // The !! throws if the presenter has no Rx binder.
                presenter.getRxBinderOf()!!.add(
                    AnalyticsHelperImpl().getName().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<String> {
                            override fun call(userName: String) {
                                // Only a ten-digit user name is taken as the phone number
                                if (userName.length == 10 && StringUtils.isNumeric(userName)) {
                                    // For example, "1234567890" is used as the phone, while an
                                    // eleven-digit or non-numeric name falls back to telefono.
                                    presenter.setSelectedPhoneOf(EncryptWS.encryptSafeUrl(userName))
                                } else {
                                    presenter.setSelectedPhoneOf(
                                        EncryptWS.encryptSafeUrl(
                                            it.telefono
                                        )
                                    )
                                }
                                // shortenName runs first, then capitalizeFully with a space
                                // delimiter (for example "ABC DEF" becomes "Abc Def"), then
                                // encryption, so the stored value is the encrypted form.
                                presenter.setSelectedAccountNumberOf(
                                    EncryptWS.encryptSafeUrl(
                                        WordUtils.capitalizeFully(
                                            with(presenter) { it.nombre.shortenName() },
                                            ' '
                                        )
                                    )
                                )
                                presenter.setSelectedClabeOf(
                                    EncryptWS.encryptSafeUrl(
                                        WordUtils.capitalizeFully(
                                            it.apePaterno,
                                            ' '
                                        )
                                    )
                                )
                                // Logs only whether each stored value is non-empty, never the
                                // values themselves.
                                println(
                                    presenter.getLogTag() + "::" + "este es  i "
                                            + "telefono "
                                            + presenter.getSelectedPhoneOf().isNotEmpty() + " "
                                            + "nombre "
                                            + presenter.getSelectedAccountNumberOf().isNotEmpty() + " "
                                            + "apellido "
                                            + presenter.getSelectedClabeOf().isNotEmpty()
                                )
                                // The check is on the encrypted values, so an empty encryption
                                // result for any one of them leads to the Crashlytics branch.
                                if ((presenter.getSelectedPhoneOf().length == 0
                                            || presenter.getSelectedAccountNumberOf().length == 0
                                            || presenter.getSelectedClabeOf().length == 0).not()
                                ) {
                                    if (useOpenRadar) {
                                        presenter.view.openRadar(
                                            presenter.getSelectedAccountNumberOf(),
                                            presenter.getSelectedClabeOf(),
                                            presenter.getSelectedPhoneOf(),
                                            presenter.resolveAccountNumberOf()
                                        )
                                    } else {
                                        presenter.view.openRadarAlternate(
                                            presenter.getSelectedAccountNumberOf(),
                                            presenter.getSelectedClabeOf(),
                                            presenter.getSelectedPhoneOf(),
                                            presenter.resolveAccountNumberOf()
                                        )
                                    }
                                } else {
                                    // The exception is only recorded, so the user sees no radar
                                    // screen and no error.
                                    FirebaseCrashlytics.getInstance().recordException(Exception("RadarEmptyData"))
                                }
                            }
                        })
                )
            }
        }
    }
}
