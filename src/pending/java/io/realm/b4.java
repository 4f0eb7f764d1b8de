/*
 * Binds SessionEntity objects to rows of the SignUpData table. a_2 resolves the eleven column
 * keys, and each b4 instance holds those keys (K) and a ProxyState (L) whose row every getter and
 * setter reads or writes. An instance must be built only after the thread's
 * BaseRealm.objectContext has been filled, because realm$injectObjectContext copies the realm, row
 * and column keys from it; se and le fill the context, construct, then clear it. le and ke copy an
 * unmanaged object in, with te overwriting a row matched by id. qe and re write fields straight
 * through native table calls keyed by id, and ne copies a managed object back out to a plain
 * SessionEntity.
 */
package io.realm;

import ObmeVia.entity.SessionEntity;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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
 * The generated class extends the user defined class, and it overrides and injects the necessary
 * fields / properties for Realm.
 */
public class b4 extends SessionEntity
    implements RealmObjectProxy, c4 {

  /**
   * Holds the key of each SignUpData column, resolved by name from the schema. Fields e through o
   * follow the order id, acceptAds, sharePersonalInfo, mHotword, mobileNumber, countryCode,
   * mFirstName, mFathersLastName, mMothersLastName, mBirthDate, mEmail. Every accessor and copy
   * method indexes the row through them.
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

    a_2(OsSchemaInfo schemaInfo) {
      // Sized for the eleven columns registered below.
      super(11);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SignUpData");
      // Each call passes the same name for the Java field and the stored column, so both share one
      // spelling.
      this.e = addColumnDetails("id", "id", objectSchemaInfo);
      this.f = addColumnDetails("acceptAds", "acceptAds", objectSchemaInfo);
      this.g = addColumnDetails("sharePersonalInfo", "sharePersonalInfo", objectSchemaInfo);
      this.h = addColumnDetails("mHotword", "mHotword", objectSchemaInfo);
      this.i = addColumnDetails("mobileNumber", "mobileNumber", objectSchemaInfo);
      this.j = addColumnDetails("countryCode", "countryCode", objectSchemaInfo);
      this.k = addColumnDetails("mFirstName", "mFirstName", objectSchemaInfo);
      this.l = addColumnDetails("mFathersLastName", "mFathersLastName", objectSchemaInfo);
      this.m = addColumnDetails("mMothersLastName", "mMothersLastName", objectSchemaInfo);
      this.n = addColumnDetails("mBirthDate", "mBirthDate", objectSchemaInfo);
      this.o = addColumnDetails("mEmail", "mEmail", objectSchemaInfo);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final a_2 src = (a_2) rawSrc;
      final a_2 dst = (a_2) rawDst;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;
      dst.j = src.j;
      dst.k = src.k;
      dst.l = src.l;
      dst.m = src.m;
      dst.n = src.n;
      dst.o = src.o;
    }
  }

  /**
   * The schema is built once when the class loads and handed out unchanged by pe.
   */
  private static final OsObjectSchemaInfo J = oe();

  /**
   * K and L stay null until realm$injectObjectContext runs; every accessor dereferences both, so
   * none may be called before that.
   */
  private a_2 K;
  private ProxyState<SessionEntity> L;

  /**
   * Marks construction finished, which moves the setters off their construction-time path onto the
   * checked row-write path. L must already be non-null when this body runs, filled from the object
   * context that se and le set before calling new b4().
   */
  b4() {
    L.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returns early, so a second call keeps the first realm, row and column keys instead of
    // reading the thread's context again.
    if (L != null) {
      return;
    }

    // Takes the realm, row, column keys, default-value flag and excluded fields from the
    // per-thread context that the caller filled just before construction.
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    K = (a_2) context.getColumnInfo();
    L = new ProxyState<SessionEntity>(this);
    L.setRealm$realm(context.getRealm());
    L.setRow$realm(context.getRow());
    L.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    L.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public long a() {
    // Checks the realm first, so a read on an unusable realm fails before the row is touched.
    L.getRealm$realm().checkIfValid();
    return (long) L.getRow$realm().getLong(K.e);
  }

  @Override
  public void b(long value) {
    // The primary key can only be set during construction, and there the value is dropped because
    // the row already carries its key. Any later call throws, and the validity check runs first,
    // so an unusable realm reports that error instead.
    if (L.isUnderConstruction()) {
      // Primary Key
      return;
    }
    L.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public boolean x9() {
    L.getRealm$realm().checkIfValid();
    return (boolean) L.getRow$realm().getBoolean(K.f);
  }

  /**
   * During construction this writes only when the context allowed default values, and then through
   * the table with the default flag set; otherwise the call is ignored. After construction it
   * checks the realm and writes through the row. The other setters follow the same pattern.
   */
  @Override
  public void X3(boolean value) {
    if (L.isUnderConstruction()) {
      // se and le pass false for this flag, so setter calls made while those proxies are being
      // built never reach the row.
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      row.getTable().setBoolean(K.f, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      L.getRow$realm().setBoolean(K.f, value);
    }
  }

  /**
   * Reads sharePersonalInfo through key g; oe declares the column required, which suits the
   * primitive return.
   */
  @Override
  public boolean W4() {
    L.getRealm$realm().checkIfValid();
    return (boolean) L.getRow$realm().getBoolean(K.g);
  }

  @Override
  public void Y6(boolean value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      row.getTable().setBoolean(K.g, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      L.getRow$realm().setBoolean(K.g, value);
    }
  }

  @Override
  public String r2() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.h);
  }

  @Override
  public void g2(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      // A null string becomes an explicit null in the column instead of being passed to setString;
      // oe declares every string column nullable.
      if (value == null) {
        row.getTable().setNull(K.h, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.h, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.h);
        return;
      }
      L.getRow$realm().setString(K.h, value);
    }
  }

  /**
   * Reads mobileNumber through key i; returns null when the column holds null.
   */
  @Override
  public String J1() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.i);
  }

  @Override
  public void j0(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.i, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.i, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.i);
        return;
      }
      L.getRow$realm().setString(K.i, value);
    }
  }

  @Override
  public String o1() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.j);
  }

  @Override
  public void a2(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.j, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.j, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.j);
        return;
      }
      L.getRow$realm().setString(K.j, value);
    }
  }

  @Override
  public String Sa() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.k);
  }

  @Override
  public void s6(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.k, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.k, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.k);
        return;
      }
      L.getRow$realm().setString(K.k, value);
    }
  }

  @Override
  public String p5() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.l);
  }

  @Override
  public void Q5(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.l, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.l, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.l);
        return;
      }
      L.getRow$realm().setString(K.l, value);
    }
  }

  @Override
  public String t9() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.m);
  }

  @Override
  public void g5(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.m, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.m, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.m);
        return;
      }
      L.getRow$realm().setString(K.m, value);
    }
  }

  @Override
  public String h5() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.n);
  }

  @Override
  public void U2(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.n, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.n, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.n);
        return;
      }
      L.getRow$realm().setString(K.n, value);
    }
  }

  @Override
  public String a5() {
    L.getRealm$realm().checkIfValid();
    return (String) L.getRow$realm().getString(K.o);
  }

  @Override
  public void nb(String value) {
    if (L.isUnderConstruction()) {
      if (!L.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = L.getRow$realm();
      if (value == null) {
        row.getTable().setNull(K.o, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(K.o, row.getObjectKey(), value, true);
    } else {
      L.getRealm$realm().checkIfValid();
      if (value == null) {
        L.getRow$realm().setNull(K.o);
        return;
      }
      L.getRow$realm().setString(K.o, value);
    }
  }

  /**
   * Exposes L so the copy and insert methods can tell whether an object is already managed, and by
   * which realm.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return L;
  }

  /**
   * Returns the schema stored in J, the same instance on every call.
   */
  public static OsObjectSchemaInfo pe() {
    return J;
  }

  private static OsObjectSchemaInfo oe() {
    // Declares SignUpData as a non-embedded class with room for eleven persisted properties and no
    // computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SignUpData", false, 11, 0);
    // The trailing flags are primary key, indexed and required. id is a required primary key, the
    // two booleans are required, and all eight strings are nullable.
    builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty("", "acceptAds", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "sharePersonalInfo", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "mHotword", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mobileNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "countryCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mFirstName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mFathersLastName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mMothersLastName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mBirthDate", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "mEmail", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Builds fresh column info; the SignUpData entry of the given schema decides the keys.
   */
  public static a_2 me(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  /**
   * Copy-or-update entry point. A managed, unfrozen object from another thread is rejected, and
   * one already in this realm's file is returned unchanged. An object copied earlier in the same
   * operation comes back from the cache. Otherwise, with update set, the id is looked up: a match
   * is wrapped in a new proxy and overwritten by te, while no match, or update off, falls through
   * to ke, which creates a row.
   */
  public static SessionEntity le(Realm realm, a_2 columnInfo, SessionEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Thread ids are compared before paths, so an object from another thread is refused even
        // when it lives in the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SessionEntity) cachedRealmObject;
    } else {
      SessionEntity realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(SessionEntity.class);
        long pkColumnIndex = columnInfo.e;
        // Example: a source with id 7 and a stored row keyed 7 gives that row's key; with no such
        // row, NO_MATCH clears canUpdate and the object is inserted instead.
        long rowIndex = table.findFirstLong(pkColumnIndex, ((c4) object).a());
        if (rowIndex == Table.NO_MATCH) {
          canUpdate = false;
        } else {
          try {
            // Default values are off and no fields are excluded, so the proxy's construction
            // writes nothing. The finally clears the context even if construction throws, so it
            // cannot carry over into the next proxy built on this thread.
            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new b4();
            // Caching before te runs lets later references to the same source object in this
            // operation resolve to this proxy.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.clear();
          }
        }
      }
      return (canUpdate) ? te(realm, columnInfo, realmObject, object, cache, flags) : ke(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row. Every column value is read from the source through its getters, staged in
   * the builder and written in one createNewObject call. The source is then mapped to the proxy
   * that se wraps around the new row, so a repeat of the same source returns that proxy. The
   * update argument is not read here.
   */
  public static SessionEntity ke(Realm realm, a_2 columnInfo, SessionEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (SessionEntity) cachedRealmObject;
    } else {
      Table table = realm.getTable(SessionEntity.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // Add all non-"object reference" fields
      builder.addInteger(columnInfo.e, ((c4) newObject).a());
      builder.addBoolean(columnInfo.f, ((c4) newObject).x9());
      builder.addBoolean(columnInfo.g, ((c4) newObject).W4());
      builder.addString(columnInfo.h, ((c4) newObject).r2());
      builder.addString(columnInfo.i, ((c4) newObject).J1());
      builder.addString(columnInfo.j, ((c4) newObject).o1());
      builder.addString(columnInfo.k, ((c4) newObject).Sa());
      builder.addString(columnInfo.l, ((c4) newObject).p5());
      builder.addString(columnInfo.m, ((c4) newObject).t9());
      builder.addString(columnInfo.n, ((c4) newObject).h5());
      builder.addString(columnInfo.o, ((c4) newObject).a5());

      // Create the underlying object and cache it
      Row row = builder.createNewObject();
      // se fills and clears the thread context around construction, so this proxy binds to the new
      // row.
      b4 realmObjectCopy = se(realm, row);
      cache.put(newObject, realmObjectCopy);

      return realmObjectCopy;
    }
  }

  /**
   * Writes one object through native calls and returns the object key of its row. A managed,
   * unfrozen object already in this realm's file is not rewritten: its own key is returned and the
   * cache is left untouched. Otherwise the row is found by id or created with that id, recorded in
   * the cache, and every other column is overwritten, nulls included, with the default flag off.
   */
  public static long qe(Realm realm, SessionEntity object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(SessionEntity.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(SessionEntity.class);
    long pkColumnIndex = columnInfo.e;
    long rowIndex = Table.NO_MATCH;
    if (Long.valueOf(((c4) object).a()) != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((c4) object).a());
    }
    if (rowIndex == Table.NO_MATCH) {
      // A missing id yields a new row whose key replaces NO_MATCH, so an existing row is updated
      // in place and never duplicated.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(((c4) object).a()));
    }
    // Recorded before the field writes; the value stored is the row's object key.
    cache.put(object, rowIndex);
    // Booleans are written without a null check because the getters return primitives and the
    // columns are required.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, ((c4) object).x9(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((c4) object).W4(), false);
    // Each string goes through a null check, so a null source value clears the column rather than
    // leaving the old value in place.
    String r2 = ((c4) object).r2();
    if (r2 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, r2, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
    }
    String J1 = ((c4) object).J1();
    if (J1 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, J1, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
    }
    String o1 = ((c4) object).o1();
    if (o1 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, o1, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
    }
    String Sa = ((c4) object).Sa();
    if (Sa != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, Sa, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
    }
    String p5 = ((c4) object).p5();
    if (p5 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, p5, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
    }
    String t9 = ((c4) object).t9();
    if (t9 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, t9, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
    }
    String h5 = ((c4) object).h5();
    if (h5 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, h5, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
    }
    String a5 = ((c4) object).a5();
    if (a5 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, a5, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of qe over an iterator, with one table and column lookup up front. Objects already
   * in the cache are skipped, so a repeated object is written once. Managed objects from this
   * realm only have their existing key recorded. Nothing is returned; the cache collects each
   * object's row key.
   */
  public static void re(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(SessionEntity.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(SessionEntity.class);
    long pkColumnIndex = columnInfo.e;
    SessionEntity object = null;
    while (objects.hasNext()) {
      object = (SessionEntity) objects.next();
      if (cache.containsKey(object)) {
          continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
              cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
              continue;
          }
      }
      long rowIndex = Table.NO_MATCH;
      if (Long.valueOf(((c4) object).a()) != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((c4) object).a());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((c4) object).a());
      }
      cache.put(object, rowIndex);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, ((c4) object).x9(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((c4) object).W4(), false);
      String r2 = ((c4) object).r2();
      if (r2 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, r2, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
      }
      String J1 = ((c4) object).J1();
      if (J1 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, J1, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
      }
      String o1 = ((c4) object).o1();
      if (o1 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, o1, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
      }
      String Sa = ((c4) object).Sa();
      if (Sa != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, Sa, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
      }
      String p5 = ((c4) object).p5();
      if (p5 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, p5, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
      }
      String t9 = ((c4) object).t9();
      if (t9 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, t9, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
      }
      String h5 = ((c4) object).h5();
      if (h5 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, h5, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
      }
      String a5 = ((c4) object).a5();
      if (a5 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.o, rowIndex, a5, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
      }
    }
  }

  /**
   * Copies a managed object into a plain SessionEntity, returning null past maxDepth or on null
   * input. The cache maps each source to its copy and to the shallowest depth seen. A hit at the
   * same or a greater depth returns the existing copy; a hit at a smaller depth reuses that copy,
   * records the new depth and refills its fields. Example: a copy cached at depth 3 and met again
   * at depth 1 gets minDepth 1 and has its fields copied again.
   */
  public static SessionEntity ne(SessionEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    SessionEntity unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new SessionEntity();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (SessionEntity) cachedObject.object;
      }
      unmanagedObject = (SessionEntity) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // The setters run on a plain SessionEntity, not a proxy, so b4's primary-key guard does not
    // apply here.
    unmanagedObject.b(((c4) realmObject).a());
    // Standard field(s)
    unmanagedObject.X3(((c4) realmObject).x9());
    unmanagedObject.Y6(((c4) realmObject).W4());
    unmanagedObject.g2(((c4) realmObject).r2());
    unmanagedObject.j0(((c4) realmObject).J1());
    unmanagedObject.a2(((c4) realmObject).o1());
    unmanagedObject.s6(((c4) realmObject).Sa());
    unmanagedObject.Q5(((c4) realmObject).p5());
    unmanagedObject.g5(((c4) realmObject).t9());
    unmanagedObject.U2(((c4) realmObject).h5());
    unmanagedObject.nb(((c4) realmObject).a5());
    return unmanagedObject;
  }

  // Wraps an existing row in a new proxy bound to the given realm
  static b4 se(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Column info comes from the realm's schema rather than from a caller, with default values off
    // and no excluded fields. The context is cleared straight after construction, so the next
    // construction on this thread does not reuse this row.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(SessionEntity.class), false, Collections.<String> emptyList());
    b4 proxy = new b4();
    objectContext.clear();
    return proxy;
  }

  /**
   * Stages every column of newObject, id included, and applies them with updateExistingObject. The
   * returned object is the proxy le bound to the matched row, and its getters then show the new
   * values.
   */
  static SessionEntity te(Realm realm, a_2 columnInfo, SessionEntity realmObject, SessionEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(SessionEntity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.e, ((c4) newObject).a());
    builder.addBoolean(columnInfo.f, ((c4) newObject).x9());
    builder.addBoolean(columnInfo.g, ((c4) newObject).W4());
    builder.addString(columnInfo.h, ((c4) newObject).r2());
    builder.addString(columnInfo.i, ((c4) newObject).J1());
    builder.addString(columnInfo.j, ((c4) newObject).o1());
    builder.addString(columnInfo.k, ((c4) newObject).Sa());
    builder.addString(columnInfo.l, ((c4) newObject).p5());
    builder.addString(columnInfo.m, ((c4) newObject).t9());
    builder.addString(columnInfo.n, ((c4) newObject).h5());
    builder.addString(columnInfo.o, ((c4) newObject).a5());

    builder.updateExistingObject();
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid proxy prints a fixed marker instead of reading its columns.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Output looks like SignUpData =
    // proxy[{id:7},{acceptAds:true},{sharePersonalInfo:false},{mHotword:null},...], with a null
    // string printed as null. Each non-null string getter is called twice.
    StringBuilder stringBuilder = new StringBuilder("SignUpData = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(a());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{acceptAds:");
    stringBuilder.append(x9());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sharePersonalInfo:");
    stringBuilder.append(W4());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mHotword:");
    stringBuilder.append(r2() != null ? r2() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mobileNumber:");
    stringBuilder.append(J1() != null ? J1() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{countryCode:");
    stringBuilder.append(o1() != null ? o1() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mFirstName:");
    stringBuilder.append(Sa() != null ? Sa() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mFathersLastName:");
    stringBuilder.append(p5() != null ? p5() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mMothersLastName:");
    stringBuilder.append(t9() != null ? t9() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mBirthDate:");
    stringBuilder.append(h5() != null ? h5() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mEmail:");
    stringBuilder.append(a5() != null ? a5() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash covers only the realm path, table name and object key. equals also compares schema
    // version, frozen state and Realm version, so equal proxies still hash alike.
    String realmName = L.getRealm$realm().getPath();
    String tableName = L.getRow$realm().getTable().getName();
    long rowIndex = L.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR of its halves; example: key 5 gives 5, and key 2^32
    // gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Exact class comparison means a plain SessionEntity never equals a proxy, even with the same
    // field values.
    if (this.getClass() != o.getClass()) return false;

    b4 aSignUpData = (b4)o;

    BaseRealm realm = this.L.getRealm$realm();
    BaseRealm otherRealm = aSignUpData.L.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    // Proxies are equal only when they share path, schema version, frozen state, Realm version,
    // table name and object key; the same row seen at two Realm versions compares unequal.
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (realm.getSchemaVersion() != otherRealm.getSchemaVersion()) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = L.getRow$realm().getTable().getName();
    String otherTableName = aSignUpData.L.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // The same object key in the same table, path and version means the same row.
    if (L.getRow$realm().getObjectKey() != aSignUpData.L.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
