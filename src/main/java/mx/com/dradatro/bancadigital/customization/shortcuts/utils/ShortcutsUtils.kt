/*
 * Turns stored shortcut data into ready-to-send request objects and into the rows of a
 * confirmation summary for four flows: card payment, account transfer, phone transfer and airtime
 * top-up. A shortcut travels as JSON plus a flow id: parseFlowJson picks the model class from the
 * id and two flags, the to*Request functions turn a saved frequent entry into a request, and
 * buildResumeItems casts an object back to its request type to build the summary rows. Sensitive
 * fields such as card numbers, destinations and amounts stay encrypted in the models and are
 * decrypted through decryptTrimmed only where a value is needed. Every function is stateless and
 * sits in the companion object.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.utils

import ObmeVia.crypto.AesBase64Cipher.decryptTrimmed
import ObmeVia.crypto.AesBase64Cipher.encryptClean
import ObmeVia.format2.StringFormatter
import ObmeVia.recharge3.RechargeParams
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ObmeVia.format.FormatUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.CardPaymentRequest
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.Destino
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendMoneyRequest as PhoneTransferRequest
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Holds no state of its own; every member lives in the companion object, so calls go through the
 * class name.
 */
class ShortcutsUtils {
    companion object {
        /**
         * Null, empty and whitespace-only input all give the fixed label; any other value is
         * returned unchanged, surrounding spaces included.
         */
        fun orNoDataLabel(value: String?): String = if (value.isNullOrBlank()) "S/D" else value

        /**
         * Keeps only the characters Character.isDigit accepts, in their order, so "55-12 34" gives
         * "551234" and a string with no digits gives an empty string.
         */
        fun extractDigits(src: String): String {
            val sb = StringBuilder()
            for (c in src.toCharArray()) if (Character.isDigit(c)) sb.append(c)
            return sb.toString()
        }

        /**
         * Inverse of flowToId over the four ids; null or any other string, even one padded with
         * spaces, throws IllegalArgumentException with no message.
         */
        fun idToFlow(idFlow: String?): ShorcutsStated.ShorcutsFlows {
            return when (idFlow) {
                "1" -> ShorcutsStated.ShorcutsFlows.PAYMENTS_TDC
                "2" -> ShorcutsStated.ShorcutsFlows.SEND_ACCOUNT
                "3" -> ShorcutsStated.ShorcutsFlows.SEND_PHONE
                "17" -> ShorcutsStated.ShorcutsFlows.AIRTIME
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * The else branch is reached only for null, since all four listed flows are mapped; a null
         * flow therefore throws instead of returning an id.
         */
        fun flowToId(flow: ShorcutsStated.ShorcutsFlows?): String {
            return when (flow) {
                ShorcutsStated.ShorcutsFlows.PAYMENTS_TDC -> "1"
                ShorcutsStated.ShorcutsFlows.SEND_ACCOUNT -> "2"
                ShorcutsStated.ShorcutsFlows.SEND_PHONE -> "3"
                ShorcutsStated.ShorcutsFlows.AIRTIME -> "17"
                else -> throw IllegalArgumentException()
            }
        }

        /** The flow's operation code for analytics, the same code as flowToId. */
        fun toCode(flow: ShorcutsStated.ShorcutsFlows?): String = flowToId(flow)

        // When the stored JSON arrives escaped, plain quotes are dropped and backslashes become quotes
        fun parseFlowJson(cad: String, idFlow: String, other: Boolean, isSendPhone: Boolean): Any? {
            // The first flag picks the request model and the second only matters for id "3"; for
            // example the text {\"a\":1} contains a backslash-quote, so it loses its quotes to
            // become {\a\:1} and then becomes {"a":1}, while JSON without that pair is parsed as
            // is. Unknown ids throw, and the result must be cast by the caller to the class chosen
            // here.
            return when (idFlow) {
                "1" -> if (other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, CardPaymentRequest::class.java) else Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, FrecuentesTDC::class.java)
                "2" -> if (other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, SendMoneyRequest::class.java) else Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, FrequentAccount::class.java)
                "3" -> if (isSendPhone && !other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, ContactFrequent::class.java) else if (!isSendPhone && !other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, FrequentAccount::class.java) else if (isSendPhone && other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, PhoneTransferRequest::class.java) else if (!isSendPhone && other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, SendMoneyRequest::class.java) else throw IllegalArgumentException()
                "17" -> if (other) Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, RechargeParams::class.java) else Gson().fromJson(if (cad.contains("\\\"")) cad.replace("\"", "").replace("\\", "\"") else cad, FrecuentAirtimeData::class.java)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Builds a card-payment request for flow "1" from a saved card, decrypting the card number
         * and amount, so the amount is held in plain form here.
         */
        fun toTdcRequest(objFrequentTDC: FrecuentesTDC, defaultAccount: String?): CardPaymentRequest {
            val request = CardPaymentRequest()
            request.sourceAccount = defaultAccount
            request.destinationCard = decryptTrimmed(objFrequentTDC.cardNumber)
            request.image = ""
            request.amount = decryptTrimmed(objFrequentTDC.amount)
            // The destination takes the bank, bank id and saved alias of the frequent card, which
            // buildResumeItems later reads as bank and name.
            request.destination = Destino()
                .withBank(objFrequentTDC.bank)
                .withBankId(objFrequentTDC.bankId)
                .withName(objFrequentTDC.alias)
            request.description = ""
            request.flowId = "1"
            request.isShortcut = objFrequentTDC.isShortcut
            // Always false here, so when buildResumeItems gets a request built by this function it
            // takes the branch with the editable amount row.
            request.isOwnCard = false
            // Runs after every other field is set so the serialized snapshot covers them; only
            // fields marked with Gson's Expose annotation are written, and the result is encrypted
            // before storing.
            request.jsonShortcut = encryptClean(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
            return request
        }

        /**
         * Serves both account and phone destinations: the trimmed length of the decrypted
         * destination decides the password length, the flow id and, later, which summary row is
         * shown.
         */
        fun toSendAccountRequest(objFrequentSendAccount: FrequentAccount, defaultAccount: String?): SendMoneyRequest {
            // 13-character destinations are phone numbers; only the last 10 digits count for the key
            val passwordCad = if (decryptTrimmed(objFrequentSendAccount.destino).trim().length != 13) {
                // For a 16-character card number this passes 16 to returnClave; the length of the
                // trimmed text is used, not of the raw one.
                val aux = decryptTrimmed(objFrequentSendAccount.destino)
                TextFormatter.returnClave(aux.trim().length)
            } else {
                // For a 13-character destination the first three characters are cut off, leaving
                // the last ten, so returnClave always gets 10 in this branch.
                val aux = decryptTrimmed(objFrequentSendAccount.destino).substring(decryptTrimmed(objFrequentSendAccount.destino).trim().length - 10)
                TextFormatter.returnClave(aux.trim().length)
            }
            val request = SendMoneyRequest()
            request.origin = defaultAccount
            request.aliasText = objFrequentSendAccount.alias
            request.destination = mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.Destino()
                .withTarjeta(decryptTrimmed(objFrequentSendAccount.destino))
                .withBanco(objFrequentSendAccount.banco)
                .withIdBanco(objFrequentSendAccount.idBanco.toString())
                .withNombre(objFrequentSendAccount.nombre)
            // The amount comes from the field named referencia, decrypted; buildResumeItems later
            // decrypts this field again and reads its last two digits as cents.
            request.amount = decryptTrimmed(objFrequentSendAccount.referencia)
            request.referenceNumber = objFrequentSendAccount.noOperaciones.toString()
            request.operationDate = objFrequentSendAccount.fechaUltimoPago
            request.concept = objFrequentSendAccount.concepto
            request.description = ""
            request.password = passwordCad
            request.ignoreFrequent = false
            request.easyPayment = false
            request.aliasName = objFrequentSendAccount.nombre
            request.isDradaTro = false
            request.saveFrequent = false
            // The shortcut flag is taken from isCuentaFinacle, not from a field named isShortcut
            // as the other builders do.
            request.isShortcut = objFrequentSendAccount.isCuentaFinacle
            // Uses the same 13-character test as the password, so a request whose key came from
            // the last ten digits is always tagged flow "3".
            request.flowId = if (decryptTrimmed(objFrequentSendAccount.destino).trim().length == 13) "3" else "2"
            // Serialized after all fields are set, so the stored JSON matches the request that is
            // returned.
            request.shortcutJson = encryptClean(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
            return request
        }

        /**
         * Builds a phone-transfer request for flow "3" from a saved contact; the bank name goes
         * into extra.
         */
        fun toSendPhoneRequest(objFrequentBazSendPhone: ContactFrequent, defaultAccount: String?): PhoneTransferRequest {
            val request = PhoneTransferRequest()
            request.sourceAccount = defaultAccount
            request.alias = objFrequentBazSendPhone.alias
            // The destination is stored still encrypted at index 0; buildResumeItems decrypts
            // destinations[0] when it shows the number.
            request.destinations.add(0, objFrequentBazSendPhone.destino)
            request.amountText = decryptTrimmed(objFrequentBazSendPhone.importe)
            val dest = decryptTrimmed(objFrequentBazSendPhone.destino)
            // The reference is the last six characters of the decrypted destination, e.g.
            // "0123456789" gives "456789"; a destination shorter than six characters makes
            // substring throw.
            val ref = dest.substring(decryptTrimmed(objFrequentBazSendPhone.destino).length - 6)
            request.reference = ref
            request.operationDate = objFrequentBazSendPhone.fechaUltimoPago
            request.description = objFrequentBazSendPhone.concepto
            request.saveFrequentFlag = false
            request.isShortcut = objFrequentBazSendPhone.isShortcut
            request.flowId = "3"
            request.extra = objFrequentBazSendPhone.banco
            request.jsonShortcut = encryptClean(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
            return request
        }

        /**
         * Builds a top-up request for flow "17"; most nullable source fields become empty strings
         * so the request never carries null for them.
         */
        fun toAirtimeRequest(objFrequentAirtime: FrecuentAirtimeData, defaultAccount: String?): RechargeParams {
            val request = RechargeParams()
            request.chargeAccount = defaultAccount
            request.amount = objFrequentAirtime.importe ?: ""
            request.operatorId = objFrequentAirtime.idCompany
            request.dueDate = objFrequentAirtime.dateReg ?: ""
            request.hologram = objFrequentAirtime.hologram
            request.frequentId = objFrequentAirtime.id ?: ""
            request.operationType = "1"
            // The decrypted number goes into phone while encryptedPhone keeps the original
            // encrypted value, so the request carries both forms.
            val phoneEnc = decryptTrimmed(objFrequentAirtime.phone)
            request.phone = phoneEnc
            request.sku = objFrequentAirtime.sku.toString()
            // A single-space top-up code is treated as "no package" and sent as "0"; any other
            // value, including empty, passes through unchanged; a missing one is sent empty.
            request.packageCode = if (" " == objFrequentAirtime.topUpCode) "0" else objFrequentAirtime.topUpCode ?: ""
            request.rechargeType = objFrequentAirtime.typeRecharge ?: ""
            request.notificationDate = objFrequentAirtime.dateNot ?: ""
            request.saveFrequent = false
            request.company = objFrequentAirtime.company ?: ""
            request.alias = objFrequentAirtime.alias ?: ""
            request.flowId = "17"
            request.shortcut = objFrequentAirtime.isShortcut
            request.encryptedPhone = objFrequentAirtime.phone ?: ""
            // The snapshot is taken before jsonShortcut is assigned, so it reflects every field
            // set above it.
            val jsonClean = encryptClean(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(request))
            request.jsonShortcut = jsonClean
            return request
        }

        /**
         * Returns the summary rows in display order for one flow. objFrequent must match the id:
         * CardPaymentRequest for "1", SendMoneyRequest for "2", RechargeParams for "17", and for
         * "3" either PhoneTransferRequest or SendMoneyRequest depending on jsonShorcut; a mismatch
         * throws ClassCastException and an unknown id throws IllegalArgumentException. context is
         * read only for "17", and accountAllowedAux only for "2".
         */
        fun buildResumeItems(objFrequent: Any?,
                             accountProduct: AccountProduct,
                             idFlow: String,
                             accountAllowedAux: List<AccountProduct> = emptyList(),
                             context: Context,
                             jsonShorcut: String): ArrayList<ClsItemsResume> {
            // Rows are appended in the order they must appear, always starting with the source
            // account.
            val resume = ArrayList<ClsItemsResume>()
            when (idFlow) {
                "1" -> {
                    val objTDC = objFrequent as CardPaymentRequest
                    // The decrypted amount is in cents: the last two digits become the decimals
                    val amountCentsTDC = decryptTrimmed(objTDC.amount)
                    val amountTDC = if (amountCentsTDC.length >= 2) amountCentsTDC.substring(0, amountCentsTDC.length - 2) + "." + amountCentsTDC.substring(amountCentsTDC.length - 2) else "0.0"
                    val formattedAmountTDC = StringFormatter.formatUsdCurrency(amountTDC.toDouble())
                    // The alias names the source account unless it is empty, in which case the
                    // description is used; the balance text has "&" appended.
                    resume.add(ClsItemsResume().setTitleGroup("Desde qué cuenta&").setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(if (!TextUtils.isEmpty(accountProduct.alias)) accountProduct.alias else accountProduct.description)
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(accountProduct.doubleBalance) + "&"))
                    resume.add(ClsItemsResume().setTitleGroup("Qué tarjeta pagas").setImageResource(R.drawable.sds_icons_card)
                        .setSubtitleOneDescriptionAux(orNoDataLabel(objTDC.destination.name) + " " +
                            StringFormatter.maskCardLast4(decryptTrimmed(objTDC.destinationCard)))
                        .setSubtitleThreeDescription(objTDC.destination.bank))
                    // The plain amount row is replaced by the spinner variant only when the bank
                    // equals "Banco Azteca" exactly, case included, and the card is marked as own.
                    if (objTDC.destination.bank != "Banco Azteca" || !objTDC.isOwnCard) {
                        resume.add(ClsItemsResume().setTitleGroup("Cuánto quieres pagar").setImageResource(R.drawable.sds_icons_enviar_recibir)
                            .setSubtitleThreeDescription(formattedAmountTDC + "@AmountEdit"))
                    } else {
                        resume.add(ClsItemsResume().setTitleGroup("Cuánto quieres pagar").setImageResource(R.drawable.sds_icons_enviar_recibir)
                            .setSubtitleOneDescription(Utils.formatAmountSpans(formattedAmountTDC).toString())
                            .setSubtitleTwoConcept("Otra cantidad")
                            .setSubtitleTwoDescription("@EditSpinner"))
                    }
                }

                "2" -> {
                    // A SendMoneyRequest from toSendAccountRequest has a plain amount in this
                    // field, which is decrypted again here.
                    val objSB = objFrequent as SendMoneyRequest
                    val amountCentsSB = decryptTrimmed(objSB.amount)
                    val amountSB = if (amountCentsSB.length >= 2) amountCentsSB.substring(0, amountCentsSB.length - 2) + "." + amountCentsSB.substring(amountCentsSB.length - 2) else "0.0"
                    val formattedAmountSB = StringFormatter.formatUsdCurrency(amountSB.toDouble())
                    // Bank id 127 is an own-bank destination; look it up among the allowed accounts
                    val targetAccount = if (objSB.destination.idBanco == "127") decryptTrimmed(objSB.destination.tarjeta) else null
                    // Null when the bank id differs, when the list is empty, or when no entry's
                    // card or accountNumber equals the decrypted destination; the first match
                    // wins.
                    val matchedAccount = targetAccount?.let { number ->
                        accountAllowedAux.firstOrNull { it.card == number || it.accountNumber == number }
                    }
                    resume.add(ClsItemsResume().setTitleGroup("Desde qué cuenta&").setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(if (!TextUtils.isEmpty(accountProduct.alias)) accountProduct.alias else accountProduct.description)
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(accountProduct.doubleBalance) + "&"))
                    // A matched account is shown by its alias, or by its description when the
                    // alias is empty, followed by its masked account number.
                    if (matchedAccount != null) {
                        resume.add(ClsItemsResume().setTitleGroup("A qué cuenta envías").setImageResource(R.drawable.ic_logo_baz_circle)
                            .setTitleItem(if (!TextUtils.isEmpty(matchedAccount.alias)) matchedAccount.alias + " " + StringFormatter.maskAccountLast4(matchedAccount.accountNumber)
                            else matchedAccount.description + " " + StringFormatter.maskAccountLast4(matchedAccount.accountNumber)))
                    } else {
                        // Same bank id as above but with no matching allowed account, so the
                        // labels come from the request's own alias fields.
                        if (objSB.destination.idBanco == "127") {
                            resume.add(ClsItemsResume().setTitleGroup("A qué cuenta envías").setImageResource(R.drawable.ic_logo_baz_circle)
                                .setTitleItem(if (!objSB.aliasText.isNullOrBlank()) orNoDataLabel(objSB.aliasText) else "")
                                .setSubtitleThreeDescription(if (!objSB.aliasName.isNullOrBlank()) orNoDataLabel(objSB.aliasName) else if (!objSB.destination.apPaterno.isNullOrBlank()) orNoDataLabel(objSB.destination.apPaterno) else "")
                                .setSubtitleTwoDescription(objSB.destination.banco + StringFormatter.maskAccountLast4(decryptTrimmed(objSB.destination.tarjeta))))
                        } else {
                            // Mirrors the length test in toSendAccountRequest: anything but 13
                            // characters is shown as an account, 13 characters as a phone number.
                            if (decryptTrimmed(objSB.destination.tarjeta).length != 13) {
                                resume.add(ClsItemsResume().setTitleGroup("A qué cuenta envías")
                                    .setSubtitleOneConcept(if (!objSB.aliasText.isNullOrBlank()) TextFormatter.formatAlias(objSB.aliasText) else if (!objSB.aliasName.isNullOrBlank()) objSB.aliasName else "")
                                    .setTitleItem(objSB.aliasName ?: orNoDataLabel(objSB.destination.apPaterno))
                                    .setSubtitleThreeDescription(objSB.aliasName ?: orNoDataLabel(objSB.destination.apPaterno))
                                    .setSubtitleTwoDescription(objSB.destination.banco + StringFormatter.maskAccountLast4(decryptTrimmed(objSB.destination.tarjeta))))
                            } else {
                                resume.add(ClsItemsResume().setTitleGroup("A qué número envías")
                                    .setSubtitleOneConcept(if (!objSB.aliasText.isNullOrBlank()) TextFormatter.formatAlias(objSB.aliasText) else if (!objSB.aliasName.isNullOrBlank()) objSB.aliasName else "")
                                    .setTitleItem(objSB.aliasName ?: orNoDataLabel(objSB.destination.apPaterno))
                                    .setSubtitleThreeDescription(objSB.destination.banco)
                                    .setSubtitleTwoDescription(FormatUtils.formatNumber(decryptTrimmed(objSB.destination.tarjeta)!!)!!))
                            }
                        }
                    }
                    // The commission is always shown as a formatted zero.
                    resume.add(ClsItemsResume().setTitleGroup("Cuánto quieres enviar").setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setSubtitleThreeDescription(formattedAmountSB + "@AmountEdit")
                        .setSubtitleTwoConcept("Comisión")
                        .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(0.00) + "&"))
                    // The editable reference row appears only when isDradaTro is false and the
                    // bank id is not "127"; otherwise only the concept row is shown.
                    if (!objSB.isDradaTro && objSB.destination.idBanco != "127") {
                        resume.add(ClsItemsResume().setTitleGroup("Datos del envío").setImageResource(R.drawable.sds_icons_resumen)
                            .setSubtitleOneDescription("Referencia:")
                            .setSubtitleThreeDescription(objSB.referenceNumber + "@NumberEdit")
                            .setSubtitleTwoConcept("Concepto:")
                            .setSubtitleTwoDescription((if (!TextUtils.isEmpty(objSB.concept)) objSB.concept else "Sin concepto") + "@TextEdit")
                            .setIdFlowConcep("true"))
                    } else {
                        resume.add(ClsItemsResume().setTitleGroup("Datos del envío").setImageResource(R.drawable.sds_icons_resumen)
                            .setSubtitleTwoConcept("Concepto:")
                            .setSubtitleTwoDescription((if (objSB.concept.isNullOrEmpty()) "Sin concepto" else objSB.concept) + "@TextEdit")
                            .setIdFlowConcep("true"))
                    }
                }

                "3" -> {
                    // The flow-"3" type is chosen from the raw JSON text, matching only these two
                    // spellings; the caller must have parsed objFrequent with the same choice or
                    // the cast below throws.
                    val hasAzteca = jsonShorcut.contains("BANCO AZTECA") || jsonShorcut.contains("Banco Azteca")
                    if (hasAzteca) {
                        // Reads amount, while toSendPhoneRequest fills amountText, so the value
                        // shown depends on what the parsed JSON put in this field.
                        val objAz = objFrequent as PhoneTransferRequest
                        val amountCentsAz = decryptTrimmed(objAz.amount)
                        val amountAz = if (amountCentsAz.length >= 2) amountCentsAz.substring(0, amountCentsAz.length - 2) + "." + amountCentsAz.substring(amountCentsAz.length - 2) else "0.0"
                        val formattedAmountAz = StringFormatter.formatUsdCurrency(amountAz.toDouble())
                        resume.add(ClsItemsResume().setTitleGroup("Desde qué cuenta envías&").setImageResource(R.drawable.sds_icons_card)
                            .setTitleItem(if (!TextUtils.isEmpty(accountProduct.alias)) accountProduct.alias + StringFormatter.maskCardLast4(accountProduct.accountNumber)
                            else accountProduct.description + StringFormatter.maskCardLast4(accountProduct.accountNumber))
                            .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(accountProduct.doubleBalance) + "&"))
                        resume.add(ClsItemsResume().setTitleGroup("A qué número envías")
                            .setSubtitleOneConcept(if (!objAz.alias.isNullOrBlank()) objAz.alias else "")
                            .setSubtitleThreeDescription("Banco Azteca")
                            .setImageResource(R.drawable.ic_logo_baz_circle)
                            .setTitleItem(if (!objAz.alias.isNullOrBlank()) orNoDataLabel(objAz.alias) else "")
                            .setSubtitleTwoDescription(StringFormatter.maskCardLast4(Utils.formatPhone(decryptTrimmed(objAz.destinations[0])))))
                        resume.add(ClsItemsResume().setTitleGroup("Cuánto quieres enviar").setImageResource(R.drawable.sds_icons_enviar_recibir)
                            .setSubtitleThreeDescription(formattedAmountAz + "@AmountEdit")
                            .setSubtitleTwoConcept("Comision")
                            .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(0.00) + "&"))
                        resume.add(ClsItemsResume().setTitleGroup("Datos del envío").setImageResource(R.drawable.sds_icons_resumen)
                            .setSubtitleThreeDescription("Concepto")
                            .setSubtitleTwoDescription((if (TextUtils.isEmpty(objAz.description)) "Sin concepto" else objAz.description) + "@TextEdit")
                            .setIdFlowConcep("true"))
                    } else {
                        // Phone transfers whose JSON lacks both spellings are handled as a
                        // SendMoneyRequest, showing its alias, bank and masked phone.
                        val objPhone = objFrequent as SendMoneyRequest
                        val amountCentsPhone = decryptTrimmed(objPhone.amount)
                        val amountPhone = if (amountCentsPhone.length >= 2) amountCentsPhone.substring(0, amountCentsPhone.length - 2) + "." + amountCentsPhone.substring(amountCentsPhone.length - 2) else "0.0"
                        val formattedAmountPhone = StringFormatter.formatUsdCurrency(amountPhone.toDouble())
                        resume.add(ClsItemsResume().setTitleGroup("Desde qué cuenta envías&").setImageResource(R.drawable.sds_icons_card)
                            .setTitleItem(if (!TextUtils.isEmpty(accountProduct.alias)) accountProduct.alias + StringFormatter.maskCardLast4(accountProduct.accountNumber)
                            else accountProduct.description + StringFormatter.maskCardLast4(accountProduct.accountNumber))
                            .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(accountProduct.doubleBalance) + "&"))
                        resume.add(ClsItemsResume().setTitleGroup("A qué número envías")
                            .setSubtitleOneConcept(if (!objPhone.aliasText.isNullOrBlank()) TextFormatter.formatAlias(objPhone.aliasText)
                                                   else if (!objPhone.aliasName.isNullOrBlank()) objPhone.aliasName else "")
                            .setTitleItem(if (!objPhone.aliasText.isNullOrBlank()) objPhone.aliasText
                                          else if (!objPhone.aliasName.isNullOrBlank()) orNoDataLabel(objPhone.aliasName) else "")
                            .setSubtitleThreeDescription(objPhone.destination.banco)
                            .setSubtitleTwoDescription(StringFormatter.maskCardLast4(Utils.formatPhone(decryptTrimmed(objPhone.destination.tarjeta)))))
                        resume.add(ClsItemsResume().setTitleGroup("Cuánto quieres enviar").setImageResource(R.drawable.sds_icons_enviar_recibir)
                            .setSubtitleThreeDescription(formattedAmountPhone + "@AmountEdit")
                            .setSubtitleTwoConcept("Comision")
                            .setSubtitleTwoDescription(StringFormatter.formatUsdCurrency(0.00) + "&"))
                        // Unlike the first phone branch, this one also offers an editable
                        // reference taken from referenceNumber.
                        resume.add(ClsItemsResume().setTitleGroup("Datos del envío").setImageResource(R.drawable.sds_icons_resumen)
                            .setSubtitleOneDescription("Referencia:")
                            .setSubtitleThreeDescription(objPhone.referenceNumber + "@NumberEdit")
                            .setSubtitleTwoConcept("Concepto")
                            .setSubtitleTwoDescription((if (objPhone.concept.isNullOrEmpty()) "Sin concepto" else objPhone.concept) + "@TextEdit")
                            .setIdFlowConcep("true"))
                    }
                }

                "17" -> {
                    // The top-up amount is shown as stored, with no cents conversion: "50" becomes
                    // "$50 Pesos", and a blank amount becomes "$0.00 Pesos".
                    val objRecharge = objFrequent as RechargeParams
                    resume.add(ClsItemsResume().setTitleGroup(context.getString(R.string.lbl_message_origin_account_purchase)).setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(if (!TextUtils.isEmpty(accountProduct.alias)) accountProduct.alias else accountProduct.description)
                        .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(accountProduct.doubleBalance) + "&"))
                    // alias is trimmed without a null check, so a RechargeParams with a null alias
                    // throws here; toAirtimeRequest always fills it, with an empty string at
                    // worst.
                    resume.add(ClsItemsResume().setTitleGroup(context.getString(R.string.lbl_message_question_num_recharge))
                        .setSubtitleOneConcept(if (objRecharge.alias.trim().isNotEmpty()) objRecharge.alias else "S/D")
                        .setSubtitleThreeDescription(if (objRecharge.alias.trim().isNotEmpty()) objRecharge.alias else "S/D")
                        .setSubtitleTwoDescription(Utils.formatPhone(decryptTrimmed(objRecharge.phone))))
                    resume.add(ClsItemsResume().setTitleGroup(context.getString(R.string.lbl_message_concept_recharge))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setSubtitleOneDescription("$" + (if (objRecharge.amount.trim().isNotEmpty()) objRecharge.amount + " Pesos" else "0.00 Pesos"))
                        .setSubtitleTwoDescription("@EditSpinner"))
                    // The last row shows the company as its concept under a fixed store label from
                    // resources.
                    resume.add(ClsItemsResume().setTitleGroup(context.getString(R.string.lbl_message_info_data_purchase))
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setSubtitleThreeDescription(context.getString(R.string.lbl_message_info_store))
                        .setSubtitleTwoConcept(objRecharge.company))
                }

                else -> throw IllegalArgumentException()
            }
            // The list is a fresh ArrayList on each call, so the caller owns it and may change it.
            return resume
        }
    }
}
