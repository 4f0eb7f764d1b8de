/*
 * Maps the AccountRealmObject model onto rows of the "Account" table. Typed realmGet$/realmSet$
 * overrides read and write one row through proxyState, using the column indices held in the nested
 * a_2. A proxy gets its columnInfo and proxyState only in Na(), from a context that copyOrUpdate
 * and newProxyInstance fill just before calling the constructor and clear right after, so that
 * order must hold. The static helpers move data between plain AccountRealmObject instances and the
 * table: copyOrUpdate chooses between copy (new row built through OsObjectBuilder) and update
 * (existing row found by id), insertOrUpdate writes columns with native Table calls, and
 * createDetachedCopy reads a proxy back into a plain object. Copy, copyOrUpdate and the iterator
 * form of insertOrUpdate check a caller-supplied cache map and reuse earlier results.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountRealmObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends the model class, so a proxy can be used wherever an AccountRealmObject is expected. Each
 * realmGet$/realmSet$ override goes to the row that proxyState.f() returns, at the column index
 * stored in columnInfo.
 */
public class mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy extends AccountRealmObject
  implements io.realm.internal.n, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxyInterface {

  /**
   * Holds one column index per persisted field of "Account". super(18) sizes it for 18 columns,
   * which matches the 18 long fields below and the 18 properties declared in
   * createExpectedObjectSchemaInfo, so adding a field means changing all three places and the copy
   * in b().
   */
  static final class a_2 extends io.realm.internal.c {

    /**
     * Each index is set once by the constructor and then passed as the column argument by every
     * accessor and static writer, so it must come from the same schema as the rows it is used on.
     */
    long idIndex;
    long ammountIndex;
    long ammountPaymetPlanIndex;
    long inPaymentPlanIndex;
    long nameIndex;
    long balanceIndex;
    long tarjetaIndex;
    long numCuentaIndex;
    long cuentaCLABEIndex;
    long statusIndex;
    long firstPositionIndex;
    long sectionManagerIndex;
    long typeIndex;
    long aliasIndex;
    long descIndex;
    long productoIndex;
    long subproductoIndex;
    long isSocioPlusIndex;

    /**
     * Each call a(name, name, info) resolves one index against the OsObjectSchemaInfo that
     * schemaInfo.b gives for "Account". The name strings are the same ones declared in
     * createExpectedObjectSchemaInfo.
     */
    a_2(OsSchemaInfo schemaInfo) {
      super(18);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Account");

      this.idIndex = a("id", "id", objectSchemaInfo);
      this.ammountIndex = a("ammount", "ammount", objectSchemaInfo);
      this.ammountPaymetPlanIndex = a("ammountPaymetPlan", "ammountPaymetPlan", objectSchemaInfo);
      this.inPaymentPlanIndex = a("inPaymentPlan", "inPaymentPlan", objectSchemaInfo);
      this.nameIndex = a("name", "name", objectSchemaInfo);
      this.balanceIndex = a("balance", "balance", objectSchemaInfo);
      this.tarjetaIndex = a("tarjeta", "tarjeta", objectSchemaInfo);
      this.numCuentaIndex = a("numCuenta", "numCuenta", objectSchemaInfo);
      this.cuentaCLABEIndex = a("cuentaCLABE", "cuentaCLABE", objectSchemaInfo);
      this.statusIndex = a("status", "status", objectSchemaInfo);
      this.firstPositionIndex = a("firstPosition", "firstPosition", objectSchemaInfo);
      this.sectionManagerIndex = a("sectionManager", "sectionManager", objectSchemaInfo);
      this.typeIndex = a("type", "type", objectSchemaInfo);
      this.aliasIndex = a("alias", "alias", objectSchemaInfo);
      this.descIndex = a("desc", "desc", objectSchemaInfo);
      this.productoIndex = a("producto", "producto", objectSchemaInfo);
      this.subproductoIndex = a("subproducto", "subproducto", objectSchemaInfo);
      this.isSocioPlusIndex = a("isSocioPlus", "isSocioPlus", objectSchemaInfo);
    }

    @Override
    protected final void b(io.realm.internal.c src, io.realm.internal.c dst) {
      final mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 srcInfo = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2) src;
      final mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 dstInfo = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.ammountIndex = srcInfo.ammountIndex;
      dstInfo.ammountPaymetPlanIndex = srcInfo.ammountPaymetPlanIndex;
      dstInfo.inPaymentPlanIndex = srcInfo.inPaymentPlanIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.balanceIndex = srcInfo.balanceIndex;
      dstInfo.tarjetaIndex = srcInfo.tarjetaIndex;
      dstInfo.numCuentaIndex = srcInfo.numCuentaIndex;
      dstInfo.cuentaCLABEIndex = srcInfo.cuentaCLABEIndex;
      dstInfo.statusIndex = srcInfo.statusIndex;
      dstInfo.firstPositionIndex = srcInfo.firstPositionIndex;
      dstInfo.sectionManagerIndex = srcInfo.sectionManagerIndex;
      dstInfo.typeIndex = srcInfo.typeIndex;
      dstInfo.aliasIndex = srcInfo.aliasIndex;
      dstInfo.descIndex = srcInfo.descIndex;
      dstInfo.productoIndex = srcInfo.productoIndex;
      dstInfo.subproductoIndex = srcInfo.subproductoIndex;
      dstInfo.isSocioPlusIndex = srcInfo.isSocioPlusIndex;
    }
  }

  /**
   * Built once during class initialisation and returned as the same instance by every
   * getExpectedObjectSchemaInfo call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields stay null until Na() runs. Every accessor, equals and hashCode dereference
   * proxyState, so a proxy has to be bound through Na() before any of them is used.
   */
  private mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo;
  private e0<AccountRealmObject> proxyState;

  mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy() {
    proxyState.k();
  }

  @Override
  public void Na() {
    if (this.proxyState != null) {
      return;
    }
    final io.realm.a_2.e context = io.realm.a_2.B.get();
    this.columnInfo = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2) context.c();
    this.proxyState = new e0<AccountRealmObject>(this);
    proxyState.m(context.e());
    proxyState.n(context.f());
    proxyState.j(context.b());
    proxyState.l(context.d());
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$id() {
    // Every getter calls proxyState.e().h() first and reads the row only after that, the same
    // order the direct-write branch of each setter uses.
    proxyState.e().h();
    return (long) proxyState.f().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(long value) {
    // If proxyState.g() is true, the call returns without writing. Otherwise the method always
    // throws after proxyState.e().h(), so no path through this setter changes id. For example,
    // realmSet$id(5) on a row whose id is already 5 still throws.
    if (proxyState.g()) {
      // default value of the primary key field is ignored.
      return;
    }

    proxyState.e().h();
    // This is a primary key field, don't allow changes after being set
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public Double realmGet$ammount() {
    proxyState.e().h();
    // The isNull check comes first because getDouble returns a primitive double, and a null cell
    // has to become a null Double rather than go through getDouble.
    if (proxyState.f().isNull(columnInfo.ammountIndex)) {
      return null;
    }
    return (double) proxyState.f().getDouble(columnInfo.ammountIndex);
  }

  @Override
  public void realmSet$ammount(Double value) {
    // There are two write paths. When proxyState.g() is true, the value is dropped silently unless
    // proxyState.c() is also true, and otherwise goes through row.getTable() with the row's object
    // key and a final true argument. When g() is false, proxyState.e().h() runs and the row is
    // written directly. Null maps to H or setNull; any other value is unboxed to double.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        // H is the null-writing call on the table path, used the same way by every Double and
        // String setter.
        row.getTable().H(columnInfo.ammountIndex, row.getObjectKey(), true);
      } else {
        row.getTable().E(columnInfo.ammountIndex, row.getObjectKey(), (double) value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.ammountIndex);
      } else {
        proxyState.f().setDouble(columnInfo.ammountIndex, (double) value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Double realmGet$ammountPaymetPlan() {
    proxyState.e().h();
    if (proxyState.f().isNull(columnInfo.ammountPaymetPlanIndex)) {
      return null;
    }
    return (double) proxyState.f().getDouble(columnInfo.ammountPaymetPlanIndex);
  }

  @Override
  public void realmSet$ammountPaymetPlan(Double value) {
    // Same two-path logic as realmSet$ammount, applied to ammountPaymetPlanIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.ammountPaymetPlanIndex, row.getObjectKey(), true);
      } else {
        row.getTable().E(columnInfo.ammountPaymetPlanIndex, row.getObjectKey(), (double) value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.ammountPaymetPlanIndex);
      } else {
        proxyState.f().setDouble(columnInfo.ammountPaymetPlanIndex, (double) value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$inPaymentPlan() {
    proxyState.e().h();
    // inPaymentPlan is read straight into a primitive boolean with no null check, unlike the
    // Double getters.
    return (boolean) proxyState.f().getBoolean(columnInfo.inPaymentPlanIndex);
  }

  @Override
  public void realmSet$inPaymentPlan(boolean value) {
    // The value is a primitive, so there is no null branch: D writes it on the table path and
    // setBoolean writes it on the direct path.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().D(columnInfo.inPaymentPlanIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setBoolean(columnInfo.inPaymentPlanIndex, (boolean) value);
    }
  }

  @Override
  public String realmGet$name() {
    proxyState.e().h();
    // Returns whatever getString yields, with no separate isNull check like the Double getters
    // have.
    return proxyState.f().getString(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.nameIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.nameIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.nameIndex);
      } else {
        proxyState.f().setString(columnInfo.nameIndex, value);
      }
    }
  }

  @Override
  public String realmGet$balance() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.balanceIndex);
  }

  @Override
  public void realmSet$balance(String value) {
    // Same string write logic as realmSet$name, at balanceIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.balanceIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.balanceIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.balanceIndex);
      } else {
        proxyState.f().setString(columnInfo.balanceIndex, value);
      }
    }
  }

  @Override
  public String realmGet$tarjeta() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.tarjetaIndex);
  }

  @Override
  public void realmSet$tarjeta(String value) {
    // Same string write logic as realmSet$name, at tarjetaIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.tarjetaIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.tarjetaIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.tarjetaIndex);
      } else {
        proxyState.f().setString(columnInfo.tarjetaIndex, value);
      }
    }
  }

  @Override
  public String realmGet$numCuenta() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.numCuentaIndex);
  }

  @Override
  public void realmSet$numCuenta(String value) {
    // Same string write logic as realmSet$name, at numCuentaIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.numCuentaIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.numCuentaIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.numCuentaIndex);
      } else {
        proxyState.f().setString(columnInfo.numCuentaIndex, value);
      }
    }
  }

  @Override
  public String realmGet$cuentaCLABE() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.cuentaCLABEIndex);
  }

  @Override
  public void realmSet$cuentaCLABE(String value) {
    // Same string write logic as realmSet$name, at cuentaCLABEIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.cuentaCLABEIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.cuentaCLABEIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.cuentaCLABEIndex);
      } else {
        proxyState.f().setString(columnInfo.cuentaCLABEIndex, value);
      }
    }
  }

  @Override
  public String realmGet$status() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.statusIndex);
  }

  @Override
  public void realmSet$status(String value) {
    // Same string write logic as realmSet$name, at statusIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.statusIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.statusIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.statusIndex);
      } else {
        proxyState.f().setString(columnInfo.statusIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$firstPosition() {
    proxyState.e().h();
    // The column is read as a long and narrowed to int, so a stored value outside the int range
    // wraps around. For example, 2^31 comes back as -2^31.
    return (int) proxyState.f().getLong(columnInfo.firstPositionIndex);
  }

  @Override
  public void realmSet$firstPosition(int value) {
    // The int widens to long for both G and setLong, so every int value written here reads back
    // unchanged through the getter.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().G(columnInfo.firstPositionIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.firstPositionIndex, (long) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$sectionManager() {
    proxyState.e().h();
    // Read as a long and narrowed to int, the same way as firstPosition.
    return (int) proxyState.f().getLong(columnInfo.sectionManagerIndex);
  }

  @Override
  public void realmSet$sectionManager(int value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().G(columnInfo.sectionManagerIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.sectionManagerIndex, (long) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$type() {
    proxyState.e().h();
    // Read as a long and narrowed to int, the same way as firstPosition.
    return (int) proxyState.f().getLong(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$type(int value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().G(columnInfo.typeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.typeIndex, (long) value);
    }
  }

  @Override
  public String realmGet$alias() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.aliasIndex);
  }

  @Override
  public void realmSet$alias(String value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.aliasIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.aliasIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.aliasIndex);
      } else {
        proxyState.f().setString(columnInfo.aliasIndex, value);
      }
    }
  }

  @Override
  public String realmGet$desc() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.descIndex);
  }

  @Override
  public void realmSet$desc(String value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      if (value == null) {
        row.getTable().H(columnInfo.descIndex, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.descIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.e().h();
      if (value == null) {
        proxyState.f().setNull(columnInfo.descIndex);
      } else {
        proxyState.f().setString(columnInfo.descIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$producto() {
    proxyState.e().h();
    // producto keeps the full long width, so no narrowing happens, unlike the int columns.
    return (long) proxyState.f().getLong(columnInfo.productoIndex);
  }

  @Override
  public void realmSet$producto(long value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      // The long is passed to G unchanged, with no widening step.
      row.getTable().G(columnInfo.productoIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.productoIndex, (long) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$subproducto() {
    proxyState.e().h();
    // Read as a full long, like producto.
    return (long) proxyState.f().getLong(columnInfo.subproductoIndex);
  }

  @Override
  public void realmSet$subproducto(long value) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().G(columnInfo.subproductoIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setLong(columnInfo.subproductoIndex, (long) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$isSocioPlus() {
    proxyState.e().h();
    // isSocioPlus is a non-null boolean column, read directly like inPaymentPlan.
    return (boolean) proxyState.f().getBoolean(columnInfo.isSocioPlusIndex);
  }

  @Override
  public void realmSet$isSocioPlus(boolean value) {
    // Same primitive boolean write as realmSet$inPaymentPlan, at isSocioPlusIndex.
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      io.realm.internal.p row = proxyState.f();
      row.getTable().D(columnInfo.isSocioPlusIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.e().h();
      proxyState.f().setBoolean(columnInfo.isSocioPlusIndex, (boolean) value);
    }
  }

  @Override
  public e0<?> f7() {
    return proxyState;
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares "Account" with 18 properties in the same order as a_2's fields. Only id has the
    // first flag set to true. The last flag is true exactly for the columns whose accessors use
    // primitive long, int or boolean, and false for the Double and String columns whose setters
    // accept null.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Account", false, 18, 0);
    builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
    builder.b("", "ammount", RealmFieldType.DOUBLE, false, false, false);
    builder.b("", "ammountPaymetPlan", RealmFieldType.DOUBLE, false, false, false);
    builder.b("", "inPaymentPlan", RealmFieldType.BOOLEAN, false, false, true);
    builder.b("", "name", RealmFieldType.STRING, false, false, false);
    builder.b("", "balance", RealmFieldType.STRING, false, false, false);
    builder.b("", "tarjeta", RealmFieldType.STRING, false, false, false);
    builder.b("", "numCuenta", RealmFieldType.STRING, false, false, false);
    builder.b("", "cuentaCLABE", RealmFieldType.STRING, false, false, false);
    builder.b("", "status", RealmFieldType.STRING, false, false, false);
    builder.b("", "firstPosition", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "sectionManager", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "type", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "alias", RealmFieldType.STRING, false, false, false);
    builder.b("", "desc", RealmFieldType.STRING, false, false, false);
    builder.b("", "producto", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "subproducto", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "isSocioPlus", RealmFieldType.BOOLEAN, false, false, true);
    return builder.c();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    // Every call returns the same object built at class initialisation.
    return expectedObjectSchemaInfo;
  }

  public static mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
    // Each call builds a new a_2 whose indices are resolved against the given schemaInfo; nothing
    // is cached here.
    return new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2(schemaInfo);
  }

  /**
   * Returns object itself if it is already a proxy of a realm whose w() equals realm.w(), or a
   * proxy stored in cache for it. Otherwise it delegates to update or copy. Example: with
   * update=true and id 42 but no row whose id is 42, the lookup gives -1, canUpdate becomes false,
   * and copy inserts a new row.
   */
  public static AccountRealmObject copyOrUpdate(f0 realm, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo, AccountRealmObject object, boolean update, Map<RealmModel, io.realm.internal.n> cache, Set<ImportFlag> flags) {
    // Only proxies for which s0.Sd(object) is false are examined here; every other object goes
    // straight on to the cache and table steps.
    if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
      io.realm.internal.n proxy = (io.realm.internal.n) object;
      if (proxy.f7().e() != null) {
        final io.realm.a_2 otherRealm = proxy.f7().e();
        // A proxy whose realm has a different D from realm.D is rejected with
        // IllegalArgumentException before any lookup or write happens.
        if (otherRealm.D != realm.D) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Already managed by this Realm
        if (otherRealm.w().equals(realm.w())) {
          return object;
        }
      }
    }
    final io.realm.a_2.e objectContext = io.realm.a_2.B.get();
    // This cache check runs before any table access, so if the same source object appears twice in
    // one cache the earlier proxy is returned.
    io.realm.internal.n cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (AccountRealmObject) cachedRealmObject;
    }

    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy realmObject = null;
    boolean canUpdate;
    if (update) {
      Table table = realm.n1(AccountRealmObject.class);
      // Looks up the row whose id column equals the object's id; -1 means no such row exists.
      long objKey = table.e(columnInfo.idIndex, object.realmGet$id());
      if (objKey == -1L) {
        canUpdate = false;
      } else {
        // The context is filled only for the constructor of mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy, which picks it up through Na(); it
        // is reset in finally so a failing constructor does not leave stale state for the next
        // proxy built on this thread.
        try {
          objectContext.g(realm, table.t(objKey), columnInfo, false, Collections.emptyList());
          realmObject = new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy();
          // The new proxy goes into cache before update runs, so a later lookup of the same source
          // within this call gets this proxy.
          cache.put(object, realmObject);
        } finally {
          objectContext.a();
        }
        // This branch is reached only when update is true, so canUpdate is true exactly when a row
        // with the matching id exists.
        canUpdate = update;
      }
    } else {
      canUpdate = update;
    }

    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static AccountRealmObject copy(f0 realm, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo, AccountRealmObject newObject, boolean update, Map<RealmModel, io.realm.internal.n> cache, Set<ImportFlag> flags) {
    // copy checks the cache itself because it can be called directly, not only through
    // copyOrUpdate.
    io.realm.internal.n cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (AccountRealmObject) cachedRealmObject;
    }

    Table table = realm.n1(AccountRealmObject.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // The builder method is chosen by Java type: h for long, c for Double, a for boolean, l for
    // String and f for int. All 18 columns are set, including id, in the schema order.
    builder.h(columnInfo.idIndex, newObject.realmGet$id());
    builder.c(columnInfo.ammountIndex, newObject.realmGet$ammount());
    builder.c(columnInfo.ammountPaymetPlanIndex, newObject.realmGet$ammountPaymetPlan());
    builder.a(columnInfo.inPaymentPlanIndex, newObject.realmGet$inPaymentPlan());
    builder.l(columnInfo.nameIndex, newObject.realmGet$name());
    builder.l(columnInfo.balanceIndex, newObject.realmGet$balance());
    builder.l(columnInfo.tarjetaIndex, newObject.realmGet$tarjeta());
    builder.l(columnInfo.numCuentaIndex, newObject.realmGet$numCuenta());
    builder.l(columnInfo.cuentaCLABEIndex, newObject.realmGet$cuentaCLABE());
    builder.l(columnInfo.statusIndex, newObject.realmGet$status());
    builder.f(columnInfo.firstPositionIndex, newObject.realmGet$firstPosition());
    builder.f(columnInfo.sectionManagerIndex, newObject.realmGet$sectionManager());
    builder.f(columnInfo.typeIndex, newObject.realmGet$type());
    builder.l(columnInfo.aliasIndex, newObject.realmGet$alias());
    builder.l(columnInfo.descIndex, newObject.realmGet$desc());
    builder.h(columnInfo.productoIndex, newObject.realmGet$producto());
    builder.h(columnInfo.subproductoIndex, newObject.realmGet$subproducto());
    builder.a(columnInfo.isSocioPlusIndex, newObject.realmGet$isSocioPlus());

    // builder.m() gives the row that newProxyInstance binds. The proxy is cached only after the
    // row exists, so a later repeat of newObject in this cache returns it.
    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy managedCopy = newProxyInstance(realm, builder.m());
    cache.put(newObject, managedCopy);
    return managedCopy;
  }

  /**
   * The thread-local context has to be set before new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy() because Na() reads it to bind the proxy
   * to realm and row; it is reset right afterwards.
   */
  static mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy newProxyInstance(io.realm.a_2 realm, io.realm.internal.p row) {
    // Fills the context with realm, row and the a_2 that realm.y().f gives for AccountRealmObject,
    // so the constructor's Na() sees them. The context is cleared right after the proxy is built.
    final io.realm.a_2.e objectContext = io.realm.a_2.B.get();
    objectContext.g(realm, row, realm.y().f(AccountRealmObject.class), false, Collections.emptyList());
    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy proxy = new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy();
    objectContext.a();
    return proxy;
  }

  /**
   * Returns the key of the row written for object. No proxy is created: column values go through
   * native Table calls on the table's native pointer.
   */
  public static long insertOrUpdate(f0 realm, AccountRealmObject object, Map<RealmModel, Long> cache) {
    if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
      io.realm.internal.n proxy = (io.realm.internal.n) object;
      // If the object is already a proxy of a realm with an equal w(), its existing object key is
      // returned and no columns are written.
      if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
        return proxy.f7().f().getObjectKey();
      }
    }
    Table table = realm.n1(AccountRealmObject.class);
    long tableNativePtr = table.getNativePtr();
    // columnInfo comes from realm here rather than from a parameter, as it does in copyOrUpdate.
    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2) realm.y().f(AccountRealmObject.class);
    long pkColumnKey = columnInfo.idIndex;
    long foundKey;
    if (Long.valueOf(object.realmGet$id()) != null) {
      // nativeFindFirstInt gives the key of the row whose id equals the object's id, or -1 when
      // there is none.
      foundKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
    } else {
      foundKey = -1L;
    }
    // Create the row when no object with this primary key exists yet
    long objKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, Long.valueOf(object.realmGet$id()))
        : foundKey;
    // The source object is mapped to its row key before any column is written.
    cache.put(object, objKey);
    // Each nullable column is written with nativeSetNull when the getter gives null and with the
    // typed native setter otherwise. Every write in this method passes false as the last argument,
    // unlike the true used on the proxy setters' table path.
    Double ammount = object.realmGet$ammount();
    if (ammount != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.ammountIndex, objKey, ammount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ammountIndex, objKey, false);
    }
    Double ammountPaymetPlan = object.realmGet$ammountPaymetPlan();
    if (ammountPaymetPlan != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.ammountPaymetPlanIndex, objKey, ammountPaymetPlan, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ammountPaymetPlanIndex, objKey, false);
    }
    // Primitive columns have no null case and are written directly from their getters.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.inPaymentPlanIndex, objKey, object.realmGet$inPaymentPlan(), false);
    String name = object.realmGet$name();
    if (name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
    }
    String balance = object.realmGet$balance();
    if (balance != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.balanceIndex, objKey, balance, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.balanceIndex, objKey, false);
    }
    String tarjeta = object.realmGet$tarjeta();
    if (tarjeta != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, tarjeta, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
    }
    String numCuenta = object.realmGet$numCuenta();
    if (numCuenta != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.numCuentaIndex, objKey, numCuenta, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.numCuentaIndex, objKey, false);
    }
    String cuentaCLABE = object.realmGet$cuentaCLABE();
    if (cuentaCLABE != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, cuentaCLABE, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, false);
    }
    String status = object.realmGet$status();
    if (status != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, status, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
    }
    // The int getters widen to long for nativeSetLong.
    Table.nativeSetLong(tableNativePtr, columnInfo.firstPositionIndex, objKey, object.realmGet$firstPosition(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.sectionManagerIndex, objKey, object.realmGet$sectionManager(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, objKey, object.realmGet$type(), false);
    String alias = object.realmGet$alias();
    if (alias != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.aliasIndex, objKey, alias, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.aliasIndex, objKey, false);
    }
    String desc = object.realmGet$desc();
    if (desc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descIndex, objKey, desc, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descIndex, objKey, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.productoIndex, objKey, object.realmGet$producto(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.subproductoIndex, objKey, object.realmGet$subproducto(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSocioPlusIndex, objKey, object.realmGet$isSocioPlus(), false);
    return objKey;
  }

  /**
   * Performs the same per-object writes as the single-object form but shares one table, native
   * pointer and columnInfo across the loop; an empty iterator writes nothing. Objects already in
   * cache are skipped, so an instance that appears twice is written once. Two distinct instances
   * with the same id end up on one row, and the later one's values are what remain.
   */
  public static void insertOrUpdate(f0 realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.n1(AccountRealmObject.class);
    long tableNativePtr = table.getNativePtr();
    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2) realm.y().f(AccountRealmObject.class);
    long pkColumnKey = columnInfo.idIndex;
    while (objects.hasNext()) {
      // The cast throws ClassCastException if the iterator yields a model of any other type.
      AccountRealmObject object = (AccountRealmObject) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
        io.realm.internal.n proxy = (io.realm.internal.n) object;
        if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
          // A proxy that is already managed by this realm is only recorded with its existing key;
          // its columns are not rewritten.
          cache.put(object, proxy.f7().f().getObjectKey());
          continue;
        }
      }
      long objKey;
      if (Long.valueOf(object.realmGet$id()) != null) {
        objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
      } else {
        objKey = -1L;
      }
      if (objKey == -1L) {
        // A row is created only when no row with this id exists; otherwise the found row is
        // overwritten in place.
        objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
      }
      cache.put(object, objKey);
      Double ammount = object.realmGet$ammount();
      if (ammount != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.ammountIndex, objKey, ammount, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ammountIndex, objKey, false);
      }
      Double ammountPaymetPlan = object.realmGet$ammountPaymetPlan();
      if (ammountPaymetPlan != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.ammountPaymetPlanIndex, objKey, ammountPaymetPlan, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ammountPaymetPlanIndex, objKey, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.inPaymentPlanIndex, objKey, object.realmGet$inPaymentPlan(), false);
      String name = object.realmGet$name();
      if (name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
      }
      String balance = object.realmGet$balance();
      if (balance != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.balanceIndex, objKey, balance, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.balanceIndex, objKey, false);
      }
      String tarjeta = object.realmGet$tarjeta();
      if (tarjeta != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, tarjeta, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
      }
      String numCuenta = object.realmGet$numCuenta();
      if (numCuenta != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.numCuentaIndex, objKey, numCuenta, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.numCuentaIndex, objKey, false);
      }
      String cuentaCLABE = object.realmGet$cuentaCLABE();
      if (cuentaCLABE != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, cuentaCLABE, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, false);
      }
      String status = object.realmGet$status();
      if (status != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, status, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.firstPositionIndex, objKey, object.realmGet$firstPosition(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.sectionManagerIndex, objKey, object.realmGet$sectionManager(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, objKey, object.realmGet$type(), false);
      String alias = object.realmGet$alias();
      if (alias != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.aliasIndex, objKey, alias, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.aliasIndex, objKey, false);
      }
      String desc = object.realmGet$desc();
      if (desc != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descIndex, objKey, desc, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.descIndex, objKey, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.productoIndex, objKey, object.realmGet$producto(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.subproductoIndex, objKey, object.realmGet$subproducto(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isSocioPlusIndex, objKey, object.realmGet$isSocioPlus(), false);
    }
  }

  public static AccountRealmObject createDetachedCopy(AccountRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.n.a_2<RealmModel>> cache) {
    // Returns null for a null input and for any depth beyond maxDepth, so the copy stops at
    // maxDepth.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    io.realm.internal.n.a_2<RealmModel> cachedObject = cache.get(realmObject);
    AccountRealmObject unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new AccountRealmObject();
      // A first visit records the depth at which this object was met together with the new plain
      // object.
      cache.put(realmObject, new io.realm.internal.n.a_2<>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // Example: an object cached at depth 1 and met again at depth 2 returns the cached copy.
        // One cached at depth 3 and met at depth 1 has its copy refilled and its recorded depth
        // changed to 1.
        return (AccountRealmObject) cachedObject.b;
      }
      unmanagedObject = (AccountRealmObject) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    f0 realm = (f0) ((io.realm.internal.n) realmObject).f7().e();

    // unmanagedObject is created with new AccountRealmObject(), so its class is not this proxy.
    // realmSet$id here is the plain model's setter, not the override above that throws.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$ammount(realmObject.realmGet$ammount());
    unmanagedObject.realmSet$ammountPaymetPlan(realmObject.realmGet$ammountPaymetPlan());
    unmanagedObject.realmSet$inPaymentPlan(realmObject.realmGet$inPaymentPlan());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$balance(realmObject.realmGet$balance());
    unmanagedObject.realmSet$tarjeta(realmObject.realmGet$tarjeta());
    unmanagedObject.realmSet$numCuenta(realmObject.realmGet$numCuenta());
    unmanagedObject.realmSet$cuentaCLABE(realmObject.realmGet$cuentaCLABE());
    unmanagedObject.realmSet$status(realmObject.realmGet$status());
    unmanagedObject.realmSet$firstPosition(realmObject.realmGet$firstPosition());
    unmanagedObject.realmSet$sectionManager(realmObject.realmGet$sectionManager());
    unmanagedObject.realmSet$type(realmObject.realmGet$type());
    unmanagedObject.realmSet$alias(realmObject.realmGet$alias());
    unmanagedObject.realmSet$desc(realmObject.realmGet$desc());
    unmanagedObject.realmSet$producto(realmObject.realmGet$producto());
    unmanagedObject.realmSet$subproducto(realmObject.realmGet$subproducto());
    unmanagedObject.realmSet$isSocioPlus(realmObject.realmGet$isSocioPlus());

    return unmanagedObject;
  }

  /**
   * Writes every column of newObject, including id, into a builder and applies them with
   * builder.n(). It returns realmObject, the proxy that copyOrUpdate bound to the row with the
   * matching id, instead of creating a new one, and it does not read or write cache.
   */
  static AccountRealmObject update(f0 realm, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2 columnInfo, AccountRealmObject realmObject, AccountRealmObject newObject, Map<RealmModel, io.realm.internal.n> cache, Set<ImportFlag> flags) {
    Table table = realm.n1(AccountRealmObject.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.h(columnInfo.idIndex, newObject.realmGet$id());
    builder.c(columnInfo.ammountIndex, newObject.realmGet$ammount());
    builder.c(columnInfo.ammountPaymetPlanIndex, newObject.realmGet$ammountPaymetPlan());
    builder.a(columnInfo.inPaymentPlanIndex, newObject.realmGet$inPaymentPlan());
    builder.l(columnInfo.nameIndex, newObject.realmGet$name());
    builder.l(columnInfo.balanceIndex, newObject.realmGet$balance());
    builder.l(columnInfo.tarjetaIndex, newObject.realmGet$tarjeta());
    builder.l(columnInfo.numCuentaIndex, newObject.realmGet$numCuenta());
    builder.l(columnInfo.cuentaCLABEIndex, newObject.realmGet$cuentaCLABE());
    builder.l(columnInfo.statusIndex, newObject.realmGet$status());
    builder.f(columnInfo.firstPositionIndex, newObject.realmGet$firstPosition());
    builder.f(columnInfo.sectionManagerIndex, newObject.realmGet$sectionManager());
    builder.f(columnInfo.typeIndex, newObject.realmGet$type());
    builder.l(columnInfo.aliasIndex, newObject.realmGet$alias());
    builder.l(columnInfo.descIndex, newObject.realmGet$desc());
    builder.h(columnInfo.productoIndex, newObject.realmGet$producto());
    builder.h(columnInfo.subproductoIndex, newObject.realmGet$subproducto());
    builder.a(columnInfo.isSocioPlusIndex, newObject.realmGet$isSocioPlus());

    builder.n();
    return realmObject;
  }

  @Override
  public String toString() {
    // When s0.Vd(this) is false, the method returns the fixed text without touching any column.
    if (!s0.Vd(this)) {
      return "Invalid object";
    }
    // Example output for a row with id 7 and no ammount: "Account =
    // proxy[{id:7},{ammount:null},…]". Every nullable field prints as the word null when its
    // getter gives null.
    StringBuilder stringBuilder = new StringBuilder("Account = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ammount:");
    stringBuilder.append(realmGet$ammount() != null ? realmGet$ammount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{ammountPaymetPlan:");
    stringBuilder.append(realmGet$ammountPaymetPlan() != null ? realmGet$ammountPaymetPlan() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inPaymentPlan:");
    stringBuilder.append(realmGet$inPaymentPlan());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{balance:");
    stringBuilder.append(realmGet$balance() != null ? realmGet$balance() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tarjeta:");
    stringBuilder.append(realmGet$tarjeta() != null ? realmGet$tarjeta() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{numCuenta:");
    stringBuilder.append(realmGet$numCuenta() != null ? realmGet$numCuenta() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cuentaCLABE:");
    stringBuilder.append(realmGet$cuentaCLABE() != null ? realmGet$cuentaCLABE() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{firstPosition:");
    stringBuilder.append(realmGet$firstPosition());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sectionManager:");
    stringBuilder.append(realmGet$sectionManager());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{type:");
    stringBuilder.append(realmGet$type());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{alias:");
    stringBuilder.append(realmGet$alias() != null ? realmGet$alias() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{desc:");
    stringBuilder.append(realmGet$desc() != null ? realmGet$desc() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{producto:");
    stringBuilder.append(realmGet$producto());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{subproducto:");
    stringBuilder.append(realmGet$subproducto());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isSocioPlus:");
    stringBuilder.append(realmGet$isSocioPlus());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Combines w(), the table's q() and the object key in the 17/31 scheme. equals compares all
    // three, so equal proxies get the same hash. Example: with both strings null and key 5, the
    // result goes 17 → 527 → 16337 → 16342.
    String realmName = proxyState.e().w();
    String tableName = proxyState.f().getTable().q();
    long rowIndex = proxyState.f().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into 32 bits by xoring its high and low halves. For example, a key of
    // 2^32+1 gives (2^32+1)^1 = 2^32, which casts to int 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Requires exactly this proxy class, so a subclass or a plain AccountRealmObject is never
    // equal to a proxy.
    if (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.class != o.getClass()) return false;

    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy aAccount = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy) o;

    io.realm.a_2 thisRealm = proxyState.e();
    io.realm.a_2 otherRealm = aAccount.proxyState.e();
    String realmPath = thisRealm.w();
    String otherRealmPath = otherRealm.w();
    // The w() values are compared in a null-safe way: two nulls match, while one null and one
    // non-null differ.
    if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;

    // Proxies are equal only if their realms also match on F() and on the version ID reached
    // through G.
    if (thisRealm.F() != otherRealm.F()) return false;
    if (!thisRealm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

    String tableName = proxyState.f().getTable().q();
    String otherTableName = aAccount.proxyState.f().getTable().q();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // After the realm and table checks pass, the object key alone decides whether the two proxies
    // are equal.
    if (proxyState.f().getObjectKey() != aAccount.proxyState.f().getObjectKey()) return false;

    return true;
  }
}
