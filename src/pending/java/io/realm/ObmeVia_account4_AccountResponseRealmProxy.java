/*
 * Maps AccountResponse objects onto rows of the Realm table named AccountResponse. a_2 holds the
 * 19 column keys, me() builds the matching schema once into R, and each getter and setter reads or
 * writes the row reached through the ProxyState T using those keys. The static methods move data
 * between plain and stored objects. je chooses between returning the object unchanged, rewriting
 * the row with the same id through re, or creating a row through ie; oe and pe write objects
 * straight into the table by primary key; le builds a detached copy down to a depth limit. Links
 * and Account2 lists go to the other classes' matching methods with one shared identity map, which
 * is filled before any link is followed.
 */
package io.realm;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.Address2;
import ObmeVia.account4.CardAccount;
import ObmeVia.account4.ContractReport;
import ObmeVia.account4.CreditCapacity;
import ObmeVia.account4.PawnLoanBalances;
import ObmeVia.account4.PensionSavings;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends AccountResponse so that a stored row can be passed wherever the model type is expected.
 * No accessor override calls super, so every property is read from or written to the row and never
 * to the superclass's own state.
 */
public class ObmeVia_account4_AccountResponseRealmProxy extends AccountResponse
    implements RealmObjectProxy, ObmeVia_account4_AccountResponseRealmProxyInterface {

    /**
     * Holds one column key per stored property, looked up by name in the AccountResponse schema.
     * The fields e to w follow the property order of me(): e is codigoOperacion, i is the primary
     * key id, and w is saldosPrestaPrenda. Every accessor and static writer below takes its column
     * key from an instance of this class.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;
        long m;
        long n;
        long o;
        long p;
        long q;
        long r;
        long s;
        long t;
        long u;
        long v;
        long w;

        a_2(OsSchemaInfo schemaInfo) {
            // 19 equals the number of key fields e through w and the number of properties declared
            // in me(). Adding a stored property means changing all three together, plus the copy
            // in b.
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AccountResponse");
            this.e = a("codigoOperacion", "codigoOperacion", objectSchemaInfo);
            this.f = a("descripcion", "descripcion", objectSchemaInfo);
            this.g = a("folio", "folio", objectSchemaInfo);
            this.h = a("tokenCode", "tokenCode", objectSchemaInfo);
            this.i = a("id", "id", objectSchemaInfo);
            this.j = a("tarjeta", "tarjeta", objectSchemaInfo);
            this.k = a("reportos", "reportos", objectSchemaInfo);
            this.l = a("cuentas", "cuentas", objectSchemaInfo);
            this.m = a("divisas", "divisas", objectSchemaInfo);
            this.n = a("saldoCredito", "saldoCredito", objectSchemaInfo);
            this.o = a("saldoTotal", "saldoTotal", objectSchemaInfo);
            this.p = a("saldoTotalRetenido", "saldoTotalRetenido", objectSchemaInfo);
            this.q = a("totalDivisas", "totalDivisas", objectSchemaInfo);
            this.r = a("totalRetDivisas", "totalRetDivisas", objectSchemaInfo);
            this.s = a("saldosAfore", "saldosAfore", objectSchemaInfo);
            this.t = a("corporativasDebito", "corporativasDebito", objectSchemaInfo);
            this.u = a("domicilioUsr", "domicilioUsr", objectSchemaInfo);
            this.v = a("messageCte", "messageCte", objectSchemaInfo);
            this.w = a("saldosPrestaPrenda", "saldosPrestaPrenda", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 src1 = (a_2) src;
            final a_2 dst1 = (a_2) dst;
            dst1.e = src1.e;
            dst1.f = src1.f;
            dst1.g = src1.g;
            dst1.h = src1.h;
            dst1.i = src1.i;
            dst1.j = src1.j;
            dst1.k = src1.k;
            dst1.l = src1.l;
            dst1.m = src1.m;
            dst1.n = src1.n;
            dst1.o = src1.o;
            dst1.p = src1.p;
            dst1.q = src1.q;
            dst1.r = src1.r;
            dst1.s = src1.s;
            dst1.t = src1.t;
            dst1.u = src1.u;
            dst1.v = src1.v;
            dst1.w = src1.w;
        }
    }

    /**
     * Built once when the class is loaded and returned by ne(). It declares the same 19 property
     * names that the a_2 constructor looks up, so the two lists must stay in step.
     */
    private static final OsObjectSchemaInfo R = me();

    /**
     * Column keys for this object's table, cast from the context in Na(). The field is null until
     * Na() runs, and every getter and setter dereferences it without a check.
     */
    private a_2 S;
    /**
     * Per-object state, created only in Na(). Once it is set, Na() leaves it untouched. f7()
     * exposes it so that code holding this object as a link can read its row key.
     */
    private ProxyState<AccountResponse> T;
    /**
     * U, V and W cache the RealmList wrappers for cuentas, divisas and corporativasDebito. Each is
     * built on the first get and returned by every later get, so repeated calls give the same list
     * instance for the life of this proxy.
     */
    private RealmList<Account2> U;
    private RealmList<Account2> V;
    private RealmList<Account2> W;

    /**
     * k() is called on T with no null check, so T must already be set when this body runs. Na() is
     * the only place shown that assigns T.
     */
    ObmeVia_account4_AccountResponseRealmProxy() {
        T.k();
    }

    @Override
    public void Na() {
        if (T != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        S = (a_2) context.c();
        // T is created around this proxy first, and then four values from the same context are
        // copied into it. Later getters depend on those values through T.e() and T.f().
        T = new ProxyState<AccountResponse>(this);
        T.m(context.e());
        T.n(context.f());
        T.j(context.b());
        T.l(context.d());
    }

    @SuppressWarnings("cast")
    @Override
    public int getCodigoOperacion() {
        T.e().h();
        return (int) T.f().getLong(S.e);
    }

    @Override
    public void setCodigoOperacion(int value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            // The int widens to long for the table call, so every int value is stored exactly, and
            // reading it back through getCodigoOperacion returns the same number.
            row.getTable().G(S.e, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        T.f().setLong(S.e, value);
    }

    @Override
    public String getDescripcion() {
        T.e().h();
        return T.f().getString(S.f);
    }

    @Override
    public void setDescripcion(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.f, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.f);
            return;
        }
        T.f().setString(S.f, value);
    }

    @Override
    public String getFolio() {
        T.e().h();
        return T.f().getString(S.g);
    }

    @Override
    public void setFolio(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.g, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.g);
            return;
        }
        T.f().setString(S.g, value);
    }

    @Override
    public String getTokenCode() {
        T.e().h();
        return T.f().getString(S.h);
    }

    @Override
    public void setTokenCode(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.h, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.h, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.h);
            return;
        }
        T.f().setString(S.h, value);
    }

    @Override
    public long getId() {
        T.e().h();
        return T.f().getLong(S.i);
    }

    @Override
    public void setId(long value) {
        if (T.g()) {
            return;
        }

        T.e().h();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public CardAccount getTarjeta() {
        T.e().h();
        if (T.f().isNullLink(S.j)) {
            return null;
        }
        return T.e().q(CardAccount.class, T.f().getLink(S.j), false, Collections.<String>emptyList());
    }

    @Override
    public void setTarjeta(CardAccount value) {
        // The cast to Realm runs before either branch. T.e() must therefore return a Realm for
        // every call, including a call that only clears the link.
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("tarjeta")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.j);
            } else {
                T.b(value);
                row.getTable().F(S.j, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.j);
        } else {
            T.b(value);
            T.f().setLink(S.j, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    @Override
    public ContractReport getReportos() {
        T.e().h();
        if (T.f().isNullLink(S.k)) {
            return null;
        }
        return T.e().q(ContractReport.class, T.f().getLink(S.k), false, Collections.<String>emptyList());
    }

    @Override
    public void setReportos(ContractReport value) {
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("reportos")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.k);
            } else {
                T.b(value);
                row.getTable().F(S.k, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.k);
        } else {
            T.b(value);
            T.f().setLink(S.k, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    @Override
    public RealmList<Account2> getCuentas() {
        T.e().h();
        // use the cached value if available
        if (U != null) {
            return U;
        } else {
            final Class<Account2> valueClass = Account2.class;
            U = new RealmList<Account2>(valueClass, T.f().getModelList(S.l), T.e());
            return U;
        }
    }

    @Override
    public void setCuentas(RealmList<Account2> value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("cuentas")) {
                return;
            }
            if (value != null && !value.A()) {
                final Realm realm = (Realm) T.e();
                RealmList<Account2> original = value;
                value = new RealmList<Account2>();
                for (Account2 item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        // Reached on both paths, so a list prepared on the T.g() path is written by the same code
        // as a direct call.
        T.e().h();
        OsList links = T.f().getModelList(S.l);
        // When the new list's size equals links.X(), each position is rewritten in place with U(i,
        // key). Otherwise the stored list goes through J() and every key is appended with k. For
        // example, a 3-item value over a stored list where X() gives 3 makes U calls at 0, 1 and
        // 2; a 2-item value over that list makes J() and then two k calls.
        if (value != null && value.size() == links.X()) {
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                // Each item is passed to T.b before its row key is read through f7(). A null item,
                // or one that is not a RealmObjectProxy, fails at this cast or at the f7() call
                // partway through the list.
                T.b(linkedObject);
                links.U(i, ((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        } else {
            links.J();
            // A null value always takes this branch. J() has already run on the stored list and
            // nothing is appended after it.
            if (value == null) {
                return;
            }
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                T.b(linkedObject);
                links.k(((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<Account2> getDivisas() {
        T.e().h();
        // use the cached value if available
        if (V != null) {
            return V;
        } else {
            final Class<Account2> valueClass = Account2.class;
            V = new RealmList<Account2>(valueClass, T.f().getModelList(S.m), T.e());
            return V;
        }
    }

    @Override
    public void setDivisas(RealmList<Account2> value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("divisas")) {
                return;
            }
            if (value != null && !value.A()) {
                final Realm realm = (Realm) T.e();
                RealmList<Account2> original = value;
                value = new RealmList<Account2>();
                for (Account2 item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        T.e().h();
        OsList links = T.f().getModelList(S.m);
        if (value != null && value.size() == links.X()) {
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                T.b(linkedObject);
                links.U(i, ((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        } else {
            links.J();
            if (value == null) {
                return;
            }
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                T.b(linkedObject);
                links.k(((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        }
    }

    @Override
    public CreditCapacity getSaldoCredito() {
        T.e().h();
        if (T.f().isNullLink(S.n)) {
            return null;
        }
        return T.e().q(CreditCapacity.class, T.f().getLink(S.n), false, Collections.<String>emptyList());
    }

    @Override
    public void setSaldoCredito(CreditCapacity value) {
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("saldoCredito")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.n);
            } else {
                T.b(value);
                row.getTable().F(S.n, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.n);
        } else {
            T.b(value);
            T.f().setLink(S.n, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    @Override
    public String getSaldoTotal() {
        T.e().h();
        return T.f().getString(S.o);
    }

    @Override
    public void setSaldoTotal(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.o, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.o, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.o);
            return;
        }
        T.f().setString(S.o, value);
    }

    @Override
    public String getSaldoTotalRetenido() {
        T.e().h();
        return T.f().getString(S.p);
    }

    @Override
    public void setSaldoTotalRetenido(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.p, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.p, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.p);
            return;
        }
        T.f().setString(S.p, value);
    }

    @Override
    public String getTotalDivisas() {
        T.e().h();
        return T.f().getString(S.q);
    }

    @Override
    public void setTotalDivisas(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.q, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.q, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.q);
            return;
        }
        T.f().setString(S.q, value);
    }

    @Override
    public String getTotalRetDivisas() {
        T.e().h();
        return T.f().getString(S.r);
    }

    @Override
    public void setTotalRetDivisas(String value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            if (value == null) {
                row.getTable().H(S.r, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(S.r, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        if (value == null) {
            T.f().setNull(S.r);
            return;
        }
        T.f().setString(S.r, value);
    }

    @Override
    public PensionSavings getSaldosAfore() {
        T.e().h();
        if (T.f().isNullLink(S.s)) {
            return null;
        }
        return T.e().q(PensionSavings.class, T.f().getLink(S.s), false, Collections.<String>emptyList());
    }

    @Override
    public void setSaldosAfore(PensionSavings value) {
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("saldosAfore")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.s);
            } else {
                T.b(value);
                row.getTable().F(S.s, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.s);
        } else {
            T.b(value);
            T.f().setLink(S.s, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    @Override
    public RealmList<Account2> getCorporativasDebito() {
        T.e().h();
        // use the cached value if available
        if (W != null) {
            return W;
        } else {
            final Class<Account2> valueClass = Account2.class;
            W = new RealmList<Account2>(valueClass, T.f().getModelList(S.t), T.e());
            return W;
        }
    }

    @Override
    public void setCorporativasDebito(RealmList<Account2> value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("corporativasDebito")) {
                return;
            }
            if (value != null && !value.A()) {
                final Realm realm = (Realm) T.e();
                RealmList<Account2> original = value;
                value = new RealmList<Account2>();
                for (Account2 item : original) {
                    if (item == null || RealmObject.Td(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.A0(item));
                    }
                }
            }
        }

        T.e().h();
        OsList links = T.f().getModelList(S.t);
        if (value != null && value.size() == links.X()) {
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                T.b(linkedObject);
                links.U(i, ((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        } else {
            links.J();
            if (value == null) {
                return;
            }
            int objsSize = value.size();
            for (int i = 0; i < objsSize; i++) {
                Account2 linkedObject = value.get(i);
                T.b(linkedObject);
                links.k(((RealmObjectProxy) linkedObject).f7().f().getObjectKey());
            }
        }
    }

    @Override
    public Address2 getDomicilioUsr() {
        T.e().h();
        if (T.f().isNullLink(S.u)) {
            return null;
        }
        return T.e().q(Address2.class, T.f().getLink(S.u), false, Collections.<String>emptyList());
    }

    @Override
    public void setDomicilioUsr(Address2 value) {
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("domicilioUsr")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.u);
            } else {
                T.b(value);
                row.getTable().F(S.u, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.u);
        } else {
            T.b(value);
            T.f().setLink(S.u, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int getMessageCte() {
        T.e().h();
        return (int) T.f().getLong(S.v);
    }

    @Override
    public void setMessageCte(int value) {
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            final Row row = T.f();
            row.getTable().G(S.v, row.getObjectKey(), value, true);
            return;
        }

        T.e().h();
        T.f().setLong(S.v, value);
    }

    @Override
    public PawnLoanBalances getSaldosPrestaPrenda() {
        T.e().h();
        if (T.f().isNullLink(S.w)) {
            return null;
        }
        return T.e().q(PawnLoanBalances.class, T.f().getLink(S.w), false, Collections.<String>emptyList());
    }

    @Override
    public void setSaldosPrestaPrenda(PawnLoanBalances value) {
        Realm realm = (Realm) T.e();
        if (T.g()) {
            if (!T.c()) {
                return;
            }
            if (T.d().contains("saldosPrestaPrenda")) {
                return;
            }
            if (value != null && !RealmObject.Td(value)) {
                value = realm.A0(value);
            }
            final Row row = T.f();
            if (value == null) {
                row.nullifyLink(S.w);
            } else {
                T.b(value);
                row.getTable().F(S.w, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
            }
            return;
        }
        T.e().h();
        if (value == null) {
            T.f().nullifyLink(S.w);
        } else {
            T.b(value);
            T.f().setLink(S.w, ((RealmObjectProxy) value).f7().f().getObjectKey());
        }
    }

    /**
     * Declares the 19 properties in the same order as a_2's fields. Scalar columns go through
     * b(...) with a RealmFieldType and three boolean flags; links and lists go through a(...) with
     * the target's schema name. The property names here must match the names the a_2 constructor
     * looks up.
     */
    private static OsObjectSchemaInfo me() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AccountResponse", false, 19, 0);
        builder.b("", "codigoOperacion", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "descripcion", RealmFieldType.STRING, false, false, false);
        builder.b("", "folio", RealmFieldType.STRING, false, false, false);
        builder.b("", "tokenCode", RealmFieldType.STRING, false, false, false);
        // id is the only property whose first flag is true. It is also the column that je, oe and
        // pe search to find an existing row.
        builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.a("", "tarjeta", RealmFieldType.OBJECT, "Tarjeta");
        builder.a("", "reportos", RealmFieldType.OBJECT, "Reportos");
        // cuentas, divisas and corporativasDebito are the only LIST properties. They match the
        // three cached fields U, V and W and the three Account2 list accessors.
        builder.a("", "cuentas", RealmFieldType.LIST, "Cuenta");
        builder.a("", "divisas", RealmFieldType.LIST, "Cuenta");
        builder.a("", "saldoCredito", RealmFieldType.OBJECT, "SaldoCredito");
        builder.b("", "saldoTotal", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoTotalRetenido", RealmFieldType.STRING, false, false, false);
        builder.b("", "totalDivisas", RealmFieldType.STRING, false, false, false);
        builder.b("", "totalRetDivisas", RealmFieldType.STRING, false, false, false);
        builder.a("", "saldosAfore", RealmFieldType.OBJECT, "SaldosAfore");
        builder.a("", "corporativasDebito", RealmFieldType.LIST, "Cuenta");
        builder.a("", "domicilioUsr", RealmFieldType.OBJECT, "DomicilioUsr");
        builder.b("", "messageCte", RealmFieldType.INTEGER, false, false, true);
        builder.a("", "saldosPrestaPrenda", RealmFieldType.OBJECT, "SaldosPrestaPrenda");
        return builder.c();
    }

    /**
     * Every call returns the same instance, R, built once by me().
     */
    public static OsObjectSchemaInfo ne() {
        return R;
    }

    /**
     * Builds a fresh a_2 on each call by looking up all 19 column keys in schemaInfo; nothing is
     * cached here.
     */
    public static a_2 ke(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with realm, row and this class's
     * column info before the constructor runs, and a() is called on it afterwards, because Na()
     * takes S and T's values from that context. Unlike je, a() here is not in a finally block.
     */
    static ObmeVia_account4_AccountResponseRealmProxy qe(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(AccountResponse.class), false, Collections.<String>emptyList());
        ObmeVia_account4_AccountResponseRealmProxy obj = new ObmeVia_account4_AccountResponseRealmProxy();
        objectContext.a();
        return obj;
    }

    public static AccountResponse je(Realm realm, a_2 columnInfo, AccountResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the argument unchanged when it is already a proxy tied to a realm with the same
        // w() as this realm. It throws IllegalArgumentException, with the message below, when the
        // D fields of the two realms differ. Objects that fail RealmObject.Sd skip this check and
        // are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                final BaseRealm otherRealm = proxy.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // An object already handled in this pass returns its earlier copy, so a graph that reaches
        // the same object twice produces one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountResponse) cachedRealmObject;
        }

        ObmeVia_account4_AccountResponseRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update set, the table is searched by id in key column i. A result of -1 means there
        // is no such row, and the call falls back to ie while still passing update on for nested
        // objects. Example: id 42 with no matching row gives objKey -1 and canUpdate false, so ie
        // creates the row.
        if (canUpdate) {
            Table table = realm.n1(AccountResponse.class);
            long pkColumnKey = columnInfo.i;
            long objKey = table.e(pkColumnKey, object.getId());
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                // The found row is wrapped in a proxy and cached before re runs. objectContext.a()
                // is in the finally block, so it runs even if building the proxy throws.
                try {
                    objectContext.g(realm, table.t(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new ObmeVia_account4_AccountResponseRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // When canUpdate is true, re overwrites every column of the found row and returns the
        // proxy cached above; otherwise ie creates a new row.
        return (canUpdate) ? re(realm, columnInfo, realmObject, object, cache, flags) : ie(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the ten scalar properties in one builder pass, wraps that row with
     * qe, and then fills the links and lists through the new proxy's own setters.
     */
    public static AccountResponse ie(Realm realm, a_2 columnInfo, AccountResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again so that an object already copied in this pass, for example through a
        // nested call, returns the existing copy instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AccountResponse) cachedRealmObject;
        }

        Table table = realm.n1(AccountResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Only scalar columns go into the builder here, with builder.h used for the id. Link and
        // list columns are set after the row exists, through setters on the wrapped copy.
        builder.f(columnInfo.e, newObject.getCodigoOperacion());
        builder.l(columnInfo.f, newObject.getDescripcion());
        builder.l(columnInfo.g, newObject.getFolio());
        builder.l(columnInfo.h, newObject.getTokenCode());
        builder.h(columnInfo.i, newObject.getId());
        builder.l(columnInfo.o, newObject.getSaldoTotal());
        builder.l(columnInfo.p, newObject.getSaldoTotalRetenido());
        builder.l(columnInfo.q, newObject.getTotalDivisas());
        builder.l(columnInfo.r, newObject.getTotalRetDivisas());
        builder.f(columnInfo.v, newObject.getMessageCte());

        // builder.m() yields the row that qe wraps. The copy is put in the cache before any link
        // is followed, so a link that leads back to newObject finds this copy instead of copying
        // again without end.
        ObmeVia_account4_AccountResponseRealmProxy realmObjectCopy = qe(realm, builder.m());
        cache.put(newObject, realmObjectCopy);

        // Each single link below follows one pattern. Null clears the link on the copy. A cached
        // copy is reused. Otherwise the linked object is copied by another class's method, with
        // the same update flag, cache and flags, and the result is set on the copy.
        CardAccount tarjetaObj = newObject.getTarjeta();
        if (tarjetaObj == null) {
            realmObjectCopy.setTarjeta(null);
        } else {
            CardAccount cachetarjeta = (CardAccount) cache.get(tarjetaObj);
            if (cachetarjeta != null) {
                realmObjectCopy.setTarjeta(cachetarjeta);
            } else {
                realmObjectCopy.setTarjeta(ObmeVia_account4_CardAccountRealmProxy.he(realm, (ObmeVia_account4_CardAccountRealmProxy.a_2) realm.y().f(CardAccount.class), tarjetaObj, update, cache, flags));
            }
        }

        ContractReport reportosObj = newObject.getReportos();
        if (reportosObj == null) {
            realmObjectCopy.setReportos(null);
        } else {
            ContractReport cachereportos = (ContractReport) cache.get(reportosObj);
            if (cachereportos != null) {
                realmObjectCopy.setReportos(cachereportos);
            } else {
                realmObjectCopy.setReportos(ObmeVia_account4_ContractReportRealmProxy.Zd(realm, (ObmeVia_account4_ContractReportRealmProxy.a_2) realm.y().f(ContractReport.class), reportosObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list as it is. A non-null one clears the copy's
        // list and then adds each item, in order, as either its cached copy or a fresh copy made
        // with the same update flag.
        RealmList<Account2> cuentasList = newObject.getCuentas();
        if (cuentasList != null) {
            RealmList<Account2> cuentasRealmList = realmObjectCopy.getCuentas();
            cuentasRealmList.clear();
            for (int i = 0; i < cuentasList.size(); i++) {
                Account2 cuentasItem = cuentasList.get(i);
                Account2 cachecuentas = (Account2) cache.get(cuentasItem);
                if (cachecuentas != null) {
                    cuentasRealmList.add(cachecuentas);
                } else {
                    cuentasRealmList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), cuentasItem, update, cache, flags));
                }
            }
        }

        // Same handling as cuentas, for divisas, filling the list returned by the copy's
        // getDivisas.
        RealmList<Account2> divisasList = newObject.getDivisas();
        if (divisasList != null) {
            RealmList<Account2> divisasRealmList = realmObjectCopy.getDivisas();
            divisasRealmList.clear();
            for (int i = 0; i < divisasList.size(); i++) {
                Account2 divisasItem = divisasList.get(i);
                Account2 cachedivisas = (Account2) cache.get(divisasItem);
                if (cachedivisas != null) {
                    divisasRealmList.add(cachedivisas);
                } else {
                    divisasRealmList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), divisasItem, update, cache, flags));
                }
            }
        }

        CreditCapacity saldoCreditoObj = newObject.getSaldoCredito();
        if (saldoCreditoObj == null) {
            realmObjectCopy.setSaldoCredito(null);
        } else {
            CreditCapacity cachesaldoCredito = (CreditCapacity) cache.get(saldoCreditoObj);
            if (cachesaldoCredito != null) {
                realmObjectCopy.setSaldoCredito(cachesaldoCredito);
            } else {
                realmObjectCopy.setSaldoCredito(t1.de(realm, (t1.a_2) realm.y().f(CreditCapacity.class), saldoCreditoObj, update, cache, flags));
            }
        }

        PensionSavings saldosAforeObj = newObject.getSaldosAfore();
        if (saldosAforeObj == null) {
            realmObjectCopy.setSaldosAfore(null);
        } else {
            PensionSavings cachesaldosAfore = (PensionSavings) cache.get(saldosAforeObj);
            if (cachesaldosAfore != null) {
                realmObjectCopy.setSaldosAfore(cachesaldosAfore);
            } else {
                realmObjectCopy.setSaldosAfore(x1.ge(realm, (x1.a_2) realm.y().f(PensionSavings.class), saldosAforeObj, update, cache, flags));
            }
        }

        // Same handling as cuentas, for corporativasDebito.
        RealmList<Account2> corporativasDebitoList = newObject.getCorporativasDebito();
        if (corporativasDebitoList != null) {
            RealmList<Account2> corporativasDebitoRealmList = realmObjectCopy.getCorporativasDebito();
            corporativasDebitoRealmList.clear();
            for (int i = 0; i < corporativasDebitoList.size(); i++) {
                Account2 corporativasDebitoItem = corporativasDebitoList.get(i);
                Account2 cachecorporativasDebito = (Account2) cache.get(corporativasDebitoItem);
                if (cachecorporativasDebito != null) {
                    corporativasDebitoRealmList.add(cachecorporativasDebito);
                } else {
                    corporativasDebitoRealmList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), corporativasDebitoItem, update, cache, flags));
                }
            }
        }

        Address2 domicilioUsrObj = newObject.getDomicilioUsr();
        if (domicilioUsrObj == null) {
            realmObjectCopy.setDomicilioUsr(null);
        } else {
            Address2 cachedomicilioUsr = (Address2) cache.get(domicilioUsrObj);
            if (cachedomicilioUsr != null) {
                realmObjectCopy.setDomicilioUsr(cachedomicilioUsr);
            } else {
                realmObjectCopy.setDomicilioUsr(ObmeVia_account4_Address2RealmProxy.ce(realm, (ObmeVia_account4_Address2RealmProxy.a_2) realm.y().f(Address2.class), domicilioUsrObj, update, cache, flags));
            }
        }

        PawnLoanBalances saldosPrestaPrendaObj = newObject.getSaldosPrestaPrenda();
        if (saldosPrestaPrendaObj == null) {
            realmObjectCopy.setSaldosPrestaPrenda(null);
        } else {
            PawnLoanBalances cachesaldosPrestaPrenda = (PawnLoanBalances) cache.get(saldosPrestaPrendaObj);
            if (cachesaldosPrestaPrenda != null) {
                realmObjectCopy.setSaldosPrestaPrenda(cachesaldosPrestaPrenda);
            } else {
                realmObjectCopy.setSaldosPrestaPrenda(z1.Zd(realm, (z1.a_2) realm.y().f(PawnLoanBalances.class), saldosPrestaPrendaObj, update, cache, flags));
            }
        }

        // The returned copy is the proxy made by qe; the same object is also stored in cache under
        // newObject.
        return realmObjectCopy;
    }

    /**
     * Writes object straight into the table and returns its row key. An object already stored in a
     * realm with the same w() returns its existing key, and nothing is written. Otherwise a row
     * with the same id is reused or created, and every column is overwritten, so this insert also
     * updates an existing row.
     */
    public static long oe(Realm realm, AccountResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(AccountResponse.class);
        // The native table pointer and the column info are fetched once and used for every direct
        // write in this method.
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(AccountResponse.class);
        long pkColumnKey = columnInfo.i;
        long objKey = -1L;
        Object primaryKeyValue = object.getId();
        if (primaryKeyValue != null) {
            // A lookup result of -1 means no row with this id exists yet. A new row is then
            // created with the id as its primary key, so objKey is a real row key from here on.
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
        }
        // The key is cached before any link is followed, so a link that leads back to this object
        // reuses objKey instead of recursing.
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, object.getCodigoOperacion(), false);
        // Null strings are written with nativeSetNull, so an existing row's old text in that
        // column is cleared rather than kept.
        String realmGet$descripcion = object.getDescripcion();
        if (realmGet$descripcion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$descripcion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String realmGet$folio = object.getFolio();
        if (realmGet$folio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$folio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String realmGet$tokenCode = object.getTokenCode();
        if (realmGet$tokenCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$tokenCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }

        // A linked object already in the cache reuses its key; otherwise another class's insert
        // method stores it and returns the key. A null link is cleared with nativeNullifyLink,
        // which matters when the row already existed with a link set.
        CardAccount tarjetaObj = object.getTarjeta();
        if (tarjetaObj != null) {
            Long cachetarjeta = cache.get(tarjetaObj);
            if (cachetarjeta == null) {
                cachetarjeta = ObmeVia_account4_CardAccountRealmProxy.me(realm, tarjetaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, objKey, cachetarjeta, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, objKey);
        }

        ContractReport reportosObj = object.getReportos();
        if (reportosObj != null) {
            Long cachereportos = cache.get(reportosObj);
            if (cachereportos == null) {
                cachereportos = ObmeVia_account4_ContractReportRealmProxy.ee(realm, reportosObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.k, objKey, cachereportos, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.k, objKey);
        }

        // The OsList is opened on the row at objKey and column l. Equal sizes between the source
        // list and X() rewrite each position with U. Otherwise J() runs and each key is added with
        // k, so a null source list only triggers J(). Example: a stored list with X() of 2 and a
        // null source gives J() and no adds.
        OsList cuentasOsList = new OsList(table.t(objKey), columnInfo.l);
        RealmList<Account2> cuentasList = object.getCuentas();
        if (cuentasList != null && cuentasList.size() == cuentasOsList.X()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = cuentasList.size();
            for (int i = 0; i < objects; i++) {
                Account2 cuentasItem = cuentasList.get(i);
                Long cacheitem = cache.get(cuentasItem);
                if (cacheitem == null) {
                    cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, cuentasItem, cache);
                }
                cuentasOsList.U(i, cacheitem);
            }
        } else {
            cuentasOsList.J();
            if (cuentasList != null) {
                for (Account2 cuentasItem : cuentasList) {
                    Long cacheitem = cache.get(cuentasItem);
                    if (cacheitem == null) {
                        cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, cuentasItem, cache);
                    }
                    cuentasOsList.k(cacheitem);
                }
            }
        }

        // Same list handling as cuentas, on column m. Items missing from the cache are inserted
        // first so that their keys can be stored.
        OsList divisasOsList = new OsList(table.t(objKey), columnInfo.m);
        RealmList<Account2> divisasList = object.getDivisas();
        if (divisasList != null && divisasList.size() == divisasOsList.X()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = divisasList.size();
            for (int i = 0; i < objects; i++) {
                Account2 divisasItem = divisasList.get(i);
                Long cacheitem = cache.get(divisasItem);
                if (cacheitem == null) {
                    cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, divisasItem, cache);
                }
                divisasOsList.U(i, cacheitem);
            }
        } else {
            divisasOsList.J();
            if (divisasList != null) {
                for (Account2 divisasItem : divisasList) {
                    Long cacheitem = cache.get(divisasItem);
                    if (cacheitem == null) {
                        cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, divisasItem, cache);
                    }
                    divisasOsList.k(cacheitem);
                }
            }
        }

        // Same link pattern as tarjeta, on column n: a cached key, a freshly inserted key, or
        // nativeNullifyLink for null.
        CreditCapacity saldoCreditoObj = object.getSaldoCredito();
        if (saldoCreditoObj != null) {
            Long cachesaldoCredito = cache.get(saldoCreditoObj);
            if (cachesaldoCredito == null) {
                cachesaldoCredito = t1.ie(realm, saldoCreditoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.n, objKey, cachesaldoCredito, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.n, objKey);
        }
        // The four string columns o to r are written with the same null rule as descripcion.
        String realmGet$saldoTotal = object.getSaldoTotal();
        if (realmGet$saldoTotal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$saldoTotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
        }
        String realmGet$saldoTotalRetenido = object.getSaldoTotalRetenido();
        if (realmGet$saldoTotalRetenido != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, realmGet$saldoTotalRetenido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
        }
        String realmGet$totalDivisas = object.getTotalDivisas();
        if (realmGet$totalDivisas != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, realmGet$totalDivisas, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
        }
        String realmGet$totalRetDivisas = object.getTotalRetDivisas();
        if (realmGet$totalRetDivisas != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$totalRetDivisas, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
        }

        // Same link pattern as tarjeta, on column s.
        PensionSavings saldosAforeObj = object.getSaldosAfore();
        if (saldosAforeObj != null) {
            Long cachesaldosAfore = cache.get(saldosAforeObj);
            if (cachesaldosAfore == null) {
                cachesaldosAfore = x1.le(realm, saldosAforeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.s, objKey, cachesaldosAfore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.s, objKey);
        }

        // Same list handling as cuentas, on column t.
        OsList corporativasDebitoOsList = new OsList(table.t(objKey), columnInfo.t);
        RealmList<Account2> corporativasDebitoList = object.getCorporativasDebito();
        if (corporativasDebitoList != null && corporativasDebitoList.size() == corporativasDebitoOsList.X()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = corporativasDebitoList.size();
            for (int i = 0; i < objects; i++) {
                Account2 corporativasDebitoItem = corporativasDebitoList.get(i);
                Long cacheitem = cache.get(corporativasDebitoItem);
                if (cacheitem == null) {
                    cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, corporativasDebitoItem, cache);
                }
                corporativasDebitoOsList.U(i, cacheitem);
            }
        } else {
            corporativasDebitoOsList.J();
            if (corporativasDebitoList != null) {
                for (Account2 corporativasDebitoItem : corporativasDebitoList) {
                    Long cacheitem = cache.get(corporativasDebitoItem);
                    if (cacheitem == null) {
                        cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, corporativasDebitoItem, cache);
                    }
                    corporativasDebitoOsList.k(cacheitem);
                }
            }
        }

        // Same link pattern as tarjeta, on column u.
        Address2 domicilioUsrObj = object.getDomicilioUsr();
        if (domicilioUsrObj != null) {
            Long cachedomicilioUsr = cache.get(domicilioUsrObj);
            if (cachedomicilioUsr == null) {
                cachedomicilioUsr = ObmeVia_account4_Address2RealmProxy.he(realm, domicilioUsrObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.u, objKey, cachedomicilioUsr, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.u, objKey);
        }
        // The int from getMessageCte widens to long, so the stored value equals the property
        // exactly.
        Table.nativeSetLong(tableNativePtr, columnInfo.v, objKey, object.getMessageCte(), false);

        // Same link pattern as tarjeta, on column w; this is the last column written.
        PawnLoanBalances saldosPrestaPrendaObj = object.getSaldosPrestaPrenda();
        if (saldosPrestaPrendaObj != null) {
            Long cachesaldosPrestaPrenda = cache.get(saldosPrestaPrendaObj);
            if (cachesaldosPrestaPrenda == null) {
                cachesaldosPrestaPrenda = z1.ee(realm, saldosPrestaPrendaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.w, objKey, cachesaldosPrestaPrenda, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.w, objKey);
        }
        // Returns the key of the row written to, whether it was found by id or newly created.
        return objKey;
    }

    /**
     * Bulk form of oe. The table, native pointer, column info and key column are resolved once,
     * and then each object from the iterator goes through the same steps as oe. Objects already in
     * cache are skipped, and objects already stored in this realm only record their existing key.
     */
    public static void pe(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(AccountResponse.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(AccountResponse.class);
        long pkColumnKey = columnInfo.i;
        AccountResponse object = null;
        while (objects.hasNext()) {
            // The iterator must yield AccountResponse instances; this cast throws
            // ClassCastException for any other model.
            object = (AccountResponse) objects.next();
            // An object reached earlier, either as an earlier item of this iterator or through a
            // link, is not written a second time.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                    final RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                        cache.put(object, proxy.f7().f().getObjectKey());
                        // continue skips every write, so the columns of an already-stored object
                        // are left as they are.
                        continue;
                    }
                }
                long objKey = -1L;
                Object primaryKeyValue = object.getId();
                if (primaryKeyValue != null) {
                    // Same id lookup as oe: a result of -1 leads to createRowWithPrimaryKey, and
                    // the key is cached before links are followed.
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
                }
                if (objKey == -1L) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
                }
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, object.getCodigoOperacion(), false);
                String realmGet$descripcion = object.getDescripcion();
                if (realmGet$descripcion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$descripcion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
                }
                String realmGet$folio = object.getFolio();
                if (realmGet$folio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$folio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
                }
                String realmGet$tokenCode = object.getTokenCode();
                if (realmGet$tokenCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$tokenCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
                }

                CardAccount tarjetaObj = object.getTarjeta();
                if (tarjetaObj != null) {
                    Long cachetarjeta = cache.get(tarjetaObj);
                    if (cachetarjeta == null) {
                        cachetarjeta = ObmeVia_account4_CardAccountRealmProxy.me(realm, tarjetaObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.j, objKey, cachetarjeta, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.j, objKey);
                }

                ContractReport reportosObj = object.getReportos();
                if (reportosObj != null) {
                    Long cachereportos = cache.get(reportosObj);
                    if (cachereportos == null) {
                        cachereportos = ObmeVia_account4_ContractReportRealmProxy.ee(realm, reportosObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.k, objKey, cachereportos, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.k, objKey);
                }

                OsList cuentasOsList = new OsList(table.t(objKey), columnInfo.l);
                RealmList<Account2> cuentasList = object.getCuentas();
                if (cuentasList != null && cuentasList.size() == cuentasOsList.X()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objects2 = cuentasList.size();
                    for (int i = 0; i < objects2; i++) {
                        Account2 cuentasItem = cuentasList.get(i);
                        Long cacheitem = cache.get(cuentasItem);
                        if (cacheitem == null) {
                            cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, cuentasItem, cache);
                        }
                        cuentasOsList.U(i, cacheitem);
                    }
                } else {
                    cuentasOsList.J();
                    if (cuentasList != null) {
                        for (Account2 cuentasItem : cuentasList) {
                            Long cacheitem = cache.get(cuentasItem);
                            if (cacheitem == null) {
                                cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, cuentasItem, cache);
                            }
                            cuentasOsList.k(cacheitem);
                        }
                    }
                }

                // Same list handling as in oe, on column m.
                OsList divisasOsList = new OsList(table.t(objKey), columnInfo.m);
                RealmList<Account2> divisasList = object.getDivisas();
                if (divisasList != null && divisasList.size() == divisasOsList.X()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objects2 = divisasList.size();
                    for (int i = 0; i < objects2; i++) {
                        Account2 divisasItem = divisasList.get(i);
                        Long cacheitem = cache.get(divisasItem);
                        if (cacheitem == null) {
                            cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, divisasItem, cache);
                        }
                        divisasOsList.U(i, cacheitem);
                    }
                } else {
                    divisasOsList.J();
                    if (divisasList != null) {
                        for (Account2 divisasItem : divisasList) {
                            Long cacheitem = cache.get(divisasItem);
                            if (cacheitem == null) {
                                cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, divisasItem, cache);
                            }
                            divisasOsList.k(cacheitem);
                        }
                    }
                }

                // Same link pattern as tarjeta, on column n.
                CreditCapacity saldoCreditoObj = object.getSaldoCredito();
                if (saldoCreditoObj != null) {
                    Long cachesaldoCredito = cache.get(saldoCreditoObj);
                    if (cachesaldoCredito == null) {
                        cachesaldoCredito = t1.ie(realm, saldoCreditoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.n, objKey, cachesaldoCredito, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.n, objKey);
                }
                String realmGet$saldoTotal = object.getSaldoTotal();
                if (realmGet$saldoTotal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, realmGet$saldoTotal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
                }
                String realmGet$saldoTotalRetenido = object.getSaldoTotalRetenido();
                if (realmGet$saldoTotalRetenido != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, realmGet$saldoTotalRetenido, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
                }
                String realmGet$totalDivisas = object.getTotalDivisas();
                if (realmGet$totalDivisas != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, realmGet$totalDivisas, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
                }
                String realmGet$totalRetDivisas = object.getTotalRetDivisas();
                if (realmGet$totalRetDivisas != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.r, objKey, realmGet$totalRetDivisas, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
                }

                PensionSavings saldosAforeObj = object.getSaldosAfore();
                if (saldosAforeObj != null) {
                    Long cachesaldosAfore = cache.get(saldosAforeObj);
                    if (cachesaldosAfore == null) {
                        cachesaldosAfore = x1.le(realm, saldosAforeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.s, objKey, cachesaldosAfore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.s, objKey);
                }

                // Same list handling as cuentas, on column t.
                OsList corporativasDebitoOsList = new OsList(table.t(objKey), columnInfo.t);
                RealmList<Account2> corporativasDebitoList = object.getCorporativasDebito();
                if (corporativasDebitoList != null && corporativasDebitoList.size() == corporativasDebitoOsList.X()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objects2 = corporativasDebitoList.size();
                    for (int i = 0; i < objects2; i++) {
                        Account2 corporativasDebitoItem = corporativasDebitoList.get(i);
                        Long cacheitem = cache.get(corporativasDebitoItem);
                        if (cacheitem == null) {
                            cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, corporativasDebitoItem, cache);
                        }
                        corporativasDebitoOsList.U(i, cacheitem);
                    }
                } else {
                    corporativasDebitoOsList.J();
                    if (corporativasDebitoList != null) {
                        for (Account2 corporativasDebitoItem : corporativasDebitoList) {
                            Long cacheitem = cache.get(corporativasDebitoItem);
                            if (cacheitem == null) {
                                cacheitem = ObmeVia_account4_Account2RealmProxy.He(realm, corporativasDebitoItem, cache);
                            }
                            corporativasDebitoOsList.k(cacheitem);
                        }
                    }
                }

                Address2 domicilioUsrObj = object.getDomicilioUsr();
                if (domicilioUsrObj != null) {
                    Long cachedomicilioUsr = cache.get(domicilioUsrObj);
                    if (cachedomicilioUsr == null) {
                        cachedomicilioUsr = ObmeVia_account4_Address2RealmProxy.he(realm, domicilioUsrObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.u, objKey, cachedomicilioUsr, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.u, objKey);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.v, objKey, object.getMessageCte(), false);

                // Last link of each object, on column w; after it the loop moves to the next
                // object from the iterator.
                PawnLoanBalances saldosPrestaPrendaObj = object.getSaldosPrestaPrenda();
                if (saldosPrestaPrendaObj != null) {
                    Long cachesaldosPrestaPrenda = cache.get(saldosPrestaPrendaObj);
                    if (cachesaldosPrestaPrenda == null) {
                        cachesaldosPrestaPrenda = z1.ee(realm, saldosPrestaPrendaObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.w, objKey, cachesaldosPrestaPrenda, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.w, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged AccountResponse holding realmObject's values, following links down to
     * maxDepth. It returns null past maxDepth or for null input. cache maps each stored object to
     * its copy and the depth at which the copy was made, so one stored object gives one copy.
     */
    public static AccountResponse le(AccountResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AccountResponse();
            // Reference the Unmanaged object in cache, and update it if there is any change
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached Unmanaged object
            if (currentDepth >= cachedObject.a) {
                return (AccountResponse) cachedObject.b;
            }
            unmanagedObject = (AccountResponse) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        // realmObject must be a RealmObjectProxy, because of the cast on the line above, while the
        // copy is a plain AccountResponse.
        unmanagedObject.setCodigoOperacion(realmObject.getCodigoOperacion());
        unmanagedObject.setDescripcion(realmObject.getDescripcion());
        unmanagedObject.setFolio(realmObject.getFolio());
        unmanagedObject.setTokenCode(realmObject.getTokenCode());
        // setId is called on a plain AccountResponse here, not on this proxy class, so the
        // primary-key exception in this class's setId does not apply.
        unmanagedObject.setId(realmObject.getId());

        // Deep copy of tarjeta
        unmanagedObject.setTarjeta(ObmeVia_account4_CardAccountRealmProxy.je(realmObject.getTarjeta(), currentDepth + 1, maxDepth, cache));

        // Deep copy of reportos
        unmanagedObject.setReportos(ObmeVia_account4_ContractReportRealmProxy.be(realmObject.getReportos(), currentDepth + 1, maxDepth, cache));

        // Deep copy of cuentas
        if (currentDepth == maxDepth) {
            unmanagedObject.setCuentas(null);
        } else {
            RealmList<Account2> managedcuentasList = realmObject.getCuentas();
            RealmList<Account2> unmanagedcuentasList = new RealmList<Account2>();
            // The new list is attached to the copy before it is filled, and items are copied one
            // depth lower in their stored order.
            unmanagedObject.setCuentas(unmanagedcuentasList);
            int nextDepth = currentDepth + 1;
            int size = managedcuentasList.size();
            for (int i = 0; i < size; i++) {
                Account2 item = ObmeVia_account4_Account2RealmProxy.Ee(managedcuentasList.get(i), nextDepth, maxDepth, cache);
                unmanagedcuentasList.add(item);
            }
        }

        // Deep copy of divisas
        if (currentDepth == maxDepth) {
            unmanagedObject.setDivisas(null);
        } else {
            RealmList<Account2> manageddivisasList = realmObject.getDivisas();
            RealmList<Account2> unmanageddivisasList = new RealmList<Account2>();
            unmanagedObject.setDivisas(unmanageddivisasList);
            int nextDepth = currentDepth + 1;
            int size = manageddivisasList.size();
            for (int i = 0; i < size; i++) {
                Account2 item = ObmeVia_account4_Account2RealmProxy.Ee(manageddivisasList.get(i), nextDepth, maxDepth, cache);
                unmanageddivisasList.add(item);
            }
        }

        // Deep copy of saldoCredito
        unmanagedObject.setSaldoCredito(t1.fe(realmObject.getSaldoCredito(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setSaldoTotal(realmObject.getSaldoTotal());
        unmanagedObject.setSaldoTotalRetenido(realmObject.getSaldoTotalRetenido());
        unmanagedObject.setTotalDivisas(realmObject.getTotalDivisas());
        unmanagedObject.setTotalRetDivisas(realmObject.getTotalRetDivisas());

        // Deep copy of saldosAfore
        unmanagedObject.setSaldosAfore(x1.ie(realmObject.getSaldosAfore(), currentDepth + 1, maxDepth, cache));

        // Deep copy of corporativasDebito
        if (currentDepth == maxDepth) {
            // Same depth rule as cuentas: null at maxDepth, otherwise a new list filled one depth
            // lower.
            unmanagedObject.setCorporativasDebito(null);
        } else {
            RealmList<Account2> managedcorporativasDebitoList = realmObject.getCorporativasDebito();
            RealmList<Account2> unmanagedcorporativasDebitoList = new RealmList<Account2>();
            unmanagedObject.setCorporativasDebito(unmanagedcorporativasDebitoList);
            int nextDepth = currentDepth + 1;
            int size = managedcorporativasDebitoList.size();
            for (int i = 0; i < size; i++) {
                Account2 item = ObmeVia_account4_Account2RealmProxy.Ee(managedcorporativasDebitoList.get(i), nextDepth, maxDepth, cache);
                unmanagedcorporativasDebitoList.add(item);
            }
        }

        // Deep copy of domicilioUsr
        unmanagedObject.setDomicilioUsr(ObmeVia_account4_Address2RealmProxy.ee(realmObject.getDomicilioUsr(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.setMessageCte(realmObject.getMessageCte());

        // Deep copy of saldosPrestaPrenda
        unmanagedObject.setSaldosPrestaPrenda(z1.be(realmObject.getSaldosPrestaPrenda(), currentDepth + 1, maxDepth, cache));

        // The same copy object is also held in cache, so later visits at an equal or greater depth
        // return it without copying again.
        return unmanagedObject;
    }

    /**
     * Rewrites all 19 columns of the found row from newObject through one OsObjectBuilder, then
     * returns realmObject, the proxy that je already created and cached for that row. Nested
     * objects are copied with update fixed to true, whatever the caller of je passed.
     */
    static AccountResponse re(Realm realm, a_2 columnInfo, AccountResponse realmObject, AccountResponse newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(AccountResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.f(columnInfo.e, newObject.getCodigoOperacion());
        builder.l(columnInfo.f, newObject.getDescripcion());
        builder.l(columnInfo.g, newObject.getFolio());
        builder.l(columnInfo.h, newObject.getTokenCode());
        builder.h(columnInfo.i, newObject.getId());

        CardAccount tarjetaObj = newObject.getTarjeta();
        if (tarjetaObj == null) {
            // A null link is given to the builder through i(...), so updating with a null tarjeta
            // clears the stored link.
            builder.i(columnInfo.j);
        } else {
            CardAccount cachetarjeta = (CardAccount) cache.get(tarjetaObj);
            if (cachetarjeta != null) {
                builder.j(columnInfo.j, cachetarjeta);
            } else {
                builder.j(columnInfo.j, ObmeVia_account4_CardAccountRealmProxy.he(realm, (ObmeVia_account4_CardAccountRealmProxy.a_2) realm.y().f(CardAccount.class), tarjetaObj, true, cache, flags));
            }
        }

        ContractReport reportosObj = newObject.getReportos();
        if (reportosObj == null) {
            builder.i(columnInfo.k);
        } else {
            ContractReport cachereportos = (ContractReport) cache.get(reportosObj);
            if (cachereportos != null) {
                builder.j(columnInfo.k, cachereportos);
            } else {
                builder.j(columnInfo.k, ObmeVia_account4_ContractReportRealmProxy.Zd(realm, (ObmeVia_account4_ContractReportRealmProxy.a_2) realm.y().f(ContractReport.class), reportosObj, true, cache, flags));
            }
        }

        RealmList<Account2> cuentasList = newObject.getCuentas();
        if (cuentasList != null) {
            // Builds a new list of copied items in source order, using the cached copy where one
            // exists.
            RealmList<Account2> cuentasManagedList = new RealmList<Account2>();
            for (int i = 0; i < cuentasList.size(); i++) {
                Account2 cuentasItem = cuentasList.get(i);
                Account2 cachecuentas = (Account2) cache.get(cuentasItem);
                if (cachecuentas != null) {
                    cuentasManagedList.add(cachecuentas);
                } else {
                    cuentasManagedList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), cuentasItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.l, cuentasManagedList);
        } else {
            // A null source list stores an empty list, so updating with null clears cuentas. In
            // ie, by contrast, a null source list leaves the list untouched.
            builder.k(columnInfo.l, new RealmList<Account2>());
        }

        RealmList<Account2> divisasList = newObject.getDivisas();
        if (divisasList != null) {
            RealmList<Account2> divisasManagedList = new RealmList<Account2>();
            for (int i = 0; i < divisasList.size(); i++) {
                Account2 divisasItem = divisasList.get(i);
                Account2 cachedivisas = (Account2) cache.get(divisasItem);
                if (cachedivisas != null) {
                    divisasManagedList.add(cachedivisas);
                } else {
                    divisasManagedList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), divisasItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.m, divisasManagedList);
        } else {
            // Same rule for divisas: null becomes an empty list in the stored row.
            builder.k(columnInfo.m, new RealmList<Account2>());
        }

        CreditCapacity saldoCreditoObj = newObject.getSaldoCredito();
        if (saldoCreditoObj == null) {
            builder.i(columnInfo.n);
        } else {
            CreditCapacity cachesaldoCredito = (CreditCapacity) cache.get(saldoCreditoObj);
            if (cachesaldoCredito != null) {
                builder.j(columnInfo.n, cachesaldoCredito);
            } else {
                builder.j(columnInfo.n, t1.de(realm, (t1.a_2) realm.y().f(CreditCapacity.class), saldoCreditoObj, true, cache, flags));
            }
        }

        // The four string columns are given as they are, null included.
        builder.l(columnInfo.o, newObject.getSaldoTotal());
        builder.l(columnInfo.p, newObject.getSaldoTotalRetenido());
        builder.l(columnInfo.q, newObject.getTotalDivisas());
        builder.l(columnInfo.r, newObject.getTotalRetDivisas());

        PensionSavings saldosAforeObj = newObject.getSaldosAfore();
        if (saldosAforeObj == null) {
            builder.i(columnInfo.s);
        } else {
            PensionSavings cachesaldosAfore = (PensionSavings) cache.get(saldosAforeObj);
            if (cachesaldosAfore != null) {
                builder.j(columnInfo.s, cachesaldosAfore);
            } else {
                builder.j(columnInfo.s, x1.ge(realm, (x1.a_2) realm.y().f(PensionSavings.class), saldosAforeObj, true, cache, flags));
            }
        }

        RealmList<Account2> corporativasDebitoList = newObject.getCorporativasDebito();
        if (corporativasDebitoList != null) {
            RealmList<Account2> corporativasDebitoManagedList = new RealmList<Account2>();
            for (int i = 0; i < corporativasDebitoList.size(); i++) {
                Account2 corporativasDebitoItem = corporativasDebitoList.get(i);
                Account2 cachecorporativasDebito = (Account2) cache.get(corporativasDebitoItem);
                if (cachecorporativasDebito != null) {
                    corporativasDebitoManagedList.add(cachecorporativasDebito);
                } else {
                    corporativasDebitoManagedList.add(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2) realm.y().f(Account2.class), corporativasDebitoItem, true, cache, flags));
                }
            }
            builder.k(columnInfo.t, corporativasDebitoManagedList);
        } else {
            // Same rule for corporativasDebito: null becomes an empty list.
            builder.k(columnInfo.t, new RealmList<Account2>());
        }

        Address2 domicilioUsrObj = newObject.getDomicilioUsr();
        if (domicilioUsrObj == null) {
            builder.i(columnInfo.u);
        } else {
            Address2 cachedomicilioUsr = (Address2) cache.get(domicilioUsrObj);
            if (cachedomicilioUsr != null) {
                builder.j(columnInfo.u, cachedomicilioUsr);
            } else {
                builder.j(columnInfo.u, ObmeVia_account4_Address2RealmProxy.ce(realm, (ObmeVia_account4_Address2RealmProxy.a_2) realm.y().f(Address2.class), domicilioUsrObj, true, cache, flags));
            }
        }

        // messageCte is given in the same order as the schema, between domicilioUsr and
        // saldosPrestaPrenda.
        builder.f(columnInfo.v, newObject.getMessageCte());

        PawnLoanBalances saldosPrestaPrendaObj = newObject.getSaldosPrestaPrenda();
        if (saldosPrestaPrendaObj == null) {
            builder.i(columnInfo.w);
        } else {
            PawnLoanBalances cachesaldosPrestaPrenda = (PawnLoanBalances) cache.get(saldosPrestaPrendaObj);
            if (cachesaldosPrestaPrenda != null) {
                builder.j(columnInfo.w, cachesaldosPrestaPrenda);
            } else {
                builder.j(columnInfo.w, z1.Zd(realm, (z1.a_2) realm.y().f(PawnLoanBalances.class), saldosPrestaPrendaObj, true, cache, flags));
            }
        }

        // Called after all 19 columns have been given to the builder; the method then returns the
        // existing proxy rather than a new object.
        builder.n();
        return realmObject;
    }

    @Override
    public ProxyState<?> f7() {
        return T;
    }

    @Override
    public int hashCode() {
        String realmName = T.e().w();
        String tableName = T.f().getTable().q();
        long rowIndex = T.f().getObjectKey();

        int result = 17;
        // A null name adds 0 instead of throwing, so a realm or table without a name still hashes.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a plain AccountResponse holding the same
        // values is never equal to a proxy.
        if (o == null || ObmeVia_account4_AccountResponseRealmProxy.class != o.getClass()) return false;

        ObmeVia_account4_AccountResponseRealmProxy aAccountResponse = (ObmeVia_account4_AccountResponseRealmProxy) o;

        BaseRealm realm = T.e();
        BaseRealm otherRealm = aAccountResponse.T.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // A null-safe path check: two null paths match, while a null and a non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        // Two proxies for the same row fail this check when their realms report different version
        // IDs.
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = T.f().getTable().q();
        String otherTableName = aAccountResponse.T.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return T.f().getObjectKey() == aAccountResponse.T.f().getObjectKey();
    }

}
