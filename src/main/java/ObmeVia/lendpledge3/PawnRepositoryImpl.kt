/*
 * Builds the pawn and jewelry-sale requests and sends them through a PledgeRepository. Each method
 * fills a request object from its arguments and stamps it with the user agent and the session
 * token code. It then casts the request back to its own type and returns the service's Observable
 * untouched. The payment methods also attach the coordinates, joined as "latitude,length" and
 * passed through NullSafeAesCodec.encryptStripped, next to the plain latitude and longitude. All
 * three collaborators sit in nullable fields but are set at construction, and each call
 * dereferences them with !!.
 */
package ObmeVia.lendpledge3

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.NullSafeAesCodec
import ObmeVia.model6.BaseResponse
import ObmeVia.repository.RemoteRepository
import ObmeVia.pledge2.PledgeApi
import ObmeVia.pledge2.PledgeRepository
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl

import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.JewelrySaleResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.OperationIdResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.QueryVoucherResponse
import mx.com.dradatro.bancadigital.lendpledge.data.model.SaleFolioRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherPaymentRequest
import mx.com.dradatro.bancadigital.lendpledge.data.model.VoucherRequest

import rx.Observable

class PawnRepositoryImpl : RemoteRepository {
    private var repository: SessionDataRepository? = SessionDataRepositoryImpl()
    private var appRepository: UserAgentProvider? = DefaultUserAgentProvider()
    /**
     * Initializers run top to bottom, so repository is already created when it is passed to
     * PledgeRepository.
     */
    private var lendPledgeService: PledgeApi? =
        PledgeRepository(repository!!)

    override fun payVoucherStatus(
        ballot: String,
        chargeAccount: String,
        chargeAccountPP: String,
        amount: String,
        amountPP: String,
        latitude: String,
        length: String,
        token: String,
        uniqueCustomer: String,
        product: String,
        saleType: Int,
        originId: Int,
        icu: String,
        mail: String,
        phone: String
    ): Observable<OperationIdResponse> {
        // length is what goes to setLongitude. For latitude "19.4" and length "-99.1", the string
        // handed to encryptStripped is "19.4,-99.1". Unlike payVoucherDirect, this request also
        // carries product and sale type, and the reply is an operation id.
        val voucherPaymentRequest = VoucherPaymentRequest().setVoucher(ballot)
            .setUniqueCustomer(uniqueCustomer).setChargeAccount(chargeAccount)
            .setChargeAccountPP(chargeAccountPP)
            .setAmount(amount).setAmountPP(amountPP).setLatitude(latitude).setLongitude(length)
            .setToken(token).setProduct(product).setSaleType(saleType)
            .setGeolocation(NullSafeAesCodec.encryptStripped("$latitude,$length"))
            .setIcu(icu).setPhone(phone).setEmail(mail).setOriginId(originId)

        // The token code is read from the session repository as each request is built, not cached
        // in this class.
        return lendPledgeService!!.payVoucherStatus(voucherPaymentRequest.withAplicacion(appRepository!!.getUserAgent())
            .withTokenCode(repository!!.tokenCode) as VoucherPaymentRequest)
    }

    override fun payJewelryVoucher(
        amount: String, amountPP: String, chargeAccount: String, creditAccount: String,
        latitude: String, length: String, description: String, token: String, folioSale: String,
        email: String, birthDate: String, observations: String, folioPP: String,
        chargeAccountPP: String, cu: String, icu: String, phone: String,
        originId: Int
    ): Observable<OperationIdResponse> {
        // Here cu goes to setUniqueCustomer and icu to setIcuPP, and the request also carries the
        // sale folio, birth date and observations.
        val jewelrySaleRequest = JewelrySaleRequest().setAmount(amount)
            .setAmountPP(amountPP).setChargeAccount(chargeAccount).setCreditAccount(creditAccount)
            .setLatitude(latitude).setLongitude(length).setDescription(description)
            .setToken(token).setFolioSale(folioSale).setEmail(email).setBirthDate(birthDate)
            .setObservations(observations).setFolioPP(folioPP).setChargeAccountPP(chargeAccountPP)
            .setGeolocation(NullSafeAesCodec.encryptStripped("$latitude,$length"))
            .setUniqueCustomer(cu).setIcuPP(icu)
            .setPhone(phone).setOriginId(originId)

        return lendPledgeService!!.jewelryPayment(
            jewelrySaleRequest.withAplicacion(appRepository!!.getUserAgent())
                .withTokenCode(repository!!.tokenCode) as JewelrySaleRequest
        )
    }
    /**
     * Looks a voucher up by its ballot value alone, with no account or location data.
     */
    override fun queryVoucher(ballot: String): Observable<QueryVoucherResponse> {
        return lendPledgeService!!.queryVoucher(VoucherRequest().setVoucher(ballot)
            .withAplicacion(appRepository!!.getUserAgent())
            .withTokenCode(repository!!.tokenCode) as VoucherRequest)
    }

    override fun payVoucherDirect(
        ballot: String,
        chargeAccount: String,
        chargeAccountPP: String,
        amount: String,
        amountPP: String,
        latitude: String,
        length: String,
        token: String,
        cu: String,
        icu: String,
        phone: String,
        mail: String,
        originId: Int
    ): Observable<BaseResponse> {

        // Builds the same VoucherPaymentRequest as payVoucherStatus without product and sale type,
        // sends it with payVoucher and yields a BaseResponse instead of an operation id.
        return lendPledgeService!!.payVoucher(VoucherPaymentRequest().setVoucher(ballot)
            .setChargeAccount(chargeAccount).setChargeAccountPP(chargeAccountPP)
            .setAmount(amount).setAmountPP(amountPP).setLatitude(latitude).setLongitude(length)
            .setToken(token).setGeolocation(NullSafeAesCodec.encryptStripped("$latitude,$length"))
            .setUniqueCustomer(cu).setIcu(icu).setPhone(phone).setEmail(mail)
            .setOriginId(originId)
            .withAplicacion(appRepository!!.getUserAgent())
            .withTokenCode(repository!!.tokenCode) as VoucherPaymentRequest)
    }

    /**
     * Queries a jewelry sale by its folio through jewelrySale.
     */
    override fun queryJewelrySale(folio: String): Observable<JewelrySaleResponse> {
        return lendPledgeService!!.jewelrySale(
            SaleFolioRequest().setFolioSale(folio)
                .withAplicacion(appRepository!!.getUserAgent())
                .withTokenCode(repository!!.tokenCode) as SaleFolioRequest
        )
    }


}
