package ObmeVia.messages;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Request body holding a message registry id.
 */
public class MessageStatus extends BaseRequest<MessageStatus> {
    @SerializedName("idRegistroMensaje")
    @SerializationFlags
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
