package ObmeVia.verification;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Setters return this, so a request is built in one chain. Fields never set go out with Java
 * defaults: false, 0 or null.
 */
public class PushRegistrationRequest extends BaseRequest {
    @SerializedName("newCode")
    @SerializationFlags
    private boolean newCode;
    @SerializedName("oper")
    @SerializationFlags
    private long oper;
    /**
     * The JSON key is "pushID", with a capital D, unlike the field name.
     */
    @SerializedName("pushID")
    @SerializationFlags
    private String pushId;

    public PushRegistrationRequest setNewCode(boolean newCode) {
        this.newCode = newCode;
        return this;
    }

    public PushRegistrationRequest setOper(long oper) {
        this.oper = oper;
        return this;
    }

    public PushRegistrationRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }
}
