/*
 * Pairs an action string with a ConnectionInfoModel message, which Gson maps to a JSON object with
 * that record nested under the message key.
 */
package com.dradatro.basaair.basamodels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocketConnectionModel(@field:Expose
                                  @field:SerializedName("action")
                                  val action: String,
                                  @field:Expose
                                  @field:SerializedName("message")
                                  val message: ConnectionInfoModel) {
    /**
     * Embeds message through ConnectionInfoModel's own toString, so the nested record prints in
     * its BASA-prefixed form.
     */
    override fun toString(): String {
        return "BASASocketConnectionModel(action=$action, message=$message)"
    }
}
