/*
 * Turns account movements from two sources into MovementClarification items for the clarification
 * flow, and checks the small inputs that flow takes: email, operation codes, short numbers and
 * card BINs. Both builders apply the same text fallbacks and mark every movement whose movementId
 * matches the chosen one as enabled and checked. Amounts go through AesBase64Cipher.encryptClean
 * before they are stored. copyClarifications makes fresh instances from existing items. The two
 * dialog helpers dismiss any dialog already under the same tag before showing a new one, so
 * callers can invoke them repeatedly.
 */
package mx.com.dradatro.bancadigital.clarifications.utils

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.deposit.ClarificationDialogFragment
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import java.util.regex.Pattern
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.CancelCardDialog
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ

object ClarificationHelper {

    private val emailPattern = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
    /**
     * An o or O followed by exactly five digits: "O12345" matches, "O1234" and "O123456" do not.
     */
    val operationPattern: Pattern = Pattern.compile("^[oO]\\d{5}$")
    /**
     * One to four digits and nothing else: "7" and "1234" match, "12345" and "" do not.
     */
    val shortNumberPattern: Pattern = Pattern.compile("^\\d{1,4}$")
    /**
     * Only one to four zeros: "0" and "0000" match, "00000" and "0010" do not.
     */
    val zeroPattern: Pattern = Pattern.compile("^(^([0]{1,4}))$")

    /**
     * Null and empty short-circuit to false, so the matcher never receives null.
     */
    fun isValidEmail(email: String?): Boolean {
        return !email.isNullOrEmpty() && emailPattern.matcher(email).matches()
    }

    /**
     * Agrupador de movimientos
     * */
    fun buildTazClarifications(movements: List<MovementTAZ>, mainMovement: MovementTAZ?): Pair<ArrayList<MovementClarification>, MovementClarification?>{
        // Items keep the input order; the Pair's second value is the item built for mainMovement,
        // or null when none matched.
        val clarifications: ArrayList<MovementClarification> = arrayListOf()
        var principalMovement: MovementClarification? = null
        movements.forEach { movementTAZ ->
            val movementClarification = MovementClarification().apply {
                // The amount is turned into text with toString() and passed through
                // AesBase64Cipher.encryptClean before it is stored.
                amount = AesBase64Cipher.encryptClean(movementTAZ.amount.toString())
                date = movementTAZ.date
                concept = movementTAZ.title
                currency = movementTAZ.divisa
                time = movementTAZ.hour
                header = movementTAZ.isHeader
                pending = movementTAZ.isPending
                description = movementTAZ.descriptionAmount
                operationDescription = movementTAZ.descripcion
                subtitle = movementTAZ.subtitle
                operationNumber = movementTAZ.movementId
                operationId = movementTAZ.idOperacion
                // Safe calls keep a null pais, canal, sucursal or pedido as a null id instead of
                // converting it.
                countryId = movementTAZ.pais?.toInt()
                channelId = movementTAZ.canal?.toInt()
                branchId = movementTAZ.sucursal?.toInt()
                orderNumber = movementTAZ.pedido?.toInt()
                // The description and concept set above are replaced here: description takes
                // subtitle unless it is empty, else descripcion; concept takes title unless it is
                // empty, else descriptionAmount.
                if (TextUtils.isEmpty(movementTAZ.subtitle)) {
                    description = movementTAZ.descripcion
                } else {
                    description = movementTAZ.subtitle
                }

                if (TextUtils.isEmpty(movementTAZ.title)) {
                    concept = movementTAZ.descriptionAmount
                } else {
                    concept = movementTAZ.title
                }

                // Last fallback: with both subtitle and descripcion empty, description repeats
                // concept, e.g. title "Pago" with blank subtitle and descripcion gives description
                // "Pago".
                if (description.isNullOrEmpty()) {
                    description = concept
                }
                // With mainMovement null the left side is null, so only a movement whose own
                // movementId is also null can be enabled.
                isEnable = mainMovement?.movementId == movementTAZ.movementId
                checked = mainMovement?.movementId == movementTAZ.movementId
                // If several movements share the main movementId, each one is enabled and checked,
                // and the last of them becomes principalMovement.
                if (isEnable) {
                    principalMovement = this
                }
            }
            clarifications.add(movementClarification)
        }

        return Pair(clarifications, principalMovement)
    }

    fun copyClarifications(movements : List<MovementClarification>): List<MovementClarification>{
        // Returns new MovementClarification objects in the same order; header, subtitle and
        // checked are not assigned, so the copies keep the values a fresh MovementClarification()
        // starts with.
        val clarificationsNewList: ArrayList<MovementClarification> = arrayListOf()
        movements.forEach { movement->
            val newMovement = MovementClarification().apply {
                // The copy's amount is built from formattedAmount through
                // AesBase64Cipher.encryptClean, while encryptedAmount is carried over unchanged
                // from the source.
                amount = AesBase64Cipher.encryptClean(movement.formattedAmount)
                date = movement.date
                concept = movement.concept
                currency = movement.currency
                time = movement.time
                pending = movement.pending
                description = movement.description
                operationDescription = movement.operationDescription
                operationNumber = movement.operationNumber
                operationId = movement.operationId
                encryptedAmount = movement.encryptedAmount
                isEnable = movement.isEnable
                recurringCharge = movement.recurringCharge
                payrollPortability = movement.payrollPortability
                // phoneNumber also passes through encryptClean rather than being copied as is.
                phoneNumber = AesBase64Cipher.encryptClean(movement.phoneNumber)
                phoneCompany = movement.phoneCompany
                authorizationNumber = movement.authorizationNumber
                tellerNumber = movement.tellerNumber
                countryId = movement.countryId
                channelId = movement.channelId
                branchId = movement.branchId
                orderNumber = movement.orderNumber
            }
            clarificationsNewList.add(newMovement)
        }
        return clarificationsNewList
    }

    fun showClarificationAlert(
        fragmentManager: FragmentManager, title: String, message:String, messagePhone: SpannableString?, @SuppressLint(
            "SupportAnnotationUsage") @DrawableRes icon: Int?,
        btnText: String, secondaryText: String?, listener: CancelCardDialog.CancelCardListener) {

        // Any CancelCardDialog already attached under this tag is dismissed first, so a second
        // call replaces the shown alert instead of adding another on top.
        val tag = CancelCardDialog.tag
        val currentDialog = fragmentManager.findFragmentByTag(tag) as? CancelCardDialog
        currentDialog?.dismiss()
        // Content and listener are set before show, so the dialog has them by the time it is
        // displayed.
        val dialog = CancelCardDialog.newInstance().apply {
            setContent(title, message, messagePhone, icon, btnText, secondaryText)
            setListener(listener)
        }
        dialog.show(fragmentManager, tag)
    }

    fun showAlertDialog(fragmentManager: FragmentManager, alertInterface: ClarificationDialogFragment.DialogAction, infoTitle: String? = null, infoMesage: String? = null) {
        // Same replace-then-show pattern as showClarificationAlert, keyed on
        // ClarificationDialogFragment.tag; title and message stay null when the caller omits them.
        val currentDialog = fragmentManager.findFragmentByTag(ClarificationDialogFragment.tag) as? ClarificationDialogFragment
        currentDialog?.dismiss()
        ClarificationDialogFragment.newInstance().apply {
            setAlertInterface(alertInterface)
            setInfoTexts(infoTitle, infoMesage)
            show(fragmentManager, ClarificationDialogFragment.tag)
        }
    }

    /** The same alert with a message and no title, e.g. the reminder before a receipt photo. */
    fun showWarningDialog(supportFragmentManager: FragmentManager, dialogAction: ClarificationDialogFragment.DialogAction, message: String) =
        showAlertDialog(supportFragmentManager, dialogAction, infoMesage = message)

    /**
     * Reestructuracion del movimiento recien consultado al detalle podra ser un recurring charge o nominal portability solo si es un detalle
     * */
    fun toClarification(movement: Movement): MovementClarification{
        // mcc is subtitle unless that is empty, otherwise descripcion; title is title unless
        // empty, otherwise descriptionAmmount.
        val mcc: String = if (TextUtils.isEmpty(movement.subtitle)) movement.descripcion else movement.subtitle
        val title: String = if (TextUtils.isEmpty(movement.title)) movement.descriptionAmmount else movement.title
        // Arguments are positional, so their order must match MovementClarification's constructor;
        // the second falls back from mcc to title, and the last two flags are true only when memo
        // equals the recurring-charge or nominal-portability value.
        return MovementClarification(
            AesBase64Cipher.encryptClean(movement.amount.toString()),
            if (mcc.isEmpty()) title else mcc,
            title,
            movement.account,
            movement.description,
            movement.movementId,
            movement.isConfirmed,
            movement.sourceCode,
            movement.operation,
            true,
            true,
            movement.memo == TypeMovement.RECURRING_CHARGE.value,
            movement.memo == TypeMovement.NOMINAL_PORTABILITY.value
        )
    }

    /**Reestructuracion de los movimientos para despues pintarlos*/
    fun buildClarifications(movements: List<Movement>, principalMovement: Movement): ArrayList<MovementClarification>{
        // Unlike buildTazClarifications, principalMovement is non-null here and only the list is
        // returned.
        val clarifications: ArrayList<MovementClarification> = arrayListOf()
        movements.forEach { movement ->
            val movementClarification = MovementClarification().apply {
                // Several fields take Movement properties with other names, such as date from
                // account, currency from sourceCode, time from description and header from
                // isCredit, so a change to either model must keep this mapping in step.
                amount = AesBase64Cipher.encryptClean(movement.amount.toString())
                date = movement.account
                concept = movement.title
                currency = movement.sourceCode
                time = movement.description
                header = movement.isCredit
                pending = movement.isConfirmed
                description = movement.descriptionAmmount
                operationDescription = movement.descripcion
                subtitle = movement.subtitle
                operationNumber = movement.movementId

                operationId = movement.operation
                // Same fallbacks as buildTazClarifications: description from subtitle, then
                // descripcion, then concept; concept from title, then descriptionAmmount.
                if (TextUtils.isEmpty(movement.subtitle)) {
                    description = movement.descripcion
                } else {
                    description = movement.subtitle

                }
                if (TextUtils.isEmpty(movement.title)) {
                    concept = movement.descriptionAmmount
                } else {
                    concept = movement.title
                }

                if (description.isNullOrEmpty()) {
                    description = concept
                }

                // Every movement whose movementId equals principalMovement's is enabled and
                // checked; all others are left disabled and unchecked.
                isEnable = principalMovement.movementId == movement.movementId
                checked = principalMovement.movementId == movement.movementId

                // memo decides the two flags; a memo matching neither TypeMovement value leaves
                // both false.
                recurringCharge = movement.memo == TypeMovement.RECURRING_CHARGE.value
                payrollPortability = movement.memo ==  TypeMovement.NOMINAL_PORTABILITY.value
            }
            clarifications.add(movementClarification)
        }

        return clarifications
    }

    /**
     * Exact string comparison against five fixed values; a longer number that starts with one of
     * them, or one with surrounding spaces, returns false.
     */
    fun isSpecialBin(bin: String): Boolean {
        // An empty bin returns false without building the list.
        if (bin.isEmpty()) {
            return false
        }

        val specialBINs = listOf("458909", "516583", "440133", "477831", "476203")
        return specialBINs.any { bin == it }
    }
}
