package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import ObmeVia.base.BaseResponse;

/**
 * Wraps the payload under the "data" key; getData returns null when the key is absent.
 */
public class RendirSolicitudResponse extends BaseResponse {

    @ObmeVia.t6.c("data")
    @ObmeVia.t6.a_2
    private RendirSolicitudData data;

    public RendirSolicitudData getData() {
        return data;
    }
}
