/*
 * Builds bonus requests from the session token and the app's user agent, both read on each call,
 * and passes them to the bonus data repository, whose Observable is returned unchanged.
 */
package ObmeVia.bonus5

import ObmeVia.bonus3.BonusRepository as BonusDataRepository
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.EncryptBeneficio
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.BonusCreditRewardResponse
import mx.com.dradatro.bancadigital.bonus.data.model.CouponRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardRequest
import mx.com.dradatro.bancadigital.bonus.data.model.UrlRewardResponse
import rx.Observable

class BonusRepositoryImpl : BonusRepository {
    private val tokenProvider = SessionDataRepositoryImpl()
    private val appProvider = DefaultUserAgentProvider()
    private val dataRepository = BonusDataRepository()

    override fun getRewardByFolio(folio: String?): Observable<BaseResponse> {
        // Splitting drops only trailing empty strings, so the folio needs at least five fields
        // with a non-empty last one. For example, 'A@b@c@d@e' gives indexes 0 to 4, while
        // 'A@b@c@d@' leaves four elements and reading index 4 fails.
        val request = CouponRewardRequest()
            .withTokenCode(tokenProvider.getTokenCode())
        // the folio holds '@'-separated fields; all but the first are encrypted
        val codes = folio?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        // Field 1 gives the campaign id, field 0 is used as it stands for the payment-app benefit
        // id, and field 2 gives the prize description. A null folio cannot yield a request because
        // field 0 is forced non-null.
        val rewardRequest = request.withIdCampania(EncryptBeneficio.decrypt(codes?.get(1)))
            .withIdBeneficioPagoApp(codes?.get(0)!!)
            .withAplicacion(
                appProvider.getUserAgent()
            )
            .withDescripcionPremio(EncryptBeneficio.decrypt(codes?.get(2)))
        // A field whose decrypted text is the literal word null is treated as absent and left
        // unset. Otherwise codigoSorteo comes from field 4, and folioCupon from field 3 below.
        if (EncryptBeneficio.decrypt(codes?.get(4)) != "null") {
            rewardRequest.withCodigoSorteo(EncryptBeneficio.decrypt(codes?.get(4)))
        }
        if (EncryptBeneficio.decrypt(codes?.get(3)) != "null") {
            rewardRequest.withFolioCupon(EncryptBeneficio.decrypt(codes?.get(3)))
        }
        // campaign 1027 takes its amount from the prize description
        if (EncryptBeneficio.decrypt(codes?.get(1)) == "1027") {
            // For example, a description that decrypts to text containing 300 gives monto 3, and
            // any other description gives 5.
            rewardRequest.withMonto(
                if (EncryptBeneficio.decrypt(codes?.get(2)).contains("300")) "3" else "5"
            )
        }
        // The built request is sent to redeem the prize; the service's response is emitted.
        return dataRepository.fetchBonusRedemption(rewardRequest)
    }

    override fun getRewardUrl(type: Int, rewardId: String): Observable<UrlRewardResponse> {
        return dataRepository.fetchBonusSummary(
            UrlRewardRequest(
                rewardId, type
            ).withAplicacion(
                appProvider.getUserAgent()
            ).withTokenCode(tokenProvider.getTokenCode())
        )
    }

    override fun getCreditReward(): Observable<BonusCreditRewardResponse> {
        return dataRepository.fetchBonuses(
            BonusCreditRewardRequest()
                .withAplicacion(
                    appProvider.getUserAgent()
                )
                .withTokenCode(tokenProvider.getTokenCode())
        )
    }
}
