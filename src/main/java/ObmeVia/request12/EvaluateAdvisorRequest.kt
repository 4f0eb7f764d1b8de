/*
 * Holds request fields whose JSON keys come from each SerializedName, not from the Kotlin names,
 * so renaming a property keeps the wire format.
 */
package ObmeVia.request12

import com.google.gson.annotations.SerializedName

/**
 * Outside code can't read these private values; Gson reaches them by reflection, always writes
 * qualification, which defaults to 0, and by default leaves null strings out.
 */
data class EvaluateAdvisorRequest (
                                  @SerializedName("tokenCode")
                                  private val tokenCode: String? = null,
                                  @SerializedName("aplicacion")
                                  private val application: String? = null,
                                  @SerializedName("icu")
                                  private val icu: String? = null,
                                  @SerializedName("calificacion")
                                  private val qualification: Int = 0,
                                  @SerializedName("idMensaje")
                                  private val idMessage: String? = null,
                                  @SerializedName("comentarios")
                                  private val comentarios: String? = null)
