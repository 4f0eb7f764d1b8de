package ObmeVia.model3;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.o3;

/**
 * Operation code and description stored in Realm. The with methods route through the interface
 * accessors so a managed proxy can override them.
 */
public class OperationModel extends RealmObject implements o3 {

    private long operationCode;
    private String description;

    public OperationModel(){
        // Managed proxies need their object context prepared on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through w9 rather than the field, so a managed proxy returns its stored value.
     */
    public String getDescription() {
        return this.w9();
    }

    /**
     * Returns this so calls can be chained, as the mapper does.
     */
    public OperationModel withDescription(String description) {
        this.s7(description);
        return this;
    }

    /**
     * Returns this so calls can be chained.
     */
    public OperationModel withOperationCode(long operationCode) {
        this.b(operationCode);
        return this;
    }

    @Override
    public long a() {
        return this.operationCode;
    }

    @Override
    public void b(long id) {
        this.operationCode = id;
    }

    @Override
    public void s7(String description) {
        this.description = description;
    }

    @Override
    public String w9() {
        return this.description;
    }
}
