package ObmeVia.token3;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Request body for push activation; each field is written under the JSON key named in its
 * annotation, so renaming a field is safe but changing an annotation value changes the wire
 * format.
 */
public class PushActivationRequest {

    @SerializedName("tokenCode")
    @SerializationFlags
    private String tokenCode;

    @SerializedName("aplicacion")
    @SerializationFlags
    private String aplicacion;

    @SerializedName("pushId")
    @SerializationFlags
    private String pushId;

    @SerializedName("infoHashActivation")
    @SerializationFlags
    private String infoHashActivation;

    @SerializedName("timeStamp")
    @SerializationFlags
    private String timeStamp;

    /**
     * Setters return nothing, so unlike the account request classes these calls cannot be chained.
     */
    public void setAplicacion  (String aplicacion){ this.aplicacion = aplicacion; }

    public void setInfoHashActivation  (String infoHashActivation){ this.infoHashActivation = infoHashActivation; }

    public void setPushId (String pushId){ this.pushId = pushId; }

    public void setTimeStamp (String timeStamp){ this.timeStamp = timeStamp; }

    public void setTokenCode (String tokenCode){ this.tokenCode = tokenCode; }
}
