package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper; lstMD00 starts as an empty list so a missing key still gives callers a
 * non-null value.
 */
public class CashProvisionExecuteTDCTAZResponse extends BaseResponse implements Serializable {

    @c("lstMD00")
    @a_2
    private List<TransferResult> lstMD00 = new ArrayList<>();

    public List<TransferResult> getLstMD00() { return lstMD00;}
}
