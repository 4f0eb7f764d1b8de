/*
 * Gson response model extending BaseResponse that holds four serialized Clarification lists, one
 * per JSON key, plus a fifth list filled only through the setters. Fields stay null when their key
 * is missing from the JSON.
 */
package ObmeVia.clarification10;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification;

/**
 * clarifications model
 */

public class ClarificationsResponse extends BaseResponse {
    @SerializedName("aclaracionesPendientes")
    @Expose
    private ArrayList<Clarification> pending = null;

    @SerializedName("aclaracionesAtendidas")
    @Expose
    private ArrayList<Clarification> attended = null;

    @SerializedName("aclaracionesRechazadas")
    @Expose
    private ArrayList<Clarification> rejected = null;

    @SerializedName("aclaracionesRetenciones")
    @Expose
    private ArrayList<Clarification> retentions = null;
    private ArrayList<Clarification> clarifications = null;

    /**
     * Returns the setter-filled clarifications list; the deserialized pending list is read through
     * getPending2.
     */
    public ArrayList<Clarification> getPending() {
        return clarifications;
    }

    public ArrayList<Clarification> getAttended() {
        return attended;
    }

    public ArrayList<Clarification> getRejected() {
        return rejected;
    }

    public ArrayList<Clarification> getPending2() {
        return pending;
    }

    public ArrayList<Clarification> getRetentions() {
        return retentions;
    }

    /** The merged list of every clarification (the same list setClarifications sets). */
    public ArrayList<Clarification> getAllClarifications() {
        return clarifications;
    }

    /**
     * Both setters write the same field, so the last one called wins.
     */
    public void setAllClarifications(ArrayList<Clarification> clarifications) {
        this.clarifications = clarifications;
    }

    public void setClarifications(ArrayList<Clarification> clarifications) {
        this.clarifications = clarifications;
    }
}
