package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Its only field has no setter here, so "timeStamp" stays null unless set through other code.
 */
public class TimeStampRequest extends BaseRequest {
    @SerializedName("timeStamp")
    @SerializationFlags()
    private String timeStamp;
}
