/*
 * Builds the JSON body for the front and back identity images along with their width, height,
 * format, crop, resolution and weights, all as strings. Each setter returns the same instance, so
 * calls can chain in any order before the object is serialized.
 */
package ObmeVia.forms2

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class IdImageRequest : BaseRequest<IdImageRequest>() {
  /**
   * Every field starts as an empty string rather than null, so Gson writes a value that was never
   * set under its key as an empty string instead of leaving the key out.
   */
  @SerializedName("fotografiaAnverso")
  private var frontImage: String = ""

  @SerializedName("fotografiaReverso")
  private var backImage: String = ""

  @SerializedName("width")
  private var width: String = ""

  @SerializedName("height")
  private var height: String = ""

  @SerializedName("imageFormat")
  private var imageFormat: String = ""

  @SerializedName("imagenRecortada")
  private var croppedImage: String = ""

  @SerializedName("resolucion")
  private var resolution: String = ""

  /**
   * The weights are strings like every other field, so no unit, numeric range or format is checked
   * here.
   */
  @SerializedName("pesoAnverso")
  private var frontWeight: String = ""

  @SerializedName("pesoReverso")
  private var backWeight: String = ""

  /**
   * Image content is taken as an already-prepared String and stored without any encoding or
   * validation.
   */
  fun setFrontImage(fotografiaAnverso: String): IdImageRequest {
    frontImage = fotografiaAnverso
    return this
  }

  fun setBackImage(fotografiaReverso: String): IdImageRequest {
    backImage = fotografiaReverso
    return this
  }

  fun setHeight(height: String): IdImageRequest {
    this.height = height
    return this
  }

  fun setImageFormat(imageFormat: String): IdImageRequest {
    this.imageFormat = imageFormat
    return this
  }

  fun setCroppedImage(imagenRecortada: String): IdImageRequest {
    croppedImage = imagenRecortada
    return this
  }

  fun setFrontWeight(pesoAnverso: String): IdImageRequest {
    frontWeight = pesoAnverso
    return this
  }

  fun setBackWeight(pesoReverso: String): IdImageRequest {
    backWeight = pesoReverso
    return this
  }

  fun setResolution(resolucion: String): IdImageRequest {
    resolution = resolucion
    return this
  }

  fun setWidth(width: String): IdImageRequest {
    this.width = width
    return this
  }
}
