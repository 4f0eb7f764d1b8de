/*
 * Builds the request that names a flow for an employee and turns it into JSON text through
 * toString. Callers chain the with-methods, each setting one field and returning the same
 * instance, and then call toString.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

public class FlujoRequest {

    @com.google.gson.annotations.SerializedName("aplicacion")
    @com.google.gson.annotations.Expose
    protected String aplicacion;
    @com.google.gson.annotations.SerializedName("flujo")
    @com.google.gson.annotations.Expose
    private int flujo;
    @com.google.gson.annotations.SerializedName("numEmpleado")
    @com.google.gson.annotations.Expose
    private String numEmpleado;
    @com.google.gson.annotations.SerializedName("tokenCode")
    @com.google.gson.annotations.Expose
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
        // A new Gson is built on every call; it writes only @Expose fields and leaves out nulls,
        // so after withFlujo(2) alone the text is {"flujo":2}, and the int flujo appears as 0 even
        // when never set.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
