package mx.com.dradatro.bancadigital.profile.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Code and description only, as they appear in the JSON.
 */
public class OperationInfo{

    // region Member Variables

     @SerializationFlags
     @SerializedName("codigoOperacion")
     int codigoOperacion;

     @SerializationFlags
     @SerializedName("descripcion")
     String descripcion;

     // endregion
}
