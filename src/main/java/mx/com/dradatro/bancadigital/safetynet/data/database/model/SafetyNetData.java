package mx.com.dradatro.bancadigital.safetynet.data.database.model;

import io.realm.RealmObject;
import io.realm.y3;

public class SafetyNetData  extends RealmObject implements y3 {

    private long id;

    private boolean ctsProfileMatch;
    private boolean basicIntegrity;
    private boolean isValidSignature;

    public SafetyNetData() {

    }

    public boolean isBasicIntegrity() {

        return z9();

    }

    public boolean isCtsProfileMatch() {

        return A3();

    }

    public SafetyNetData setBasicIntegrity( boolean basicIntegrity ) {

        E7( basicIntegrity );
        return this;

    }

    public SafetyNetData setCtsProfileMatch( boolean ctsProfileMatch ) {

        b5( ctsProfileMatch );
        return this;

    }

    public SafetyNetData setId( long id ) {

        b( id );
        return this;

    }

    @Override
    public boolean z9() {

        return basicIntegrity;

    }

    @Override
    public boolean A3() {

        return ctsProfileMatch;

    }

    @Override
    public boolean y7() {

        return isValidSignature;

    }

    @Override
    public void E7( boolean basicIntegrity ) {

        this.basicIntegrity = basicIntegrity;

    }

    @Override
    public void b5( boolean ctsProfileMatch ) {

        this.ctsProfileMatch = ctsProfileMatch;

    }

    @Override
    public void n9( boolean isValidSignature ) {

        this.isValidSignature = isValidSignature;

    }

    @Override
    public void b( long id ) {

        this.id = id;

    }

    @Override
    public long a() {

        return id;

    }

    @Override
    public String toString() {

        return "SafetyNetData{"
                + "id="
                + a()
                + ", ctsProfileMatch="
                + A3()
                + ", basicIntegrity="
                + z9()
                + ", isValidSignature="
                + y7()
                + '}';

    }
}
