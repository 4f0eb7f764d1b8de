/*
 * Gson body for the application-id update call, carrying a timestamp, the ICU, a token and the
 * device id under the keys given in the annotations.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class LenddoApplicationIdRequest extends BaseRequest<LenddoApplicationIdRequest> {

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    /**
     * Sent under the upper-case key "ICU", unlike the lower-case "icu" of the trigger request.
     */
    @Expose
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
