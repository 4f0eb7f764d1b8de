package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import ObmeVia.transfer3.TransferRequest

/** The origin account's name of the remittance operation, as the national steps read it. */
val TransferRequest.accountName: String
    get() = nameAccount
