package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * The three lists default to empty so they are not null when their keys are missing; mensaje has
 * no getter.
 */
public class MultiListResponse extends BaseResponse {

    @c("mensaje")
    @a_2
    private String mensaje;

    @c("respuesta")
    @a_2
    private List<DebtBalance> respuesta = new ArrayList<>();

    @c("datoRsp")
    @a_2
    private List<ProductPaymentInfo> datoRsp = new ArrayList<>();

    @c("datoRsp1")
    @a_2
    private List<CardStatement> datoRsp1 = new ArrayList<>();

    public List<ProductPaymentInfo> getDatoRsp() { return datoRsp; }
    public List<CardStatement> getDatoRsp1() { return datoRsp1; }
    public List<DebtBalance> getRespuesta() { return respuesta; }
}
