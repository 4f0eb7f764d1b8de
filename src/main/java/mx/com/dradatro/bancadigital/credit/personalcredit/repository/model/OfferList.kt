package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c
import java.util.ArrayList

/**
 * Offer code paired with its result list. The list may hold null entries, so readers must skip
 * them.
 */
class OfferList {

        @c("oferta")
        var offer: String = ""
        @c("listaResultados")
        var results: ArrayList<CreditDocuments?> = arrayListOf()
}
