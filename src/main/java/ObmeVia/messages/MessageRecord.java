/*
 * Models a message record that Gson serializes under the keys idMensaje, idRegistro, status and
 * timeStamp. Fields are filled either by plain setters or by with-methods that set the value and
 * return this for chaining. The boxed Integer fields stay null until they are set, so an unset id
 * or status can be told apart from zero.
 */
package ObmeVia.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class MessageRecord extends BaseRequest<MessageRecord> {
    @SerializedName("idMensaje")
    @Expose
    private String messageId;

    @SerializedName("idRegistro")
    @Expose
    private Integer registryId;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Kept as a string in whatever format the caller passes. No parsing happens here.
     */
    @SerializedName("timeStamp")
    @Expose
    private String timestamp;

    public String getMessageId() {
        return this.messageId;
    }

    public Integer getRegistryId() {
        return this.registryId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setMessageId(String id) {
        this.messageId = id;
    }

    public void setRegistryId(Integer idRegistro){
        this.registryId = idRegistro;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public MessageRecord withMessageId(String messageId){
        this.messageId = messageId;
        return this;
    }

    public MessageRecord withRegistryId(Integer registryId) {
        this.registryId =registryId;
        return this;
    }

    public MessageRecord withStatus(Integer status){
        this.status = status;
        return this;
    }

    public MessageRecord withTimestamp(String timestamp){
        this.timestamp = timestamp;
        return this;
    }
}
