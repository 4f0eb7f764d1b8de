package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import java.util.List;

/**
 * detProdAbn defaults to null rather than an empty list, so callers must check for null before
 * iterating.
 */
public class AbonoSummary {

    @c("fechaAbono")
    @a_2
    private String fechaAbono;

    @c("totalAbono")
    @a_2
    private double totalAbono;

    @c("detProdAbn")
    @a_2
    private List<ProductSummary> detProdAbn = null;

    public List<ProductSummary> getDetProdAbn() { return detProdAbn; }
}
