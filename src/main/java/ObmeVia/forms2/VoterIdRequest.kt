/*
 * Gathers voter-card fields (cic, elector key, registration and emission years, emission number
 * and ocr) as strings for a JSON request. Each setter returns the same instance for chaining, and
 * any field that is not set stays null.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class VoterIdRequest : BaseRequest<VoterIdRequest>() {

  @Expose
  @SerializedName("cic")
  private var cic: String? = null

  @Expose
  @SerializedName("claveElector")
  private var voterKey: String? = null

  /**
   * Years are kept as strings, so no numeric range or format is checked here.
   */
  @Expose
  @SerializedName("anioRegistro")
  private var registrationYear: String? = null

  @Expose
  @SerializedName("numeroEmision")
  private var emissionNumber: String? = null

  @Expose
  @SerializedName("ocr")
  private var ocr: String? = null

  @Expose
  @SerializedName("anioEmision")
  private var emissionYear: String? = null

  /**
   * The setters can be called in any order because none of them reads or depends on another field.
   */
  fun setEmissionYear(anioEmision: String): VoterIdRequest {
    emissionYear = anioEmision
    return this
  }

  fun setRegistrationYear(anioRegistro: String): VoterIdRequest {
    registrationYear = anioRegistro
    return this
  }

  fun setCic(cic: String): VoterIdRequest {
    this.cic = cic
    return this
  }

  fun setVoterKey(claveElector: String): VoterIdRequest {
    voterKey = claveElector
    return this
  }

  fun setEmissionNumber(numeroEmision: String): VoterIdRequest {
    emissionNumber = numeroEmision
    return this
  }

  fun setOcr(ocr: String): VoterIdRequest {
    this.ocr = ocr
    return this
  }
}
