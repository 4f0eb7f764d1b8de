/*
 * Runs the opening step of the partner flow: loading the relationship catalogue for beneficiaries
 * and submitting the account opening. Both operations go through a lazily built interactor. Each
 * shows loading first and hides it in every callback branch before reporting to the view.
 * Relationship data arrives as response items and is converted into Parentesco values kept in a
 * presenter field. Opening encrypts the token, account and amount using two cipher helpers and two
 * amount formats, while beneficiaries are passed as given.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.presenter

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.BytesCipher
import ObmeVia.socioplus.SocioPlusService as PlusPartnerInteractor
import ObmeVia.socioplus.SocioPlusServiceImpl as PlusPartnerInteractorImpl
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.response.EditFrequentTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.Relationship
import mx.com.dradatro.bancadigital.socioplus.data.repository.PlusPartnerRepositoryImpl
import mx.com.dradatro.bancadigital.socioplus.presentation.view.PlusPartnerView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback

class PlusPartnerPresenter (
    private val view: PlusPartnerView
) {
    /**
     * Assigned on every successful load response, even when the operation code reports an error;
     * reading it before the first success throws UninitializedPropertyAccessException.
     */
    private lateinit var relationships: List<Parentesco>

    private val interactor: PlusPartnerInteractor by lazy { PlusPartnerInteractorImpl(PlusPartnerRepositoryImpl(SessionDataRepositoryImpl())) }

    // Two decimals without separators, left-padded with zeros to 16 digits
    private fun formatAmount(amount: Double): String {
        // Locale.US keeps the decimal separator a dot on any device locale. For example, 1234.5
        // becomes 1234.50, then 123450, then 0000000000123450.
        return ResourceUtil.padLeftWithZeros(String.format(Locale.US, "%.2f", amount)
                .replace(".", "", ignoreCase = false).replace(",", "", ignoreCase = false), 16)
    }

    /**
     * Maps each item to a Parentesco of its ide and value and keeps the input order; an empty
     * input yields an empty list.
     */
    private fun convertRelationships(list: List<Relationship>): List<Parentesco> {
        val parentescos = ArrayList<Parentesco>()
        for (relationship in list) {
            parentescos.add(
                Parentesco(relationship.ide, relationship.value)
            )
        }
        return parentescos
    }

    fun loadRelationships() {
        view.showLoading()

        interactor.loadBalance(object : ServiceCallback {
            override fun onSuccess(data: Result2.Success<*>) {
                val responseData = data.data as EditFrequentTOResponse
                // A null relationship list is treated as empty.
                relationships = convertRelationships(responseData.listRelationship.orEmpty())

                view.hideLoading()
                // An operation code of zero is the only success case; any other code shows the
                // server's description as a response error.
                if (responseData.codigoOperacion == 0) {
                    view.showRelationships(relationships)
                } else {
                    view.showError(responseData.descripcion, PlusPartnerView.ErrorsPlusPartner.RESPONSE_ERROR)
                }
            }

            override fun onFail(data: Result2.Fail<ErrorResponse>) {
                view.hideLoading()
                view.showError(data.data.description, PlusPartnerView.ErrorsPlusPartner.GENERAL_ERROR)
            }

            override fun onError(exception: Result2.Error) {
                view.hideLoading()
                view.showError("", PlusPartnerView.ErrorsPlusPartner.GENERAL_ERROR)
            }
        })
    }

    fun submitOpening(token: String, account: String, amount: Double, beneficiaries: List<Beneficiary>) {
        view.showLoading()

        val formattedAmount = formatAmount(amount)

        // The account is sent twice, once AES-encrypted and once BytesCipher-encrypted. The amount
        // is also sent twice: the raw Double text via BytesCipher and the padded format via AES.
        // The argument order matches the parameters of PlusPartnerRepository.openAccount.
        val encryptToken = AesBase64Cipher.encryptClean(token)
        val encryptAccount = AesBase64Cipher.encryptClean(account)
        val encryptFidAccount = BytesCipher.encrypt(account)
        // Double.toString gives Kotlin's own formatting, so 1000.0 is sent as 1000.0, unlike the
        // padded 0000000000100000.
        val encryptAmount = BytesCipher.encrypt(amount.toString())
        val encryptFormattedAmount = AesBase64Cipher.encryptClean(formattedAmount)

        interactor.createAccount(
            encryptToken,
            encryptAccount,
            encryptFidAccount,
            encryptAmount,
            encryptFormattedAmount,
            beneficiaries,
            object : ServiceCallback {
                override fun onSuccess(data: Result2.Success<*>) {
                    val description = (data.data as BaseResponse).descripcion

                    view.hideLoading()
                    // The user name comes from the interactor, not from the response.
                    view.showPartnerMessage(interactor.getUserName(), description)
                }

                override fun onFail(data: Result2.Fail<ErrorResponse>) {
                    view.hideLoading()
                    view.showResult(data.data.description, data.data.folio)
                }

                override fun onError(exception: Result2.Error) {
                    view.hideLoading()
                    view.showResult(null, null)
                }
            }
        )
    }
}
