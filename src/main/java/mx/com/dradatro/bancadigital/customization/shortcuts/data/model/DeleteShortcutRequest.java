/*
 * Carries a string id and an int operation type, serialized with Gson under the JSON names id and
 * tipoOperacion; the fields have setters only, and operationType is 0 until set.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DeleteShortcutRequest extends BaseRequest<DeleteShortcutRequest> {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("tipoOperacion")
    private int operationType;

    public void setId(String id) {
        this.id = id;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
