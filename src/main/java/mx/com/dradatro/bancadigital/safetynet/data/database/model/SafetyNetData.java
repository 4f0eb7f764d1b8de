/*
 * Realm model holding the outcome of one SafetyNet check: a numeric id plus the basicIntegrity,
 * ctsProfileMatch and isValidSignature flags. Public getters and fluent setters go through the
 * realmGet$/realmSet$ accessors of the Realm proxy interface, and here those accessors just read
 * and write the private fields. Because the setters return this, a record can be built in one
 * chained expression, as the repository does. isValidSignature has proxy accessors and appears in
 * toString, but it has no public getter or setter.
 */
package mx.com.dradatro.bancadigital.safetynet.data.database.model;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_safetynet_data_database_model_SafetyNetDataRealmProxyInterface;

public class SafetyNetData  extends RealmObject implements mx_com_dradatro_bancadigital_safetynet_data_database_model_SafetyNetDataRealmProxyInterface {

    /**
     * Record key; the repository always writes and reads id 1.
     */
    private long id;

    private boolean ctsProfileMatch;
    private boolean basicIntegrity;
    private boolean isValidSignature;

    /**
     * Realm model classes need a no-argument constructor to create instances.
     */
    public SafetyNetData() {

    }

    public boolean isBasicIntegrity() {

        return realmGet$basicIntegrity();

    }

    public boolean isCtsProfileMatch() {

        return realmGet$ctsProfileMatch();

    }

    /**
     * Fluent setter: it writes through realmSet$ and returns this so calls can be chained.
     */
    public SafetyNetData setBasicIntegrity( boolean basicIntegrity ) {

        realmSet$basicIntegrity( basicIntegrity );
        return this;

    }

    public SafetyNetData setCtsProfileMatch( boolean ctsProfileMatch ) {

        realmSet$ctsProfileMatch( ctsProfileMatch );
        return this;

    }

    public SafetyNetData setId( long id ) {

        realmSet$id( id );
        return this;

    }

    @Override
    public boolean realmGet$basicIntegrity() {

        return basicIntegrity;

    }

    @Override
    public boolean realmGet$ctsProfileMatch() {

        return ctsProfileMatch;

    }

    @Override
    public boolean realmGet$isValidSignature() {

        return isValidSignature;

    }

    @Override
    public void realmSet$basicIntegrity( boolean basicIntegrity ) {

        this.basicIntegrity = basicIntegrity;

    }

    @Override
    public void realmSet$ctsProfileMatch( boolean ctsProfileMatch ) {

        this.ctsProfileMatch = ctsProfileMatch;

    }

    @Override
    public void realmSet$isValidSignature( boolean isValidSignature ) {

        this.isValidSignature = isValidSignature;

    }

    @Override
    public void realmSet$id( long id ) {

        this.id = id;

    }

    @Override
    public long realmGet$id() {

        return id;

    }

    @Override
    public String toString() {

        return "SafetyNetData{"
                + "id="
                + realmGet$id()
                + ", ctsProfileMatch="
                + realmGet$ctsProfileMatch()
                + ", basicIntegrity="
                + realmGet$basicIntegrity()
                + ", isValidSignature="
                + realmGet$isValidSignature()
                + '}';

    }
}
