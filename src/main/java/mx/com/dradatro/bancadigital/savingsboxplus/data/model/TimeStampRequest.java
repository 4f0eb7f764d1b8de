/*
 * Request body with one timestamp as text under "timeStamp"; its setter returns the request so it
 * can chain.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TimeStampRequest extends BaseRequest<TimeStampRequest>{

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;


    public TimeStampRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
