package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import ObmeVia.transfer3.TransferRequest

/** The origin account's name of the remittance operation, as the national steps read it. */
val TransferRequest.accountName: String
    get() = nameAccount

/** The national recipients of the router (getCatalogs()), as the recipients step reads them. */
val ObmeVia.remesasui.RemesasRouter.catalogs: ArrayList<ObmeVia.model5.Beneficiary2>
    get() = getCatalogs()
