package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

public class AdnTriggerServiceRequest extends BaseRequest<AdnTriggerServiceRequest> {

    @SerializationFlags
    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializationFlags
    @SerializedName("icu")
    protected String icu;

    @SerializationFlags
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
