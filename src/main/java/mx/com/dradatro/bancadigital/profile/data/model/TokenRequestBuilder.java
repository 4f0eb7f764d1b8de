/*
 * Holds a token request's timestamp, application and token code. Each value is set by a chained
 * with-method that returns this, and the Expose and SerializedName marks give the JSON keys these
 * fields map to.
 */
package mx.com.dradatro.bancadigital.profile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenRequestBuilder {

    private  @Expose @SerializedName("timeStamp")
    String timeStamp;

    protected  @Expose @SerializedName("aplicacion")
    String aplicacion;


    protected  @Expose @SerializedName("tokenCode")
    String tokenCode;


    public TokenRequestBuilder withAplicacion(String value){
        aplicacion =value;
        return  this;
    }

    public TokenRequestBuilder withTimeStamp(String value){
        timeStamp = value;
        return  this;
    }


    public TokenRequestBuilder withTokenCode(String values){
        tokenCode =values;
        return this;
    }


}
