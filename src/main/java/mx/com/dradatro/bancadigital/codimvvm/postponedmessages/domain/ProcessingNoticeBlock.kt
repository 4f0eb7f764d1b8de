/*
 * Builds a processing-notice request from the injected ProcessingNoticeModel, sends it through the
 * repository and reports the outcome to a flow collector. invoke first emits Loading. It then
 * fills the request with the teller from local CoDi data, the current date, debit/credit codes
 * derived from the notice type, and URL-safe encrypted amount, phone and account values, and
 * attaches the application and token code. The repository's Success becomes Success(noticeType,
 * amount as Double). Its Failure is passed on with the same error.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import ObmeVia.crypto.EncryptWS
import ObmeVia.codi6.ProcessingNoticeModel
import ObmeVia.codi3.CodiTransactionRequest as NoticeRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiRequestBuilder
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as SendMoneyUtil

internal class ProcessingNoticeBlock(
    private val impl: PostponedMessagesUseCaseImpl,
    private val coDiLocalData: CoDiLocalData,
    private val processingNoticeModel: ProcessingNoticeModel
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<Pair<Int, Double>>>) {
        collector.emit(Resource.Loading)

        val noticeTeller = coDiLocalData.teller
        val noticeDate = CoDiDateFormatter().currentDate()
        // Auxiliary code by notice type: 2 gives "RC", 4 gives "PO", and any other type gives an
        // empty string.
        val debitoCreditoAux = when (processingNoticeModel.noticeType) {
            2 -> "RC"
            4 -> "PO"
            else -> ""
        }
        // Only type 2 is marked "01". A type-4 notice is sent as "PO" with "00".
        val debitoCredito = if (processingNoticeModel.noticeType == 2) "01" else "00"

        val request = NoticeRequest().apply {
            // The reference goes through CoDiRequestBuilder.padLeft with width 6 before it is
            // sent.
            setReference(CoDiRequestBuilder().padLeft(processingNoticeModel.reference, 6))
            setNoticeDate(noticeDate)
            setMessageId(processingNoticeModel.messageId)
            // The operation id reuses the message id rather than a separate value.
            setOperationId(processingNoticeModel.messageId)
            setConcept(processingNoticeModel.concept)
            // The amount is formatted first and then encrypted. Name, account type, bank and folio
            // are sent unencrypted.
            setAmount(EncryptWS.encryptSafeUrl(SendMoneyUtil.formatAmount(processingNoticeModel.amount)))
            setMobileOrdenante(EncryptWS.encryptSafeUrl(processingNoticeModel.mobileOrdenante))
            setNoticeTeller(noticeTeller)
            // The client mobile is filled from the same ordering mobile as the line above.
            setMobileClient(EncryptWS.encryptSafeUrl(processingNoticeModel.mobileOrdenante))
            setChannel("10")
            setNameBeneficiary(processingNoticeModel.nameBeneficiary)
            setMobileBeneficiary(EncryptWS.encryptSafeUrl(processingNoticeModel.mobileBeneficiary))
            setAccountTypeBeneficiary(processingNoticeModel.accountTypeBeneficiary)
            setAccountBeneficiary(EncryptWS.encryptSafeUrl(processingNoticeModel.accountBeneficiary))
            setBankBeneficiary(processingNoticeModel.bankBeneficiary)
            setFolio(processingNoticeModel.folio)
            setNoticeType(processingNoticeModel.noticeType.toString())
            setDebitoCredito(debitoCredito)
            setDebitoCreditoAux(debitoCreditoAux)
        }.withAplicacion(impl.applicationRp.application).withTokenCode(impl.sessionDataRp.tokenCode)

        // A thrown error is printed and passed on to the collector as a Failure.
        impl.repository.sendProcessingNotice(request).catch {
            it.printStackTrace()
            collector.emit(Resource.Failure(ErrorInfo(exception = it)))
        }.collect {
            // Only Success and Failure are forwarded. Any other repository state, such as Loading,
            // is dropped, since Loading was already emitted at the start.
            if (it is Resource.Success)
                collector.emit(
                    Resource.Success(
                        Pair(
                            processingNoticeModel.noticeType,
                            processingNoticeModel.amount.toDouble()
                        )
                    )
                )
            else if (it is Resource.Failure)
                collector.emit(
                    Resource.Failure(it.error)
                )
        }
    }
}
