package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.accounts.Account2;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.util.List;

/**
 * Self-typed fluent builder, so subclasses can chain with* calls and keep their own type.
 */
public class OperationBuilder<T extends OperationBuilder> {

    protected  @SerializationFlags @SerializedName("opcion")
    String opcion;

    protected  @SerializationFlags @SerializedName("aplicacion")
    String aplicacion;


    protected  @SerializationFlags @SerializedName("tokenCode")
    String tokenCode;

    protected @SerializationFlags @SerializedName("cuentas")
    List<Account2> cuentas;

    public T withAplicacion(String value){
        aplicacion =value;
        // Unchecked cast; it holds only when T is the actual runtime subclass.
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
        // The builder serializes itself through Gson, so its string form is the request JSON
        // rather than a debug dump.
        return new com.google.gson.f().c().b().r(this);
    }

}
