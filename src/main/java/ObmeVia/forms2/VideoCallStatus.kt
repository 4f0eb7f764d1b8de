package ObmeVia.forms2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * The flag is null, not false, when "videollamadaEnAtencion" is missing.
 */
class VideoCallStatus: BaseResponse() {

  @SerializationFlags
  @SerializedName("videollamadaEnAtencion")
  private var videoCallInProgress: Boolean? = null

  fun getVideoCallInProgress(): Boolean? {
    return videoCallInProgress
  }

}
