package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import ObmeVia.transfer3.TransferRequest

/*
 * The remittance operation (the router's getOperationType()) read through getter names, as the
 * send-remittance steps and ticket read it.
 */

fun TransferRequest.getAccountName(): String = nameAccount

fun TransferRequest.getAmountAccount(): String = amountAccount

fun TransferRequest.getBeneficiaryName(): String = name

fun TransferRequest.getReason(): String = reason

fun TransferRequest.getRelation(): String = relation

fun TransferRequest.getCountry(): String = country

fun TransferRequest.getAmountSend(): String = amountSend

fun TransferRequest.getMtcn(): String = mtcn

fun TransferRequest.getFolio(): String = folio

val TransferRequest.beneficiaryName: String
    @JvmName("beneficiaryNameOf") get() = name

/* The router's catalogs and operation as properties, as the security-data step reads them. */

val ObmeVia.remesasui.RemesasRouter.operationType: TransferRequest
    get() = getOperationType()

val ObmeVia.remesasui.RemesasRouter.paymentMethods: ArrayList<ObmeVia.transfer3.TransactionReason>
    get() = getPaymentMethods()

val ObmeVia.remesasui.RemesasRouter.categories: ArrayList<ObmeVia.transfer3.DestinationCountry>
    get() = getCategories()

val ObmeVia.remesasui.RemesasRouter.origins: ArrayList<ObmeVia.transfer3.Relationship2>
    get() = getOrigins()
