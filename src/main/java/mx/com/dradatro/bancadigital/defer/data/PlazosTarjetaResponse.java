/*
 * Reply carrying the list of available terms, mapped from JSON on top of BaseResponse.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ObmeVia.model6.BaseResponse;

public class PlazosTarjetaResponse extends BaseResponse{
    /**
     * This field has no initializer, so the getter returns null when the key is absent.
     */
    @Expose
    @SerializedName("plazosTarjetaAzteca")
    private ArrayList<PlazosTarjetaTaz> plazosTarjeta;

    public ArrayList<PlazosTarjetaTaz> getPlazosTarjeta() {
        return plazosTarjeta;
    }
}
