package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.util.List;

/**
 * lstMovimientosTAZ is null when the payload omits it, unlike the lists in other responses that
 * default to empty.
 */
public class MovementsSummaryResponse extends BaseResponse {

    @c("banderaResumen")
    @a_2
    private int banderaResumen;

    @c("lstMovimientosTAZ")
    @a_2
    private List<MovementEntry> lstMovimientosTAZ = null;

    public int getBanderaResumen() { return banderaResumen; }

    public List<MovementEntry> getLstMovimientosTAZ() { return lstMovimientosTAZ; }
}
