/*
 * Turns a processing notice and the stored CoDi data into a CodiTransactionRequest, sends it
 * through the repository and reduces the repository's results to Loading, then Success(Unit) or
 * Error. Amounts, phones and accounts are encrypted before sending, while names, the concept and
 * check digits go in plain. The session token code and user agent are attached to the request
 * last. All of this runs on ioDispatcher through flowOn.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import ObmeVia.codi3.CodiTransactionRequest
import ObmeVia.codi6.ProcessingNoticeModel
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.session.SessionDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.data.repository.PostponedMessagesRepository
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter

class ProcessingNoticeUseCase(
    private val repository: PostponedMessagesRepository,
    private val sessionDataRp: SessionDataRepository,
    private val applicationRp: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(
        processingNoticeModel: ProcessingNoticeModel,
        coDiLocalData: CoDiDataLocalModel2,
    ): Flow<Result2<Unit>> = flow {
        emit(Result2.Loading)

        val verifyDig = coDiLocalData.getBankName()
        val fecha = CodiFormatUtils().getTodayDate()

        // typeAviso 4 gives status "PO" and 2 gives "RC"; any other value, for example 3, sends an
        // empty status.
        val status = when (processingNoticeModel.typeAviso) {
            4 -> "PO"
            2 -> "RC"
            else -> ""
        }
        // Only typeAviso 2 sends return code "01"; every other type, including 4, sends "00".
        val codeRet = if (processingNoticeModel.typeAviso == 2) "01" else "00"

        // The catch below is attached only to the repository flow, so an exception thrown while
        // building this request reaches the collector of this flow directly.
        val request = CodiTransactionRequest().apply {
            // The bank value goes through padWithZeros with a width of 6.
            institution = CoDiMessageBuilder().padWithZeros(processingNoticeModel.bank, 6)
            operationDate = fecha
            // The tracking key and the platform folio both take folioPlatform.
            trackingKey = processingNoticeModel.folioPlatform
            platformFolio = processingNoticeModel.folioPlatform
            paymentConcept = processingNoticeModel.concept
            operationAmount =
                EncryptWS.encryptSafeUrl(TextFormatter.formatAmount(processingNoticeModel.amount))
            senderPhone =
                EncryptWS.encryptSafeUrl(processingNoticeModel.mobileOrdenante)
            // The sender check digit is taken from the stored CoDi data's bank name, not from the
            // notice.
            senderCheckDigit = verifyDig
            // The sender account reuses the sender's mobile number, encrypted the same way as
            // senderPhone.
            senderAccount =
                EncryptWS.encryptSafeUrl(processingNoticeModel.mobileOrdenante)
            // The sender account type is fixed at "10", while the receiver's type comes from the
            // notice.
            senderAccountType = "10"
            senderName = processingNoticeModel.nameOrdenante
            updateReceiverPhone(
                EncryptWS.encryptSafeUrl(processingNoticeModel.mobileBeneficiary))
            receiverCheckDigit = processingNoticeModel.dvBeneficiary
            receiverAccount =
                EncryptWS.encryptSafeUrl(processingNoticeModel.accountBeneficiary)
            receiverAccountType = processingNoticeModel.accountTypeBeneficiary
            receiverName = processingNoticeModel.nameBeneficiary
            noticeTypeId = processingNoticeModel.typeAviso.toString()
            returnCode = codeRet
            codiOperationStatus = status
        }.withAplicacion(applicationRp.getUserAgent())
            .withTokenCode(sessionDataRp.getTokenCode())

        // Exceptions thrown by the repository flow are printed and passed on as Error. Loading
        // results from the repository are dropped, and only Success or Error is passed on.
        repository.processingNotice(request)
            .catch {
                it.printStackTrace()
                // A Throwable that is not an Exception is wrapped in a new Exception so that
                // BaseError always receives one.
                emit(Result2.Error(BaseError(exception = it as? Exception ?: Exception(it))))
            }
            .collect { result ->
                if (result is Result2.Success) {
                    emit(Result2.Success(Unit))
                } else if (result is Result2.Error) {
                    emit(Result2.Error(result.error))
                }
            }
    }.flowOn(ioDispatcher)

}
