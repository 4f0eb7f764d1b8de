/*
 * Adds timeStamp and aplicacion keys, both @Expose, to the BaseResponse fields. Only aplicacion
 * has a writer, withAplicacion, which returns this for chaining. timeStamp stays null unless set
 * by reflection.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import ObmeVia.model6.BaseResponse;

public class ApplicationRequestHeader extends BaseResponse {
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName("aplicacion")
    private String aplicacion;

    public ApplicationRequestHeader withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }
}
