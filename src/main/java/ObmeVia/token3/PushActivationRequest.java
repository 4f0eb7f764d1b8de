/*
 * Gathers the values sent to activate push for a token: the token code, an application value, a
 * push id, an activation hash and a time stamp. Unlike the BaseRequest types, it extends nothing,
 * and its setters return void, so they cannot be chained. Gson writes each field under its key.
 */
package ObmeVia.token3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushActivationRequest {

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    @SerializedName("aplicacion")
    @Expose
    private String aplicacion;

    @SerializedName("pushId")
    @Expose
    private String pushId;

    @SerializedName("infoHashActivation")
    @Expose
    private String infoHashActivation;

    /**
     * The time stamp is taken as text, so the caller chooses its format.
     */
    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    public void setAplicacion  (String aplicacion){ this.aplicacion = aplicacion; }

    public void setInfoHashActivation  (String infoHashActivation){ this.infoHashActivation = infoHashActivation; }

    public void setPushId (String pushId){ this.pushId = pushId; }

    public void setTimeStamp (String timeStamp){ this.timeStamp = timeStamp; }

    public void setTokenCode (String tokenCode){ this.tokenCode = tokenCode; }
}
