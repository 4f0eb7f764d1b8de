/*
 * Maps the JSON keys "codigoOperacion" and "descripcion" to package-private fields, with no
 * accessors.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationInfo{

    // region Member Variables

     @Expose
     @SerializedName("codigoOperacion")
     int codigoOperacion;

     @Expose
     @SerializedName("descripcion")
     String descripcion;

     // endregion
}
