/*
 * Maps CreditCapacity objects onto rows of the SaldoCredito table. A nested holder resolves ten
 * column keys once, static helpers copy, insert or detach whole object graphs, and each proxy
 * instance reads and writes its own row through per-field accessors. Managed proxies come from
 * newProxyInstance, which fills the context returned by BaseRealm.B.get() before construction;
 * Na() later takes the column keys and proxy state from that same context. copy, insert and
 * insertAll write scalar columns first, record the object in a caller-supplied cache, and only
 * then follow listaProductos into ListaProductoRealmProxy. createDetachedCopy goes the other way,
 * building plain CreditCapacity objects up to a depth limit.
 */
package io.realm;

import ObmeVia.account4.CreditCapacity;
import ObmeVia.account4.CreditPlan;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

/**
 * Each managed instance stands for one row. Every getter and setter goes through proxyState and
 * the keys in columnInfo, and both of these stay null until Na() has run.
 */
public class SaldoCreditoRealmProxy extends CreditCapacity
    implements RealmObjectProxy, SaldoCreditoRealmInterface {

  /**
   * Holds the ten column keys of the SaldoCredito table so accessors and insert paths address
   * columns by key rather than by name. Adding a field to the model needs a matching key here, in
   * b, in createExpectedObjectSchemaInfo, and in every copy, insert and accessor path, or those
   * paths will skip the new column.
   */
  static final class SaldoCreditoColumnInfo extends ColumnInfo {
    long saldoTotalColKey;
    long saldoPlanDePagoColKey;
    long listaProductosColKey;
    long capacidadPagoTotalColKey;
    long capacidadPagoDisponibleColKey;
    long capacidadPagoUtilizadaColKey;
    long descrStatusLCRColKey;
    long statusLCRColKey;
    long estatusPlanDePagoColKey;
    long clienteUnicoColKey;

    /**
     * Each key is resolved once against the SaldoCredito entry of the given schema, with the
     * property name passed twice. The 10 passed to super equals the number of keys assigned below.
     */
    SaldoCreditoColumnInfo(OsSchemaInfo schemaInfo) {
      super(10);

      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SaldoCredito");

      this.saldoTotalColKey = a("saldoTotal", "saldoTotal", objectSchemaInfo);

      this.saldoPlanDePagoColKey = a("saldoPlanDePago", "saldoPlanDePago", objectSchemaInfo);

      this.listaProductosColKey = a("listaProductos", "listaProductos", objectSchemaInfo);

      this.capacidadPagoTotalColKey = a("capacidadPagoTotal", "capacidadPagoTotal", objectSchemaInfo);

      this.capacidadPagoDisponibleColKey = a("capacidadPagoDisponible", "capacidadPagoDisponible", objectSchemaInfo);

      this.capacidadPagoUtilizadaColKey = a("capacidadPagoUtilizada", "capacidadPagoUtilizada", objectSchemaInfo);

      this.descrStatusLCRColKey = a("descrStatusLCR", "descrStatusLCR", objectSchemaInfo);

      this.statusLCRColKey = a("statusLCR", "statusLCR", objectSchemaInfo);

      this.estatusPlanDePagoColKey = a("estatusPlanDePago", "estatusPlanDePago", objectSchemaInfo);

      this.clienteUnicoColKey = a("clienteUnico", "clienteUnico", objectSchemaInfo);

    }

    @Override
    protected final void b(ColumnInfo src, ColumnInfo dst) {
      final SaldoCreditoColumnInfo src_ = (SaldoCreditoColumnInfo) src;
      final SaldoCreditoColumnInfo dst_ = (SaldoCreditoColumnInfo) dst;
      dst_.saldoTotalColKey = src_.saldoTotalColKey;
      dst_.saldoPlanDePagoColKey = src_.saldoPlanDePagoColKey;
      dst_.listaProductosColKey = src_.listaProductosColKey;
      dst_.capacidadPagoTotalColKey = src_.capacidadPagoTotalColKey;
      dst_.capacidadPagoDisponibleColKey = src_.capacidadPagoDisponibleColKey;
      dst_.capacidadPagoUtilizadaColKey = src_.capacidadPagoUtilizadaColKey;
      dst_.descrStatusLCRColKey = src_.descrStatusLCRColKey;
      dst_.statusLCRColKey = src_.statusLCRColKey;
      dst_.estatusPlanDePagoColKey = src_.estatusPlanDePagoColKey;
      dst_.clienteUnicoColKey = src_.clienteUnicoColKey;
    }
  }

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Assigned only in Na(), from the context's column info; every accessor indexes the row with
   * these keys.
   */
  private SaldoCreditoColumnInfo columnInfo;

  /**
   * Null until Na() runs. After that, e() yields the BaseRealm and f() the Row that the accessors
   * use.
   */
  private ProxyState<CreditCapacity> proxyState;

  /**
   * Created on the first realmGet$listaProductos call and returned unchanged on every later call.
   */
  private RealmList<CreditPlan> listaProductosRealmList;

  SaldoCreditoRealmProxy() {
    proxyState.k();
  }

  /**
   * Creates a new row in realm holding the fields of object and returns its proxy. If object is
   * already a key in cache, that earlier copy is returned and nothing is written. Scalar fields go
   * into one OsObjectBuilder, the row comes from builder.m(), and listaProductos is filled only
   * afterwards. The update flag has no effect in this method; it is only passed on to
   * ListaProductoRealmProxy.copyOrUpdate for the list items.
   */
  public static CreditCapacity copy(Realm realm,
      SaldoCreditoColumnInfo columnInfo, CreditCapacity object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (CreditCapacity) cachedRealmObject;
    }

    // Looks up the CreditCapacity table in the target realm. The builder is created with the
    // caller's flags, so import behaviour is decided by those flags, not here.
    Table table = realm.n1(CreditCapacity.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.l(columnInfo.saldoTotalColKey, object.realmGet$saldoTotal());
    builder.l(columnInfo.saldoPlanDePagoColKey, object.realmGet$saldoPlanDePago());
    builder.l(columnInfo.capacidadPagoTotalColKey, object.realmGet$capacidadPagoTotal());
    builder.l(columnInfo.capacidadPagoDisponibleColKey, object.realmGet$capacidadPagoDisponible());
    builder.l(columnInfo.capacidadPagoUtilizadaColKey, object.realmGet$capacidadPagoUtilizada());
    builder.l(columnInfo.descrStatusLCRColKey, object.realmGet$descrStatusLCR());
    // statusLCR is a Long and estatusPlanDePago an Integer, so they use builder.h and builder.f.
    // The String columns around them all use builder.l.
    builder.h(columnInfo.statusLCRColKey, object.realmGet$statusLCR());
    builder.f(columnInfo.estatusPlanDePagoColKey, object.realmGet$estatusPlanDePago());
    builder.l(columnInfo.clienteUnicoColKey, object.realmGet$clienteUnico());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    SaldoCreditoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m());
    cache.put(object, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    RealmList<CreditPlan> itemsList = object.realmGet$listaProductos();
    // A null source list leaves the new row's list as it was created. Otherwise the target list is
    // cleared and refilled in source order. An item already present in cache, for example one
    // copied earlier in the same pass, is reused as it is. Every other item is copied through
    // ListaProductoRealmProxy.copyOrUpdate with the same cache, flags and update value.
    if (itemsList != null) {
      RealmList<CreditPlan> items = realmObjectCopy.realmGet$listaProductos();
      items.clear();
      for (int i = 0; i < itemsList.size(); i++) {
        CreditPlan itemsItem = itemsList.get(i);
        CreditPlan cacheItem = (CreditPlan) cache.get(itemsItem);
        if (cacheItem != null) {
          items.add(cacheItem);
        }
        else {
          items.add(ListaProductoRealmProxy.copyOrUpdate(realm, (ListaProductoRealmProxy.ListaProductoColumnInfo) realm.y().f(CreditPlan.class), itemsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Avoids copying when object already lives in this realm; otherwise it returns a copy made in
   * this pass or a new copy. No existing row is looked up or changed here, whatever the value of
   * update.
   */
  public static CreditCapacity copyOrUpdate(Realm realm,
      SaldoCreditoColumnInfo columnInfo, CreditCapacity object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // The realm checks apply only to proxies for which RealmObject.Sd returns false. Any other
    // object goes straight to the cache lookup below.
    if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      // Only a proxy whose e() is non-null is compared with realm. A proxy with no realm falls
      // through to the cache and then to a fresh copy.
      if (realmObjectProxy.f7().e() != null) {
        final BaseRealm otherRealm = realmObjectProxy.f7().e();
        // A different D on the two realms ends the call with IllegalArgumentException before any
        // field is read.
        if (otherRealm.D != realm.D) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy from a realm with the same w() string is returned as it is, with no copy made
        // and no cache entry added.
        if (otherRealm.w().equals(realm.w())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (CreditCapacity) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Builds the key holder against osSchemaInfo; copy and copyOrUpdate expect a holder of this type
   * as their columnInfo.
   */
  public static SaldoCreditoColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new SaldoCreditoColumnInfo(osSchemaInfo);
  }

  /**
   * Run deep copy of Realm model to standard POJO.
   *
   * @param realmSource the model to copy.
   * @param currentDepth the current depth in the object graph.
   * @param maxDepth up to which depth in the object graph the object should be copied.
   * @param cache information about previously copied elements, to prevent infinite recursion and maintain the object graph.
   * @return a copy of {@code realmSource}.
   */
  public static CreditCapacity createDetachedCopy(CreditCapacity realmSource, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // A null source, or a depth beyond maxDepth, yields null rather than a copy.
    if (currentDepth > maxDepth || realmSource == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmSource);
    CreditCapacity unmanagedObject;
    // The cache keeps, for each source, its unmanaged copy together with the depth at which it was
    // copied. A source already copied at the same depth or a shallower one is returned as it is. A
    // source now reached at a shallower depth reuses the same copy, records the new depth and is
    // filled again, so more of its list gets copied. Example: with maxDepth 2, an object first met
    // at depth 2 gets a null list; met again at depth 1, it is refilled and its items are copied
    // at depth 2.
    if (cachedObject == null) {
      unmanagedObject = new CreditCapacity();
      cache.put(realmSource, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    else {
      if (currentDepth >= cachedObject.a) {
        return (CreditCapacity) cachedObject.b;
      }
      unmanagedObject = (CreditCapacity) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmSource).f7().e();
    unmanagedObject.realmSet$saldoTotal(realmSource.realmGet$saldoTotal());
    unmanagedObject.realmSet$saldoPlanDePago(realmSource.realmGet$saldoPlanDePago());
    // At the depth limit the list is not followed and is set to null, not to an empty list. Code
    // that reads a detached copy must therefore handle a null listaProductos.
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$listaProductos(null);
    }
    else {
      RealmList<CreditPlan> managedListaProductos = realmSource.realmGet$listaProductos();
      // The new list is attached to the copy before it is filled. Its items are copied one level
      // deeper through ListaProductoRealmProxy and share this call's cache.
      RealmList<CreditPlan> unmanagedListaProductos = new RealmList<CreditPlan>();
      unmanagedObject.realmSet$listaProductos(unmanagedListaProductos);
      int nextDepth = currentDepth + 1;
      int size = managedListaProductos.size();
      for (int i = 0; i < size; i++) {
        CreditPlan item = ListaProductoRealmProxy.createDetachedCopy(managedListaProductos.get(i), nextDepth, maxDepth, cache);
        unmanagedListaProductos.add(item);
      }
    }
    unmanagedObject.realmSet$capacidadPagoTotal(realmSource.realmGet$capacidadPagoTotal());
    unmanagedObject.realmSet$capacidadPagoDisponible(realmSource.realmGet$capacidadPagoDisponible());
    unmanagedObject.realmSet$capacidadPagoUtilizada(realmSource.realmGet$capacidadPagoUtilizada());
    unmanagedObject.realmSet$descrStatusLCR(realmSource.realmGet$descrStatusLCR());
    unmanagedObject.realmSet$statusLCR(realmSource.realmGet$statusLCR());
    unmanagedObject.realmSet$estatusPlanDePago(realmSource.realmGet$estatusPlanDePago());
    unmanagedObject.realmSet$clienteUnico(realmSource.realmGet$clienteUnico());

    return unmanagedObject;
  }

  /**
   * Declares the schema this proxy expects: seven STRING properties, INTEGER for statusLCR and
   * estatusPlanDePago, and a LIST linking to ListaProducto, ten properties in total. Each name
   * here must match a name read in SaldoCreditoColumnInfo, because the keys are resolved by name.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("","SaldoCredito", false, 10, 0);
    builder.b("","saldoTotal", RealmFieldType.STRING, false, false, false);
    builder.b("","saldoPlanDePago", RealmFieldType.STRING, false, false, false);
    builder.a("","listaProductos", RealmFieldType.LIST, "ListaProducto");
    builder.b("","capacidadPagoTotal", RealmFieldType.STRING, false, false, false);
    builder.b("","capacidadPagoDisponible", RealmFieldType.STRING, false, false, false);
    builder.b("","capacidadPagoUtilizada", RealmFieldType.STRING, false, false, false);
    builder.b("","descrStatusLCR", RealmFieldType.STRING, false, false, false);
    builder.b("","statusLCR", RealmFieldType.INTEGER, false, false, false);
    builder.b("","estatusPlanDePago", RealmFieldType.INTEGER, false, false, false);
    builder.b("","clienteUnico", RealmFieldType.STRING, false, false, false);

    return builder.c();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Writes object into a new row through the native table calls and returns its object key. A
   * proxy that already belongs to a realm with the same w() string is not written again; its
   * existing key is returned instead. Unlike insertAll, this method does not check cache for
   * object before it creates the row.
   */
  public static long insert(Realm realm, CreditCapacity object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
        return realmObjectProxy.f7().f().getObjectKey();
      }
    }
    Table table = realm.n1(CreditCapacity.class);
    long tableNativePtr = table.getNativePtr();
    // The cast requires that the realm hold a SaldoCreditoColumnInfo for CreditCapacity.
    SaldoCreditoColumnInfo columnInfo = (SaldoCreditoColumnInfo) realm.y().f(CreditCapacity.class);
    long objKey = OsObject.createRow(table);
    // The key is cached before any column or list item is written, so any later lookup of this
    // object in the same cache during this pass finds this row.
    cache.put(object, objKey);
    // Each nullable column follows the same pattern. A non-null value is written with the typed
    // setter and a null value goes to nativeSetNull, so every scalar column is written once for
    // each object, whatever its value.
    String realmGetT42 = object.realmGet$saldoTotal();
    if (realmGetT42 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalColKey, objKey, realmGetT42, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalColKey, objKey, false);
    }
    String realmGetT43 = object.realmGet$saldoPlanDePago();
    if (realmGetT43 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.saldoPlanDePagoColKey, objKey, realmGetT43, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.saldoPlanDePagoColKey, objKey, false);
    }

    // Each CreditPlan key is taken from cache, or else created by ListaProductoRealmProxy.insert
    // with the same cache. When the source list has the same size as X() on the row's list, keys
    // are passed to U by position. Otherwise J() runs and the keys go to k in iteration order. A
    // null source list takes the second branch, so only J() runs. Example: 2 items against an X()
    // of 2 give U(0, …) and U(1, …); against an X() of 0 they give J() and two k calls.
    OsList itemsOsList = new OsList(table.t(objKey), columnInfo.listaProductosColKey);
    RealmList<CreditPlan> itemsList = object.realmGet$listaProductos();
    if (itemsList != null && itemsList.size() == itemsOsList.X()) {
      int objectCount = itemsList.size();
      for (int i = 0; i < objectCount; i++) {
        CreditPlan itemsItem = itemsList.get(i);
        Long cacheItemIndexitems = cache.get(itemsItem);
        if (cacheItemIndexitems == null) {
          cacheItemIndexitems = ListaProductoRealmProxy.insert(realm, itemsItem, cache);
        }
        itemsOsList.U(i, cacheItemIndexitems);
      }
    }
    else {
      itemsOsList.J();
      if (itemsList != null) {
        for (CreditPlan itemsItem : itemsList) {
          Long cacheItemIndexitems = cache.get(itemsItem);
          if (cacheItemIndexitems == null) {
            cacheItemIndexitems = ListaProductoRealmProxy.insert(realm, itemsItem, cache);
          }
          itemsOsList.k(cacheItemIndexitems);
        }
      }
    }

    String realmGetT44 = object.realmGet$capacidadPagoTotal();
    if (realmGetT44 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoTotalColKey, objKey, realmGetT44, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoTotalColKey, objKey, false);
    }
    String realmGetT45 = object.realmGet$capacidadPagoDisponible();
    if (realmGetT45 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoDisponibleColKey, objKey, realmGetT45, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoDisponibleColKey, objKey, false);
    }
    String realmGetT46 = object.realmGet$capacidadPagoUtilizada();
    if (realmGetT46 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoUtilizadaColKey, objKey, realmGetT46, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoUtilizadaColKey, objKey, false);
    }
    String realmGetT47 = object.realmGet$descrStatusLCR();
    if (realmGetT47 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descrStatusLCRColKey, objKey, realmGetT47, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descrStatusLCRColKey, objKey, false);
    }
    // statusLCR and estatusPlanDePago are read as Number and stored through longValue. An Integer
    // value is widened to long unchanged, so 4 is stored as 4L.
    Number realmGetT48 = object.realmGet$statusLCR();
    if (realmGetT48 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.statusLCRColKey, objKey, realmGetT48.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.statusLCRColKey, objKey, false);
    }
    Number realmGetT49 = object.realmGet$estatusPlanDePago();
    if (realmGetT49 != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.estatusPlanDePagoColKey, objKey, realmGetT49.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.estatusPlanDePagoColKey, objKey, false);
    }
    String realmGetT410 = object.realmGet$clienteUnico();
    if (realmGetT410 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.clienteUnicoColKey, objKey, realmGetT410, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.clienteUnicoColKey, objKey, false);
    }
    return objKey;
  }

  /**
   * Applies the same per-object steps as insert to each element of the iterator. The table, its
   * native pointer and the column info are fetched once, before the loop. Every element must be a
   * CreditCapacity or the cast throws ClassCastException.
   */
  public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.n1(CreditCapacity.class);
    long tableNativePtr = table.getNativePtr();
    SaldoCreditoColumnInfo columnInfo = (SaldoCreditoColumnInfo) realm.y().f(CreditCapacity.class);
    while (objects.hasNext()) {
      CreditCapacity object = (CreditCapacity) objects.next();
      // An object already in cache is skipped. This also drops repeats of the same object within
      // one iterator, and objects that an earlier insert in this pass has already written.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
        // A proxy already in this realm only records its existing key, so later list items can
        // link to it.
        if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
          cache.put(object, realmObjectProxy.f7().f().getObjectKey());
          continue;
        }
      }
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      String realmGetT42 = object.realmGet$saldoTotal();
      if (realmGetT42 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalColKey, objKey, realmGetT42, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalColKey, objKey, false);
      }
      String realmGetT43 = object.realmGet$saldoPlanDePago();
      if (realmGetT43 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.saldoPlanDePagoColKey, objKey, realmGetT43, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.saldoPlanDePagoColKey, objKey, false);
      }

      // List handling matches insert: positional U calls when the sizes match, and otherwise J()
      // followed by a k call for each key.
      OsList itemsOsList = new OsList(table.t(objKey), columnInfo.listaProductosColKey);
      RealmList<CreditPlan> itemsList = object.realmGet$listaProductos();
      if (itemsList != null && itemsList.size() == itemsOsList.X()) {
        int objectCount = itemsList.size();
        for (int i = 0; i < objectCount; i++) {
          CreditPlan itemsItem = itemsList.get(i);
          Long cacheItemIndexitems = cache.get(itemsItem);
          if (cacheItemIndexitems == null) {
            cacheItemIndexitems = ListaProductoRealmProxy.insert(realm, itemsItem, cache);
          }
          itemsOsList.U(i, cacheItemIndexitems);
        }
      }
      else {
        itemsOsList.J();
        if (itemsList != null) {
          for (CreditPlan itemsItem : itemsList) {
            Long cacheItemIndexitems = cache.get(itemsItem);
            if (cacheItemIndexitems == null) {
              cacheItemIndexitems = ListaProductoRealmProxy.insert(realm, itemsItem, cache);
            }
            itemsOsList.k(cacheItemIndexitems);
          }
        }
      }

      String realmGetT44 = object.realmGet$capacidadPagoTotal();
      if (realmGetT44 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoTotalColKey, objKey, realmGetT44, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoTotalColKey, objKey, false);
      }
      String realmGetT45 = object.realmGet$capacidadPagoDisponible();
      if (realmGetT45 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoDisponibleColKey, objKey, realmGetT45, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoDisponibleColKey, objKey, false);
      }
      String realmGetT46 = object.realmGet$capacidadPagoUtilizada();
      if (realmGetT46 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.capacidadPagoUtilizadaColKey, objKey, realmGetT46, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.capacidadPagoUtilizadaColKey, objKey, false);
      }
      String realmGetT47 = object.realmGet$descrStatusLCR();
      if (realmGetT47 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descrStatusLCRColKey, objKey, realmGetT47, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.descrStatusLCRColKey, objKey, false);
      }
      Number realmGetT48 = object.realmGet$statusLCR();
      if (realmGetT48 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.statusLCRColKey, objKey, realmGetT48.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.statusLCRColKey, objKey, false);
      }
      Number realmGetT49 = object.realmGet$estatusPlanDePago();
      if (realmGetT49 != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.estatusPlanDePagoColKey, objKey, realmGetT49.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.estatusPlanDePagoColKey, objKey, false);
      }
      String realmGetT410 = object.realmGet$clienteUnico();
      if (realmGetT410 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.clienteUnicoColKey, objKey, realmGetT410, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.clienteUnicoColKey, objKey, false);
      }
    }
  }

  /**
   * Na() takes its column info and proxy state from the object returned by BaseRealm.B.get(), the
   * same call used here. For that reason g(...) fills this context with realm, row, the
   * CreditCapacity column info and an empty list before the proxy is constructed, and a() is
   * called on the context only after construction.
   */
  static SaldoCreditoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.y().f(CreditCapacity.class), false, Collections.<String>emptyList());
    SaldoCreditoRealmProxy obj = new SaldoCreditoRealmProxy();
    objectContext.a();
    return obj;
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$saldoPlanDePago(String saldoPlanDePago) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (saldoPlanDePago == null) {
        row.getTable().H(columnInfo.saldoPlanDePagoColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.saldoPlanDePagoColKey, row.getObjectKey(), saldoPlanDePago, true);
      }
    } else {
      proxyState.e().h();
      if (saldoPlanDePago == null) {
        proxyState.f().setNull(columnInfo.saldoPlanDePagoColKey);
      } else {
        proxyState.f().setString(columnInfo.saldoPlanDePagoColKey, saldoPlanDePago);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$capacidadPagoTotal(String capacidadPagoTotal) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (capacidadPagoTotal == null) {
        row.getTable().H(columnInfo.capacidadPagoTotalColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.capacidadPagoTotalColKey, row.getObjectKey(), capacidadPagoTotal, true);
      }
    } else {
      proxyState.e().h();
      if (capacidadPagoTotal == null) {
        proxyState.f().setNull(columnInfo.capacidadPagoTotalColKey);
      } else {
        proxyState.f().setString(columnInfo.capacidadPagoTotalColKey, capacidadPagoTotal);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$descrStatusLCR(String descrStatusLCR) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (descrStatusLCR == null) {
        row.getTable().H(columnInfo.descrStatusLCRColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.descrStatusLCRColKey, row.getObjectKey(), descrStatusLCR, true);
      }
    } else {
      proxyState.e().h();
      if (descrStatusLCR == null) {
        proxyState.f().setNull(columnInfo.descrStatusLCRColKey);
      } else {
        proxyState.f().setString(columnInfo.descrStatusLCRColKey, descrStatusLCR);
      }
    }
  }

  @Override
  public void Na() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    this.columnInfo = (SaldoCreditoColumnInfo) objectContext.c();
    this.proxyState = new ProxyState<CreditCapacity>(this);
    proxyState.m(objectContext.e());
    proxyState.n(objectContext.f());
    proxyState.j(objectContext.b());
    proxyState.l(objectContext.d());
  }

  @Override
  public String realmGet$saldoPlanDePago() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.saldoPlanDePagoColKey);
  }

  @Override
  public void realmSet$statusLCR(Long statusLCR) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (statusLCR == null) {
        row.getTable().H(columnInfo.statusLCRColKey, row.getObjectKey(), true);
      } else {
        row.getTable().G(columnInfo.statusLCRColKey, row.getObjectKey(), statusLCR, true);
      }
      return;
    } else {
      proxyState.e().h();
      if (statusLCR == null) {
        proxyState.f().setNull(columnInfo.statusLCRColKey);
      } else {
        proxyState.f().setLong(columnInfo.statusLCRColKey, statusLCR);
      }
    }
  }

  @Override
  public void realmSet$estatusPlanDePago(Integer estatusPlanDePago) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (estatusPlanDePago == null) {
        row.getTable().H(columnInfo.estatusPlanDePagoColKey, row.getObjectKey(), true);
      } else {
        row.getTable().G(columnInfo.estatusPlanDePagoColKey, row.getObjectKey(), estatusPlanDePago.intValue(), true);
      }
      return;
    } else {
      proxyState.e().h();
      if (estatusPlanDePago == null) {
        proxyState.f().setNull(columnInfo.estatusPlanDePagoColKey);
      } else {
        proxyState.f().setLong(columnInfo.estatusPlanDePagoColKey, estatusPlanDePago.intValue());
      }
    }
  }

  @Override
  public String realmGet$capacidadPagoTotal() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.capacidadPagoTotalColKey);
  }

  @Override
  public RealmList<CreditPlan> realmGet$listaProductos() {
    proxyState.e().h();
    if (listaProductosRealmList != null) {
      return listaProductosRealmList;
    }
    OsList osList = proxyState.f().getModelList(columnInfo.listaProductosColKey);
    listaProductosRealmList = new RealmList<CreditPlan>(CreditPlan.class, osList, proxyState.e());
    return listaProductosRealmList;
  }

  @Override
  public void realmSet$listaProductos(RealmList<CreditPlan> listaProductos) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      if (proxyState.d().contains("listaProductos")) {
        return;
      }
      // Unmanaged items are copied into the Realm before being linked
      if (listaProductos != null && !listaProductos.A()) {
        Realm realm = (Realm) proxyState.e();
        RealmList<CreditPlan> original = listaProductos;
        listaProductos = new RealmList<CreditPlan>();
        for (CreditPlan item : original) {
          if (item == null || RealmObject.Td(item)) {
            listaProductos.add(item);
          } else {
            listaProductos.add(realm.A0(item));
          }
        }
      }
    }

    proxyState.e().h();
    OsList osList = proxyState.f().getModelList(columnInfo.listaProductosColKey);
    // Every element must be a RealmObjectProxy at this point, since its key is read through that
    // cast. When the new list is as long as X() on the stored list, each position is overwritten
    // with U. Otherwise J() runs and the keys are appended with k. A null list runs J() and
    // returns with nothing appended. Example: a stored size of 3 with 3 new elements gives U at 0,
    // 1 and 2; with 2 new elements it gives J() and two k calls.
    int objects = (listaProductos != null) ? listaProductos.size() : 0;
    if (listaProductos != null && listaProductos.size() == osList.X()) {
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = listaProductos.get(i);
        proxyState.b(linkedObject);
        osList.U(i, (((RealmObjectProxy) linkedObject).f7().f()).getObjectKey());
      }
    } else {
      osList.J();
      if (listaProductos == null) {
        return;
      }
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = listaProductos.get(i);
        proxyState.b(linkedObject);
        osList.k((((RealmObjectProxy) linkedObject).f7().f()).getObjectKey());
      }
    }
  }

  @Override
  public String realmGet$clienteUnico() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.clienteUnicoColKey);
  }

  @Override
  public Long realmGet$statusLCR() {
    proxyState.e().h();
    if (proxyState.f().isNull(columnInfo.statusLCRColKey)) {
      return null;
    }
    return proxyState.f().getLong(columnInfo.statusLCRColKey);
  }

  @Override
  public String realmGet$saldoTotal() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.saldoTotalColKey);
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$saldoTotal(String saldoTotal) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (saldoTotal == null) {
        row.getTable().H(columnInfo.saldoTotalColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.saldoTotalColKey, row.getObjectKey(), saldoTotal, true);
      }
    } else {
      proxyState.e().h();
      if (saldoTotal == null) {
        proxyState.f().setNull(columnInfo.saldoTotalColKey);
      } else {
        proxyState.f().setString(columnInfo.saldoTotalColKey, saldoTotal);
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || SaldoCreditoRealmProxy.class != o.getClass()) return false;

    SaldoCreditoRealmProxy aSaldoCredito = (SaldoCreditoRealmProxy)o;

    BaseRealm realm = proxyState.e();
    BaseRealm otherRealm = aSaldoCredito.proxyState.e();
    String path = realm.w();
    String otherPath = otherRealm.w();
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
    if (realm.F() != otherRealm.F()) {
      return false;
    }
    if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
      return false;
    }

    String tableName = proxyState.f().getTable().q();
    String otherTableName = aSaldoCredito.proxyState.f().getTable().q();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.f().getObjectKey() != aSaldoCredito.proxyState.f().getObjectKey()) return false;

    return true;
  }

  @Override
  public ProxyState<?> f7() {
    return proxyState;
  }

  @Override
  @SuppressWarnings("cast")
  public void realmSet$clienteUnico(String clienteUnico) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (clienteUnico == null) {
        row.getTable().H(columnInfo.clienteUnicoColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.clienteUnicoColKey, row.getObjectKey(), clienteUnico, true);
      }
    } else {
      proxyState.e().h();
      if (clienteUnico == null) {
        proxyState.f().setNull(columnInfo.clienteUnicoColKey);
      } else {
        proxyState.f().setString(columnInfo.clienteUnicoColKey, clienteUnico);
      }
    }
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.e().w();
    String tableName = proxyState.f().getTable().q();
    long objKey = proxyState.f().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  @Override
  public String toString() {
    if (!RealmObject.Vd(this)) {
      return "Invalid object";
    }
    return "SaldoCredito = proxy[" + "{saldoTotal:"
        + (realmGet$saldoTotal() != null ? realmGet$saldoTotal() : "null") + "}" + "," + "{saldoPlanDePago:"
        + (realmGet$saldoPlanDePago() != null ? realmGet$saldoPlanDePago() : "null") + "}" + "," + "{listaProductos:" + "RealmList<ListaProducto>["
        + realmGet$listaProductos().size() + "]" + "}" + "," + "{capacidadPagoTotal:"
        + (realmGet$capacidadPagoTotal() != null ? realmGet$capacidadPagoTotal() : "null") + "}" + "," + "{capacidadPagoDisponible:"
        + (realmGet$capacidadPagoDisponible() != null ? realmGet$capacidadPagoDisponible() : "null") + "}" + "," + "{capacidadPagoUtilizada:"
        + (realmGet$capacidadPagoUtilizada() != null ? realmGet$capacidadPagoUtilizada() : "null") + "}" + "," + "{descrStatusLCR:"
        + (realmGet$descrStatusLCR() != null ? realmGet$descrStatusLCR() : "null") + "}" + "," + "{statusLCR:"
        + (realmGet$statusLCR() != null ? realmGet$statusLCR() : "null") + "}" + "," + "{estatusPlanDePago:"
        + (realmGet$estatusPlanDePago() != null ? realmGet$estatusPlanDePago() : "null") + "}" + "," + "{clienteUnico:"
        + (realmGet$clienteUnico() != null ? realmGet$clienteUnico() : "null") + "}" + "]";
  }

  @Override
  public Integer realmGet$estatusPlanDePago() {
    proxyState.e().h();
    if (proxyState.f().isNull(columnInfo.estatusPlanDePagoColKey)) {
      return null;
    }
    return (int) proxyState.f().getLong(columnInfo.estatusPlanDePagoColKey);
  }

  @Override
  public void realmSet$capacidadPagoDisponible(String capacidadPagoDisponible) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (capacidadPagoDisponible == null) {
        row.getTable().H(columnInfo.capacidadPagoDisponibleColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.capacidadPagoDisponibleColKey, row.getObjectKey(), capacidadPagoDisponible, true);
      }
      return;
    } else {
      proxyState.e().h();
      if (capacidadPagoDisponible == null) {
        proxyState.f().setNull(columnInfo.capacidadPagoDisponibleColKey);
      } else {
        proxyState.f().setString(columnInfo.capacidadPagoDisponibleColKey, capacidadPagoDisponible);
      }
    }
  }

  @Override
  public String realmGet$descrStatusLCR() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.descrStatusLCRColKey);
  }

  @Override
  public String realmGet$capacidadPagoDisponible() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.capacidadPagoDisponibleColKey);
  }

  @Override
  public String realmGet$capacidadPagoUtilizada() {
    proxyState.e().h();
    return proxyState.f().getString(columnInfo.capacidadPagoUtilizadaColKey);
  }

  @Override
  public void realmSet$capacidadPagoUtilizada(String capacidadPagoUtilizada) {
    if (proxyState.g()) {
      if (!proxyState.c()) {
        return;
      }
      Row row = proxyState.f();
      if (capacidadPagoUtilizada == null) {
        row.getTable().H(columnInfo.capacidadPagoUtilizadaColKey, row.getObjectKey(), true);
      } else {
        row.getTable().I(columnInfo.capacidadPagoUtilizadaColKey, row.getObjectKey(), capacidadPagoUtilizada, true);
      }
    } else {
      proxyState.e().h();
      if (capacidadPagoUtilizada == null) {
        proxyState.f().setNull(columnInfo.capacidadPagoUtilizadaColKey);
      } else {
        proxyState.f().setString(columnInfo.capacidadPagoUtilizadaColKey, capacidadPagoUtilizada);
      }
    }
  }
}
