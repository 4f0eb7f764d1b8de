/*
 * Adds a single "data" object to BaseResponse, which Gson maps into RendirSolicitudAdvanceData.
 * getData returns null when that key is absent.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import ObmeVia.model6.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RendirSolicitudAdvanceResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private RendirSolicitudAdvanceData data;

    public RendirSolicitudAdvanceData getData() {
        return data;
    }
}
