package com.dradatro.basaair.basamodels

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Holds its own action separate from message.action.
 */
data class SocketConnectionModel(@field:a_2
                                  @field:c("action")
                                  val action: String,
                                  @field:a_2
                                  @field:c("message")
                                  val message: ConnectionInfoModel) {
    /**
     * Embeds the message's own toString output.
     */
    override fun toString(): String {
        return "BASASocketConnectionModel(action=$action, message=$message)"
    }
}
