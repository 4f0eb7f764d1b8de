/*
 * Wraps the list of quote options that a quote call returns, adding it to BaseResponse's fields.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ObmeVia.model6.BaseResponse;

public class CotizacionTazResponse extends BaseResponse {

    /**
     * This field has no initializer, so it is null when the key is absent.
     */
    @Expose
    @SerializedName("cotizacionTarjetaAzteca")
    private ArrayList<CotizacionTaz> cotizaciones;


    public ArrayList<CotizacionTaz> getCotizaciones() {
        return cotizaciones;
    }
}
