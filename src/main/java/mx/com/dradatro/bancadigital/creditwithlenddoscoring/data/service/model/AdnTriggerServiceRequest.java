/*
 * Gson body for the message-trigger call; the timestamp, icu and token strings set through the
 * setters are serialized under the keys given in the annotations. BaseRequest is parameterized
 * with this class itself.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AdnTriggerServiceRequest extends BaseRequest<AdnTriggerServiceRequest> {

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName("icu")
    protected String icu;

    @Expose
    @SerializedName("token")
    protected String token;


    public String getIcu(){return icu;}

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public void setIcu(final String icu) {
        this.icu = icu;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
