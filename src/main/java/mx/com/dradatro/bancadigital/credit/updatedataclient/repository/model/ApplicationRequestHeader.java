package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import ObmeVia.annotations.JsonName;
import ObmeVia.annotations.SerializationFlags;
import ObmeVia.model.BaseResponse;

/**
 * Request header built on BaseResponse. Only aplicacion can be set here, while timeStamp comes
 * only from the JSON layer.
 */
public class ApplicationRequestHeader extends BaseResponse {
    @SerializationFlags
    @JsonName("timeStamp")
    private String timeStamp;

    @SerializationFlags
    @JsonName("aplicacion")
    private String aplicacion;

    /**
     * Returns this so callers can chain it.
     */
    public ApplicationRequestHeader withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }
}
