package mx.com.dradatro.bancadigital.creditpayroll.data.model;

/**
 * Stands alone rather than extending BaseRequest, so it declares its own aplicacion and tokenCode
 * fields.
 */
public class FlujoRequest {

    @ObmeVia.t6.c("aplicacion")
    @ObmeVia.t6.a_2
    protected String aplicacion;
    /**
     * A primitive int, so an unset flow is sent as 0, not omitted.
     */
    @ObmeVia.t6.c("flujo")
    @ObmeVia.t6.a_2
    private int flujo;
    @ObmeVia.t6.c("numEmpleado")
    @ObmeVia.t6.a_2
    private String numEmpleado;
    @ObmeVia.t6.c("tokenCode")
    @ObmeVia.t6.a_2
    protected String tokenCode;

    public FlujoRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public FlujoRequest withFlujo(int flujo) {
        this.flujo = flujo;
        return this;
    }

    public FlujoRequest withNumEmpleado(String nEmpleado) {
        this.numEmpleado = nEmpleado;
        return this;
    }

    public FlujoRequest withTokenCode(String tokenCode){
        this.tokenCode = tokenCode;
        return this;
    }

    // JSON form of this request, built through the app's shrunk Gson builder
    @Override
    public String toString() {
        return new com.google.gson.f().c().b().r(this);
    }
}
