/*
 * Wraps a single message registry id, sent as idRegistroMensaje. The field is a primitive int, so
 * it serializes as 0 until a setter assigns it.
 */
package ObmeVia.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class MessageStatus extends BaseRequest<MessageStatus> {
    @SerializedName("idRegistroMensaje")
    @Expose
    private int messageId;

    public int getMessageId() {
        return this.messageId;
    }

    public void setMessageId(int idMessage) {
        this.messageId = idMessage;
    }

    public MessageStatus withMessageId(int idMessage) {
        this.messageId = idMessage;
        return this;
    }
}
