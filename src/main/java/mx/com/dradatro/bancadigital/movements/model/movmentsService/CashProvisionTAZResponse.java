package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper; datoRsp defaults to an empty list, so it is not null when the key is absent.
 */
public class CashProvisionTAZResponse extends BaseResponse implements Serializable {

    @c("datoRsp")
    @a_2
    private List<InterestSummary> datoRsp = new ArrayList<>();

    public List<InterestSummary> getDatoRsp() { return datoRsp; }
}
