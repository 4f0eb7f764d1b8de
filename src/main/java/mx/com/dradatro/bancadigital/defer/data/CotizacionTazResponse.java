package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import ObmeVia.json.SerializedName;

import java.util.ArrayList;

import ObmeVia.base.BaseResponse;

/**
 * Quotes come from the key cotizacionTarjetaAzteca; the list is null if that key is missing.
 */
public class CotizacionTazResponse extends BaseResponse {

    @Expose
    @SerializedName("cotizacionTarjetaAzteca")
    private ArrayList<CotizacionTaz> cotizaciones;


    public ArrayList<CotizacionTaz> getCotizaciones() {
        return cotizaciones;
    }
}
