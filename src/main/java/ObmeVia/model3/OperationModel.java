/*
 * Realm model for an operation's numeric code and description. The with methods write through
 * realmSet$, so a managed proxy can intercept them, and they return this for chaining.
 */
package ObmeVia.model3;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_model3_OperationModelRealmProxyInterface;

public class OperationModel extends RealmObject implements ObmeVia_model3_OperationModelRealmProxyInterface {

    private long operationCode;
    private String description;

    /**
     * Only a generated proxy subclass passes the instanceof check. A plain new OperationModel()
     * skips the injection and stays unmanaged.
     */
    public OperationModel(){
        // Managed proxies need their object context prepared on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$description rather than the field, so a managed proxy returns its stored value.
     */
    public String getDescription() {
        return this.realmGet$description();
    }

    public OperationModel withDescription(String description) {
        this.realmSet$description(description);
        return this;
    }

    /**
     * Returns the same instance so it can be chained with withDescription, as the mapper does.
     */
    public OperationModel withOperationCode(long operationCode) {
        this.realmSet$operationCode(operationCode);
        return this;
    }

    @Override
    public long realmGet$operationCode() {
        return this.operationCode;
    }

    @Override
    public void realmSet$operationCode(long id) {
        this.operationCode = id;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }
}
