/*
 * Binds CoDiQrMessagesModel to a Realm table with five columns: _id, which serves as the integer
 * primary key, plus registerDate, encStr, isQr and isChecked. Each proxy gets its column info and
 * ProxyState from the shared BaseRealm.B context in Na(), and its getters and setters read and
 * write the bound row through the stored column indexes. The static methods move data in and out
 * of the table. copyOrUpdate finds a row by primary key and hands off to update or copy,
 * insertOrUpdate and insertOrUpdateAll write columns through native table calls, and
 * createDetachedCopy builds an unmanaged object. A proxy is only constructed between an
 * objectContext.g(...) call and an objectContext.a() call, because Na() reads its state from that
 * same context.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel;

public class mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy extends CoDiQrMessagesModel
    implements RealmObjectProxy, CoDiQrMessagesModelAccessor {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indexes of the bound table, assigned in Na() and used by every getter and setter to
   * locate their column in the row.
   */
  private CoDiQrMessagesModelColumnInfo columnInfo;
  /**
   * Remains null until Na() runs, and Na() returns early once it is set, so each instance assigns
   * its state only once.
   */
  private ProxyState<CoDiQrMessagesModel> proxyState;

  mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy() {
    proxyState.k();
  }

  @Override
  public void Na() {
    if (proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    columnInfo = (CoDiQrMessagesModelColumnInfo) context.c();
    proxyState = new ProxyState<>(this);
    proxyState.m(context.e());
    proxyState.n(context.f());
    proxyState.j(context.b());
    proxyState.l(context.d());
  }

  @Override
  public long getId() {
    proxyState.e().h();
    return proxyState.f().getLong(columnInfo.idIndex);
  }

  @Override
  public void setId(long value) {
    // Outside the g() branch, this method always throws after e().h(), so _id stays fixed on a
    // managed row. Values reach _id only through the OsObjectBuilder in copy and update, or
    // through createRowWithPrimaryKey.
    if (proxyState.g()) {
      // Ignored while the object is under construction.
      return;
    }
    proxyState.e().h();
    throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
  }

  @Override
  public long getRegisterDate() {
    proxyState.e().h();
    return proxyState.f().getLong(columnInfo.registerDateIndex);
  }

  @Override
  public void setRegisterDate(long value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }

      // In this branch, the value is written by object key through the row's table instead of
      // through the row setter, and nothing is written when c() is false.
      proxyState.f().getTable().G(columnInfo.registerDateIndex, proxyState.f().getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.registerDateIndex, value);
    }
  }

  @Override
  public String getEncStr() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.encStrIndex);
  }

  @Override
  public void setEncStr(String value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }

      // The null test comes after the c() test here. A null value passed while c() is false
      // therefore returns without an exception, whereas the other branch always rejects null.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'encStr' to null.");
      }
      proxyState.f().getTable().I(columnInfo.encStrIndex, proxyState.f().getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'encStr' to null.");
      }
      proxyState.f().setString(columnInfo.encStrIndex, value);
    }
  }

  @Override
  public boolean getIsQr() {
    proxyState.e().h();
    return proxyState.f().getBoolean(columnInfo.isQrIndex);
  }

  @Override
  public void setIsQr(boolean value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }

      // The boolean setters follow the same two-branch pattern as setRegisterDate, with D as the
      // table-level write.
      proxyState.f().getTable().D(columnInfo.isQrIndex, proxyState.f().getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setBoolean(columnInfo.isQrIndex, value);
    }
  }

  @Override
  public boolean getIsChecked() {
    proxyState.e().h();
    return proxyState.f().getBoolean(columnInfo.isCheckedIndex);
  }

  @Override
  public void setIsChecked(boolean value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }

      proxyState.f().getTable().D(columnInfo.isCheckedIndex, proxyState.f().getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setBoolean(columnInfo.isCheckedIndex, value);
    }
  }

  @Override
  public ProxyState<?> f7() {
    return proxyState;
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The count of 5 matches the five fields declared below. Only _id passes true as the fourth
    // argument, and _id is the column that later code uses as pkColumnIndex.
    final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "CoDiQrMessagesModel", false, 5, 0);
    builder.b("", "_id", RealmFieldType.INTEGER, true, false, true);
    builder.b("", "registerDate", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "encStr", RealmFieldType.STRING, false, false, true);
    builder.b("", "isQr", RealmFieldType.BOOLEAN, false, false, true);
    builder.b("", "isChecked", RealmFieldType.BOOLEAN, false, false, true);
    return builder.c();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the five column indexes against a live schema rather than the expected one built
   * above.
   */
  public static CoDiQrMessagesModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CoDiQrMessagesModelColumnInfo(schemaInfo);
  }

  /**
   * An object already managed by a realm whose D matches and whose w() equals this realm's w() is
   * returned as is. A mismatched D throws. Every other object is looked up in the cache and then
   * either updated in place or copied into a new row.
   */
  public static CoDiQrMessagesModel copyOrUpdate(Realm realm, CoDiQrMessagesModelColumnInfo columnInfo, CoDiQrMessagesModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (((BaseRealm) proxy.f7().e()) != null) {
        BaseRealm otherRealm = ((BaseRealm) proxy.f7().e());
        if (otherRealm.D != realm.D) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.w().equals(realm.w())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // A cache hit means this source object was already handled within the same operation, so the
    // earlier proxy is returned instead of writing a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (CoDiQrMessagesModel) cachedRealmObject;
    }

    CoDiQrMessagesModel realmObject = null;
    // Starts as the caller's flag and drops to false when no row has the object's id. For example,
    // with update true and id 42 absent, e(...) returns -1 and the object is copied instead.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.n1(CoDiQrMessagesModel.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.e(pkColumnIndex, object.getId());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The finally block pairs objectContext.a() with this g(...) call even if the
          // constructor throws. The proxy is cached before update writes to it.
          objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static CoDiQrMessagesModel copy(Realm realm, CoDiQrMessagesModelColumnInfo columnInfo, CoDiQrMessagesModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (CoDiQrMessagesModel) cachedRealmObject;
    }

    // All five values, including _id, go into one builder, and m() creates the row that the new
    // proxy is bound to.
    OsObjectBuilder builder = new OsObjectBuilder(realm.n1(CoDiQrMessagesModel.class), flags);

    builder.h(columnInfo.idIndex, newObject.getId());
    builder.h(columnInfo.registerDateIndex, newObject.getRegisterDate());
    builder.l(columnInfo.encStrIndex, newObject.getEncStr());
    builder.a(columnInfo.isQrIndex, newObject.getIsQr());
    builder.a(columnInfo.isCheckedIndex, newObject.getIsChecked());

    mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy realmCopy = newProxyInstance(realm, builder.m());
    // Caching the copy under its source makes a repeated source within the same operation resolve
    // to this one row.
    cache.put(newObject, realmCopy);
    return realmCopy;
  }

  // Creates a proxy bound to the given row of the realm.
  static mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Takes its column info from the realm's own schema, so callers only need to supply the realm
    // and the row.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.y().f(CoDiQrMessagesModel.class), false, Collections.<String> emptyList());
    mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy proxyObject = new mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy();
    objectContext.a();
    return proxyObject;
  }

  /**
   * Returns the row key. A managed object from a realm with the same w() returns its existing key
   * without any writes. Any other object has its row found or created by id, and then its four
   * remaining columns are overwritten.
   */
  public static long insertOrUpdate(Realm realm, CoDiQrMessagesModel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !s0.Sd(object)
        && ((RealmObjectProxy) object).f7().e() != null
        && ((RealmObjectProxy) object).f7().e().w().equals(realm.w())) {
      return ((RealmObjectProxy) object).f7().f().getObjectKey();
    }
    Table table = realm.n1(CoDiQrMessagesModel.class);
    long tableNativePtr = table.getNativePtr();
    CoDiQrMessagesModelColumnInfo columnInfo = (CoDiQrMessagesModelColumnInfo) realm.y().f(CoDiQrMessagesModel.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = object.getId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
    }
    // A result of -1 from nativeFindFirstInt means no row holds this id. For example, id 7 absent
    // creates a row with _id 7, while id 7 present overwrites that existing row.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.registerDateIndex, rowIndex, object.getRegisterDate(), false);
    String realmGet$encStr = object.getEncStr();
    // A null encStr is written with nativeSetNull rather than passed to nativeSetString.
    if (realmGet$encStr != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.encStrIndex, rowIndex, realmGet$encStr, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.encStrIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isQrIndex, rowIndex, object.getIsQr(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, object.getIsChecked(), false);
    return rowIndex;
  }

  public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    // The table, native pointer and column info are fetched once before the loop and then reused
    // for each object.
    Table table = realm.n1(CoDiQrMessagesModel.class);
    long tableNativePtr = table.getNativePtr();
    CoDiQrMessagesModelColumnInfo columnInfo = (CoDiQrMessagesModelColumnInfo) realm.y().f(CoDiQrMessagesModel.class);
    long pkColumnIndex = columnInfo.idIndex;
    CoDiQrMessagesModel object = null;
    while (objects.hasNext()) {
      object = (CoDiQrMessagesModel) objects.next();
      // Objects already in the cache are skipped, so an object that appears twice in the iterator
      // is written only once.
      if(cache.containsKey(object)) {
          continue;
      }
      if (object instanceof RealmObjectProxy && !s0.Sd(object)
          && ((RealmObjectProxy) object).f7().e() != null
          && ((RealmObjectProxy) object).f7().e().w().equals(realm.w())) {
        // Managed objects from a realm with the same w() only record their existing key, and none
        // of their columns are rewritten.
        cache.put(object, ((RealmObjectProxy) object).f7().f().getObjectKey());
        continue;
      }
      long rowIndex = -1L;
      Object primaryKeyValue = object.getId();
      if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
      }
      if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
      }
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.registerDateIndex, rowIndex, object.getRegisterDate(), false);
      String realmGet$encStr = object.getEncStr();
      if (realmGet$encStr != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.encStrIndex, rowIndex, realmGet$encStr, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.encStrIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isQrIndex, rowIndex, object.getIsQr(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedIndex, rowIndex, object.getIsChecked(), false);
    }
  }

  public static CoDiQrMessagesModel createDetachedCopy(CoDiQrMessagesModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Returns null when the depth limit is passed or the input is null, so a caller can pass
    // maxDepth and stop the copy at that depth.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    CoDiQrMessagesModel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new CoDiQrMessagesModel();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A source already copied at or above this depth returns its cached copy unchanged. Reached
      // at a smaller depth, the same unmanaged object is refilled and a is lowered. For example, a
      // is 2 and currentDepth is 1, so a becomes 1 and the fields are copied again.
      if (currentDepth >= cachedObject.a) {
        return (CoDiQrMessagesModel) cachedObject.b;
      } else {
        unmanagedObject = (CoDiQrMessagesModel) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
    unmanagedObject.setId(realmObject.getId());
    unmanagedObject.setRegisterDate(realmObject.getRegisterDate());
    unmanagedObject.setEncStr(realmObject.getEncStr());
    unmanagedObject.setIsQr(realmObject.getIsQr());
    unmanagedObject.setIsChecked(realmObject.getIsChecked());

    return unmanagedObject;
  }

  /**
   * Writes all five columns of newObject through builder.n() and returns the proxy that
   * copyOrUpdate bound to the row found by this same _id value.
   */
  static CoDiQrMessagesModel update(Realm realm, CoDiQrMessagesModelColumnInfo columnInfo, CoDiQrMessagesModel realmObject, CoDiQrMessagesModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.n1(CoDiQrMessagesModel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.h(columnInfo.idIndex, newObject.getId());
    builder.h(columnInfo.registerDateIndex, newObject.getRegisterDate());
    builder.l(columnInfo.encStrIndex, newObject.getEncStr());
    builder.a(columnInfo.isQrIndex, newObject.getIsQr());
    builder.a(columnInfo.isCheckedIndex, newObject.getIsChecked());
    builder.n();
    return realmObject;
  }

  @Override
  public String toString() {
    // A valid object yields, for example, CoDiQrMessagesModel =
    // proxy[{_id:3},{registerDate:100},{encStr:abc},{isQr:true},{isChecked:false}].
    if (!s0.Vd(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("CoDiQrMessagesModel = proxy[");
    stringBuilder.append("{_id:");
    stringBuilder.append(getId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{registerDate:");
    stringBuilder.append(getRegisterDate());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{encStr:");
    stringBuilder.append(getEncStr());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isQr:");
    stringBuilder.append(getIsQr());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isChecked:");
    stringBuilder.append(getIsChecked());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Combines the realm's w(), the table name and the object key, which are the same values that
    // equals compares, so equal proxies produce equal hashes.
    String realmName = proxyState.e().w();
    String tableName = proxyState.f().getTable().q();
    long rowIndex = proxyState.f().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the high 32 bits of the key into the low bits before the int cast. For example, key
    // 0x100000002 gives 3.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;

    if (getClass() != o.getClass()) return false;
    mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy aCoDiQrMessagesModel = (mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy)o;

    BaseRealm realm = this.proxyState.e();
    BaseRealm otherRealm = aCoDiQrMessagesModel.proxyState.e();
    String path = realm.w();
    String otherPath = otherRealm.w();
    // A null-safe comparison: two null paths match, and a null path never matches a non-null path.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.F() != otherRealm.F()) return false;
    if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
        return false;
    }

    String tableName = proxyState.f().getTable().q();
    String otherTableName = aCoDiQrMessagesModel.proxyState.f().getTable().q();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.f().getObjectKey() != aCoDiQrMessagesModel.proxyState.f().getObjectKey()) {
        return false;
    }

    return true;
  }

  /**
   * Holds the index of each of the five columns, looked up by field name in the
   * CoDiQrMessagesModel schema.
   */
  static final class CoDiQrMessagesModelColumnInfo extends io.realm.internal.ColumnInfo {
    long idIndex;
    long registerDateIndex;
    long encStrIndex;
    long isQrIndex;
    long isCheckedIndex;

    CoDiQrMessagesModelColumnInfo(OsSchemaInfo schemaInfo) {
      // The value 5 matches the five indexes assigned below.
      super(5);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CoDiQrMessagesModel");
      this.idIndex = a("_id", "_id", objectSchemaInfo);
      this.registerDateIndex = a("registerDate", "registerDate", objectSchemaInfo);
      this.encStrIndex = a("encStr", "encStr", objectSchemaInfo);
      this.isQrIndex = a("isQr", "isQr", objectSchemaInfo);
      this.isCheckedIndex = a("isChecked", "isChecked", objectSchemaInfo);
    }

    @Override
    protected final void b(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
      final CoDiQrMessagesModelColumnInfo srcInfo = (CoDiQrMessagesModelColumnInfo) src;
      final CoDiQrMessagesModelColumnInfo dstInfo = (CoDiQrMessagesModelColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.registerDateIndex = srcInfo.registerDateIndex;
      dstInfo.encStrIndex = srcInfo.encStrIndex;
      dstInfo.isQrIndex = srcInfo.isQrIndex;
      dstInfo.isCheckedIndex = srcInfo.isCheckedIndex;
    }
  }
}
