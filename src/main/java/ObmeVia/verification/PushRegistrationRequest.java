/*
 * Fluent request on the advisor2 BaseRequest with a newCode flag, an oper number and a push id
 * under "pushID"; each setter returns this for chaining.
 */
package ObmeVia.verification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class PushRegistrationRequest extends BaseRequest<PushRegistrationRequest> {
    /**
     * Primitive boolean and long fields are always written, as false and 0 when unset, while an
     * unset pushId stays null.
     */
    @SerializedName("newCode")
    @Expose
    private boolean newCode;
    @SerializedName("oper")
    @Expose
    private long oper;
    @SerializedName("pushID")
    @Expose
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
