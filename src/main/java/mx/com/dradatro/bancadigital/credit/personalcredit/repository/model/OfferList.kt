/*
 * Gson model that pairs an offer string with its result list, whose entries may be null.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class OfferList {

        @SerializedName("oferta")
        var offer: String = ""
        @SerializedName("listaResultados")
        var results: ArrayList<CreditDocuments?> = arrayListOf()
}
