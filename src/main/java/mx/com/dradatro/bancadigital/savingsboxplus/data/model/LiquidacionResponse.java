/*
 * Response read from JSON holding a settlement date as text, returned unparsed by its getter, or
 * null when the response omits it.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class LiquidacionResponse extends BaseResponse {

    @Expose
    @SerializedName("fechaLiquidacion")
    private String fechaLiquidacion;

    public String getFechaLiquidacion() {
        return fechaLiquidacion;
    }

}
