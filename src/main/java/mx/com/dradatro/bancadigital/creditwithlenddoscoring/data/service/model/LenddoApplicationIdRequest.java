package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

public class LenddoApplicationIdRequest extends BaseRequest<LenddoApplicationIdRequest> {

    @SerializationFlags
    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializationFlags
    @SerializedName("ICU")
    protected String icu;

    @SerializedName("token")
    protected String token;

    @SerializedName("idMovil")
    protected String deviceId;

    public String getDeviceId(){ return deviceId; }

    public String getIcu(){return icu;}

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(final String deviceId){ this.deviceId = deviceId; }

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
