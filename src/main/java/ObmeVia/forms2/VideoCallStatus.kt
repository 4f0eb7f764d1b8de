/*
 * Reports a video-call-in-progress flag read from JSON. A null result means the key was absent,
 * which callers must tell apart from false.
 */
package ObmeVia.forms2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class VideoCallStatus: BaseResponse() {

  @Expose
  @SerializedName("videollamadaEnAtencion")
  private var videoCallInProgress: Boolean? = null

  fun getVideoCallInProgress(): Boolean? {
    return videoCallInProgress
  }

}
