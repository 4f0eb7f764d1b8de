package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * respuesta defaults to empty; codigo and mensaje have no getters here.
 */
public class ResultResponse extends BaseResponse {

    @c("codigo")
    @a_2
    private String codigo;

    @c("respuesta")
    @a_2
    private List<OrderDetail3> respuesta = new ArrayList<>();

    @c("mensaje")
    @a_2
    private String mensaje;

    public List<OrderDetail3> getRespuesta() { return respuesta; }

}
