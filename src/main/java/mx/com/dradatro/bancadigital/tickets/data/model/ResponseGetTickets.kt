/*
 * Gson model for the response of the ticket list request, with the stored tickets and paging data
 * next to the fields inherited from BaseResponse.
 */
package mx.com.dradatro.bancadigital.tickets.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSaveTicket

/**
 * Presenter converts ticketsAMostrar to Int and uses it as the page size, and the JSON key
 * "pagina" fills posicion.
 */
data class ResponseGetTickets(@Expose @SerializedName("listaTickets") var lstTickets: List<ModelSaveTicket> = ArrayList(),
                              @Expose @SerializedName("cuenta") var cuenta: String? = null,
                              @Expose @SerializedName("pagina") var posicion: String? = null,
                              @Expose @SerializedName("ticketsAMostrar") var ticketsAMostrar: String? = null,
                              @Expose @SerializedName("bandera") var bandera: Boolean? = null) : BaseResponse()
