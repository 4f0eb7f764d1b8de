/*
 * Collects the common request fields opcion, aplicacion, tokenCode and cuentas through chained
 * with-setters and renders them as JSON in toString. Each setter returns this cast to T, so a
 * subclass can keep chaining its own setters after these.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.accounts.Account2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationBuilder<T extends OperationBuilder> {

    protected  @Expose @SerializedName("opcion")
    String opcion;

    protected  @Expose @SerializedName("aplicacion")
    String aplicacion;


    protected  @Expose @SerializedName("tokenCode")
    String tokenCode;

    protected @Expose @SerializedName("cuentas")
    List<Account2> cuentas;

    public T withAplicacion(String value){
        aplicacion =value;
        return (T) this;
    }

    public T withCuentas(List<Account2> values){
        cuentas=values;
        return (T) this;
    }

    public T withOpcion(String values){
        opcion =values;
        return (T) this;
    }

    public T withTokenCode(String values){
        tokenCode =values;
        return (T) this;
    }

    @Override
    public String toString() {
        // Only fields marked with Expose are written, and a new Gson is built on every call. Null
        // fields are left out, since Gson omits nulls by default.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
