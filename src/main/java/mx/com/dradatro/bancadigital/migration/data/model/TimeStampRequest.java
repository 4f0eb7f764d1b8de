/*
 * Request that adds one exposed field, written under the JSON key timeStamp, to what BaseRequest
 * carries.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TimeStampRequest extends BaseRequest<TimeStampRequest> {
    @SerializedName("timeStamp")
    @Expose()
    private String timeStamp;
}
