/*
 * Wraps a BaseResponse around one "data" object, which Gson parses into RendirSolicitudData and
 * getData returns as is.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import ObmeVia.model6.BaseResponse;

public class RendirSolicitudResponse extends BaseResponse {

    @com.google.gson.annotations.SerializedName("data")
    @com.google.gson.annotations.Expose
    private RendirSolicitudData data;

    public RendirSolicitudData getData() {
        return data;
    }
}
