/*
 * Builds phone top-up and recharge requests and hands them to a RechargeRepository. The
 * constructor creates every collaborator itself from the given Context, and the recharge
 * repository shares the same session source that supplies the token code. createTopUp sends its
 * request at once. rechargePhone first converts the amount, then waits for a location from the
 * combined provider and turns each location into one recharge submission carrying encrypted
 * account and amount fields.
 */
package ObmeVia.purchase2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import ObmeVia.deeplink.RequestFormatter
import rx.functions.Func1
import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.recharge4.RechargeRepository
import ObmeVia.recharge4.RechargeRepositoryImpl
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaRequest
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import org.joda.time.DateTime
import rx.Observable

class PurchaseRepositoryImpl(private val context: Context) : PurchaseRepository {
    private val connectionRepository: SessionDataRepository
    private val appRepository: UserAgentProvider
    private val rechargeRepository: RechargeRepository
    private val location: LocationCache
    private val locationRepository: CombinedLocationProvider
    private val productRepository: AccountIdProvider

    /**
     * Order matters: connectionRepository must exist before RechargeRepositoryImpl receives it,
     * and location must exist before CombinedLocationProvider wraps it, so each pair works on the
     * same instance.
     */
    init {
        this.connectionRepository = SessionDataRepositoryImpl()
        this.appRepository = DefaultUserAgentProvider()
        this.rechargeRepository = RechargeRepositoryImpl(connectionRepository)
        this.location = LocationCache()
        this.locationRepository = CombinedLocationProvider(context, location)
        this.productRepository = AccountIdProviderImpl()
    }

    /**
     * The msi argument is sent as the request's status field; the timestamp is taken when this
     * method is called, not when the Observable is subscribed.
     */
    override fun createTopUp(idSession: String, phone: String, reference: String, msi: Int): Observable<CancelFonYouResponse> =
            rechargeRepository.fetchRechargeOptions((CancelFonYouRequest(
                    idSession = RequestFormatter.formatSession(idSession),
                    timestamp = DateTime.now().toString("yyyyMMmmHHss"),
                    phone = RequestFormatter.formatField(phone),
                    reference = reference,
                    status = msi,
                    tokenCode = connectionRepository.tokenCode,
                    application = appRepository.userAgent)))

    override fun rechargePhone(numPhone: String, productId: String, originId: String, channel: String, reference: String, montoFonYou: String, session: String, descripcionFonYou: String, account: String): Observable<RecargaResponse> {

        // Joins the digits before and after the first dot and zero-pads them to 13 places, e.g.
        // "150.00" gives 15000 and then "0000000015000". A value with no dot throws
        // IndexOutOfBoundsException, and non-digits or totals beyond Int range throw
        // NumberFormatException, both at call time.
        val amount = String.format("%013d", Integer.parseInt(montoFonYou.split(".")[0] + montoFonYou.split(".")[1]))

        // Runs at call time, before any subscription, so whatever it throws reaches the caller
        // directly rather than through the Observable.
        RequestFormatter.validateReference(reference)

        // flatMap issues one submitRecharge per location the provider emits, so the number of
        // requests follows the location stream.
        return locationRepository.observeLocation().flatMap(object : Func1<SimpleLocation, Observable<RecargaResponse>> {
            override fun call(currentLocation: SimpleLocation): Observable<RecargaResponse> =
                    rechargeRepository.submitRecharge(RecargaRequest(
                            RequestFormatter.formatField(session),
                            RequestFormatter.formatField(numPhone),
                            RequestFormatter.formatField(productId),
                            RequestFormatter.formatField(originId),
                            RequestFormatter.formatField(channel),
                            RequestFormatter.formatField(montoFonYou),
                            AesBase64Cipher.encryptClean(account),
                            descripcionFonYou,
                            reference,
                            AesBase64Cipher.encrypt(amount).replace("\n", ""),
                            "telcel",
                            currentLocation.latitude,
                            currentLocation.longitude,
                            connectionRepository.tokenCode,
                            appRepository.userAgent,
                            StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(account)),
                            AesBase64Cipher.encryptClean(productRepository.tokenProd)))
        })

    }
}
