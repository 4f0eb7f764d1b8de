/*
 * Stores CreditPlan objects in a Realm table named ListaProducto and reads them back. A proxy
 * subclass sends every field getter and setter to a row of that table, while static methods
 * insert, copy and detach whole object graphs. The schema built once by pe lists 27 columns. a_2
 * resolves each column name to the key that the accessors, the insert methods re and se, and the
 * copy methods le and oe all index by. Insertion and copying share an identity map from source
 * objects to keys or proxies, filled before the subproducts list is walked, so an object reached
 * twice is written once. Within this file proxies are built through te, which fills the object
 * context before the constructor runs and clears it afterwards; realm$injectObjectContext reads
 * that context to set the column info and proxy state every accessor depends on.
 */
package io.realm;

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
 * Extends the model class so that code typed as CreditPlan can hold a managed row. Each overriding
 * accessor below reads or writes that row through the column keys in a0 instead of touching fields
 * of the model class.
 */
public class ObmeVia_account4_CreditPlanRealmProxy extends ObmeVia.account4.CreditPlan
        implements RealmObjectProxy, ObmeVia_account4_CreditPlanRealmProxyInterface {

    /**
     * Built once when the class is initialised; qe hands out this same instance, so pe runs a
     * single time per class loader.
     */
    private static final OsObjectSchemaInfo Z = pe();

    /**
     * Writes one object into the CreditPlan table without creating a proxy and returns the row's
     * object key. A live, non-frozen proxy already stored in a Realm with the same path is not
     * rewritten: its existing key is returned and cache is left untouched. Any other object,
     * including a frozen one or a proxy from a Realm at another path, gets a new row even if it
     * was inserted before, because this method never looks the object itself up in cache.
     */
    public static long re(Realm realm, ObmeVia.account4.CreditPlan object, Map<RealmModel, Long> cache) {
        // Paths are compared rather than instances, so a proxy from another Realm instance on the
        // same file counts as already stored.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // The table, its native pointer and the column keys are fetched once and reused for all
        // the columns below.
        Table table = realm.getTable(ObmeVia.account4.CreditPlan.class);
        long tableNativePtr = table.getNativePtr();
        // The cast assumes the schema registered an a_2 for CreditPlan; its keys e through E are
        // what every native setter call below targets.
        ObmeVia_account4_CreditPlanRealmProxy.a_2 columnInfo = (ObmeVia_account4_CreditPlanRealmProxy.a_2) realm.getSchema().getColumnInfo(ObmeVia.account4.CreditPlan.class);
        // The row is created empty and then filled column by column, so an exception partway
        // leaves the row with only the earlier columns set.
        long objKey = OsObject.createRow(table);
        // The key is cached before any child is visited; if the graph below reaches this same
        // object again, the lookup finds this key instead of inserting a second row.
        cache.put(object, objKey);
        // Each nullable column follows the same pattern: a non-null boxed value is unboxed and
        // written, while null writes an explicit null rather than leaving the column untouched.
        Long idProducto = object.realmGet$productId();
        if (idProducto != null) {
            // The trailing false is the flag the construction-time setters pass as true; every
            // native write in this method passes false.
            Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, idProducto.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
        }
        Long idSubProducto = object.realmGet$subProductId();
        if (idSubProducto != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, idSubProducto.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        // String columns take the value as is; an empty string is stored as an empty string,
        // distinct from the null written in the else branch.
        String descripcion = object.realmGet$description();
        if (descripcion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, descripcion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String saldoTotal = object.realmGet$totalBalance();
        if (saldoTotal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, saldoTotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String saldoDisponible = object.realmGet$availableBalance();
        if (saldoDisponible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, saldoDisponible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        // The Double is auto-unboxed for nativeSetDouble; the null check above is what prevents a
        // NullPointerException from that unboxing.
        Double pagoPuntual = object.realmGet$onTimePayment();
        if (pagoPuntual != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.j, objKey, pagoPuntual, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        Double pagoSemanal = object.realmGet$normalPayment();
        if (pagoSemanal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.k, objKey, pagoSemanal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        Double pagoSugerido = object.realmGet$suggestedPayment();
        if (pagoSugerido != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.l, objKey, pagoSugerido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
        }
        Double ahorroPagoPuntual = object.realmGet$onTimeSavings();
        if (ahorroPagoPuntual != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.m, objKey, ahorroPagoPuntual, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
        }
        Double pagoRequerido = object.realmGet$requiredPayment();
        if (pagoRequerido != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.n, objKey, pagoRequerido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
        }
        Double totalNominaBalance = object.realmGet$totalPayrollBalance();
        if (totalNominaBalance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.o, objKey, totalNominaBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
        }
        Double totalCredimaxBalance = object.realmGet$totalCredimaxBalance();
        if (totalCredimaxBalance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.p, objKey, totalCredimaxBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
        }
        Double totalTDCBalance = object.realmGet$totalCardBalance();
        if (totalTDCBalance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.q, objKey, totalTDCBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
        }
        Double totalCapacityBalance = object.realmGet$totalPaymentCapacity();
        if (totalCapacityBalance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.r, objKey, totalCapacityBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
        }
        // Integer columns are written through nativeSetLong, so the value is widened to long; 3 is
        // stored as 3L.
        Integer estatusPlanDePago = object.realmGet$planStatus();
        if (estatusPlanDePago != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, estatusPlanDePago.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.s, objKey, false);
        }
        String fechaProximoPago = object.realmGet$nextPaymentDate();
        if (fechaProximoPago != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, objKey, fechaProximoPago, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t, objKey, false);
        }
        String fechaCorte = object.realmGet$cutoffDate();
        if (fechaCorte != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.u, objKey, fechaCorte, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.u, objKey, false);
        }
        Integer productoRevolvente = object.realmGet$revolvingProduct();
        if (productoRevolvente != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.v, objKey, productoRevolvente.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.v, objKey, false);
        }
        Double pagoMinimo = object.realmGet$minimumPayment();
        if (pagoMinimo != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.w, objKey, pagoMinimo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.w, objKey, false);
        }
        Double pagoNoGeneraInteres = object.realmGet$noInterestPayment();
        if (pagoNoGeneraInteres != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.x, objKey, pagoNoGeneraInteres, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.x, objKey, false);
        }
        String diadePago = object.realmGet$paymentDay();
        if (diadePago != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.y, objKey, diadePago, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.y, objKey, false);
        }
        String statusProducto = object.realmGet$productStatus();
        if (statusProducto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.z, objKey, statusProducto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.z, objKey, false);
        }
        // Same widening as the other Integer columns; the getter narrows it back with an int cast.
        Integer semanasAtraso = object.realmGet$weeksOverdue();
        if (semanasAtraso != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.A, objKey, semanasAtraso.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.A, objKey, false);
        }
        // The OsList is a view over the new row's link-list column B; on a row created just above
        // it holds no links, so its size here is 0.
        OsList saldoSubproductosOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.B);
        RealmList<ObmeVia.account4.PaymentPlan> saldoSubproductosList = object.realmGet$subproducts();
        // Because the target list is empty, this branch runs only for an empty source list and
        // then loops zero times; every non-empty source list takes the else branch. Example: a
        // source list of three PaymentPlan objects gives 3 != 0, so the else branch clears and
        // appends three keys.
        if (saldoSubproductosList != null && saldoSubproductosList.size() == saldoSubproductosOsList.size()) {
            int objects = saldoSubproductosList.size();
            for (int i = 0; i < objects; i++) {
                ObmeVia.account4.PaymentPlan saldoSubproductoItem = saldoSubproductosList.get(i);
                // The cache is keyed by the source objects, so a PaymentPlan appearing twice in
                // the list resolves to one key and is linked twice.
                Long cacheItemIndex = cache.get(saldoSubproductoItem);
                if (cacheItemIndex == null) {
                    // ObmeVia_account4_PaymentPlanRealmProxy.ye inserts the child and adds it to the same cache, so later appearances
                    // reuse its key.
                    cacheItemIndex = ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, saldoSubproductoItem, cache);
                }
                // setRow replaces the link at position i rather than appending, which keeps the
                // stored length equal to the source length.
                saldoSubproductosOsList.setRow(i, cacheItemIndex);
            }
        } else {
            // On a freshly created row removeAll has nothing to remove; the list is then rebuilt
            // by appending.
            saldoSubproductosOsList.removeAll();
            // A null source list leaves the link list empty; it is not treated as an error.
            if (saldoSubproductosList != null) {
                for (ObmeVia.account4.PaymentPlan saldoSubproductoItem : saldoSubproductosList) {
                    Long cacheItemIndex = cache.get(saldoSubproductoItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, saldoSubproductoItem, cache);
                    }
                    // addRow appends, so the links keep the source list's order.
                    saldoSubproductosOsList.addRow(cacheItemIndex);
                }
            }
        }
        // These three Double columns follow the list in schema order; each is written on its own
        // column, independent of the list handling above.
        Double ahorrodigital = object.realmGet$digitalSavings();
        if (ahorrodigital != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.C, objKey, ahorrodigital, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.C, objKey, false);
        }
        Double pagopuntualdig = object.realmGet$digitalOnTimePayment();
        if (pagopuntualdig != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.D, objKey, pagopuntualdig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.D, objKey, false);
        }
        Double ahorroPagoPuntualTotal = object.realmGet$totalOnTimeSavings();
        if (ahorroPagoPuntualTotal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.E, objKey, ahorroPagoPuntualTotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.E, objKey, false);
        }
        // The returned key is the same value stored in cache for this object.
        return objKey;
    }

    /**
     * Bulk form of re over an iterator: it fills the same cache but returns nothing, so the key of
     * every inserted or skipped object ends up in cache.
     */
    public static void se(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ObmeVia.account4.CreditPlan.class);
        long tableNativePtr = table.getNativePtr();
        ObmeVia_account4_CreditPlanRealmProxy.a_2 columnInfo = (ObmeVia_account4_CreditPlanRealmProxy.a_2) realm.getSchema().getColumnInfo(ObmeVia.account4.CreditPlan.class);
        // Column info and table are looked up once for the whole iterator; every element must be a
        // CreditPlan, or the cast below throws ClassCastException.
        while (objects.hasNext()) {
            ObmeVia.account4.CreditPlan object = (ObmeVia.account4.CreditPlan) objects.next();
            // An object already in cache, whether inserted earlier in this loop or by an earlier
            // call sharing the map, is skipped, so a duplicate in the iterator produces no second
            // row.
            if (cache.containsKey(object)) {
                continue;
            }
            // Objects already stored in this Realm only get their key cached
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // From here the body matches re column for column; a change to how a column is written
            // has to be made in both places to keep the two insert paths consistent.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            // Same null-or-value pattern as in re, on column e.
            Long idProducto = object.realmGet$productId();
            if (idProducto != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, idProducto.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
            }
            Long idSubProducto = object.realmGet$subProductId();
            if (idSubProducto != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, idSubProducto.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String descripcion = object.realmGet$description();
            if (descripcion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, descripcion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String saldoTotal = object.realmGet$totalBalance();
            if (saldoTotal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, saldoTotal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            String saldoDisponible = object.realmGet$availableBalance();
            if (saldoDisponible != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, saldoDisponible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            Double pagoPuntual = object.realmGet$onTimePayment();
            if (pagoPuntual != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.j, objKey, pagoPuntual, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
            }
            Double pagoSemanal = object.realmGet$normalPayment();
            if (pagoSemanal != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.k, objKey, pagoSemanal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            Double pagoSugerido = object.realmGet$suggestedPayment();
            if (pagoSugerido != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.l, objKey, pagoSugerido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
            }
            Double ahorroPagoPuntual = object.realmGet$onTimeSavings();
            if (ahorroPagoPuntual != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.m, objKey, ahorroPagoPuntual, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
            }
            Double pagoRequerido = object.realmGet$requiredPayment();
            if (pagoRequerido != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.n, objKey, pagoRequerido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
            }
            Double totalNominaBalance = object.realmGet$totalPayrollBalance();
            if (totalNominaBalance != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.o, objKey, totalNominaBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
            }
            Double totalCredimaxBalance = object.realmGet$totalCredimaxBalance();
            if (totalCredimaxBalance != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.p, objKey, totalCredimaxBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
            }
            Double totalTDCBalance = object.realmGet$totalCardBalance();
            if (totalTDCBalance != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.q, objKey, totalTDCBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
            }
            Double totalCapacityBalance = object.realmGet$totalPaymentCapacity();
            if (totalCapacityBalance != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.r, objKey, totalCapacityBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.r, objKey, false);
            }
            Integer estatusPlanDePago = object.realmGet$planStatus();
            if (estatusPlanDePago != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.s, objKey, estatusPlanDePago.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.s, objKey, false);
            }
            String fechaProximoPago = object.realmGet$nextPaymentDate();
            if (fechaProximoPago != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.t, objKey, fechaProximoPago, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.t, objKey, false);
            }
            String fechaCorte = object.realmGet$cutoffDate();
            if (fechaCorte != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.u, objKey, fechaCorte, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.u, objKey, false);
            }
            Integer productoRevolvente = object.realmGet$revolvingProduct();
            if (productoRevolvente != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.v, objKey, productoRevolvente.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.v, objKey, false);
            }
            Double pagoMinimo = object.realmGet$minimumPayment();
            if (pagoMinimo != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.w, objKey, pagoMinimo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.w, objKey, false);
            }
            Double pagoNoGeneraInteres = object.realmGet$noInterestPayment();
            if (pagoNoGeneraInteres != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.x, objKey, pagoNoGeneraInteres, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.x, objKey, false);
            }
            String diadePago = object.realmGet$paymentDay();
            if (diadePago != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.y, objKey, diadePago, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.y, objKey, false);
            }
            String statusProducto = object.realmGet$productStatus();
            if (statusProducto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.z, objKey, statusProducto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.z, objKey, false);
            }
            Integer semanasAtraso = object.realmGet$weeksOverdue();
            if (semanasAtraso != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.A, objKey, semanasAtraso.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.A, objKey, false);
            }
            // As in re, the new row's list starts with no links.
            OsList saldoSubproductosOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.B);
            RealmList<ObmeVia.account4.PaymentPlan> saldoSubproductosList = object.realmGet$subproducts();
            // So only an empty source list takes this branch; any other list is cleared and
            // appended in the else branch.
            if (saldoSubproductosList != null && saldoSubproductosList.size() == saldoSubproductosOsList.size()) {
                int size = saldoSubproductosList.size();
                for (int i = 0; i < size; i++) {
                    ObmeVia.account4.PaymentPlan saldoSubproductoItem = saldoSubproductosList.get(i);
                    Long cacheItemIndex = cache.get(saldoSubproductoItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, saldoSubproductoItem, cache);
                    }
                    saldoSubproductosOsList.setRow(i, cacheItemIndex);
                }
            } else {
                // Non-empty lists are rebuilt by clearing and then appending one key per source
                // element, in order.
                saldoSubproductosOsList.removeAll();
                if (saldoSubproductosList != null) {
                    for (ObmeVia.account4.PaymentPlan saldoSubproductoItem : saldoSubproductosList) {
                        Long cacheItemIndex = cache.get(saldoSubproductoItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, saldoSubproductoItem, cache);
                        }
                        saldoSubproductosOsList.addRow(cacheItemIndex);
                    }
                }
            }
            // The trailing Double columns are written after the list exactly as re writes them.
            Double ahorrodigital = object.realmGet$digitalSavings();
            if (ahorrodigital != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.C, objKey, ahorrodigital, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.C, objKey, false);
            }
            Double pagopuntualdig = object.realmGet$digitalOnTimePayment();
            if (pagopuntualdig != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.D, objKey, pagopuntualdig, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.D, objKey, false);
            }
            Double ahorroPagoPuntualTotal = object.realmGet$totalOnTimeSavings();
            if (ahorroPagoPuntualTotal != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.E, objKey, ahorroPagoPuntualTotal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.E, objKey, false);
            }
        }
    }

    /**
     * Produces an unmanaged copy of a managed CreditPlan, following the subproducts list down to
     * maxDepth. cache maps each managed source to its copy and the shallowest depth it was filled
     * at, so shared or cyclic references yield one copy each.
     */
    @SuppressWarnings("cast")
    public static ObmeVia.account4.CreditPlan oe(ObmeVia.account4.CreditPlan realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: called with currentDepth 2 and maxDepth 1, this returns null at once without
        // touching cache; a null realmObject also returns null.
        if ((currentDepth > maxDepth) || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ObmeVia.account4.CreditPlan unmanagedObject;
        if (cachedObject == null) {
            // The copy is a plain CreditPlan instance, not a proxy, so its setters are the model
            // class's own.
            unmanagedObject = new ObmeVia.account4.CreditPlan();
            // Reference the Item instance in the cache even though its fields have not yet been filled in.
            // This make sure that circular references won't result in infinite recursion.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Meeting the object again at the same or a deeper depth reuses the copy
                // unchanged, since the earlier fill already went at least as deep.
                return (ObmeVia.account4.CreditPlan) cachedObject.object;
            }
            // Example: an object first filled at depth 2 has minDepth 2; meeting it again at depth
            // 1 reaches here, so the same instance is refilled at depth 1 and its list gets one
            // more level of children.
            unmanagedObject = (ObmeVia.account4.CreditPlan) cachedObject.object;
            // Recording the shallower depth stops a later visit at depth 1 or deeper from
            // refilling it again.
            cachedObject.minDepth = currentDepth;
        }
        // realmObject must be a proxy here; the cast throws ClassCastException for a plain
        // CreditPlan.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalar fields are copied by value; boxed Long, Double and Integer values, nulls
        // included, pass straight from the managed getter to the unmanaged setter.
        unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
        unmanagedObject.realmSet$subProductId(realmObject.realmGet$subProductId());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$totalBalance(realmObject.realmGet$totalBalance());
        unmanagedObject.realmSet$availableBalance(realmObject.realmGet$availableBalance());
        unmanagedObject.realmSet$onTimePayment(realmObject.realmGet$onTimePayment());
        unmanagedObject.realmSet$normalPayment(realmObject.realmGet$normalPayment());
        unmanagedObject.realmSet$suggestedPayment(realmObject.realmGet$suggestedPayment());
        unmanagedObject.realmSet$onTimeSavings(realmObject.realmGet$onTimeSavings());
        unmanagedObject.realmSet$requiredPayment(realmObject.realmGet$requiredPayment());
        unmanagedObject.realmSet$totalPayrollBalance(realmObject.realmGet$totalPayrollBalance());
        unmanagedObject.realmSet$totalCredimaxBalance(realmObject.realmGet$totalCredimaxBalance());
        unmanagedObject.realmSet$totalCardBalance(realmObject.realmGet$totalCardBalance());
        unmanagedObject.realmSet$totalPaymentCapacity(realmObject.realmGet$totalPaymentCapacity());
        unmanagedObject.realmSet$planStatus(realmObject.realmGet$planStatus());
        unmanagedObject.realmSet$nextPaymentDate(realmObject.realmGet$nextPaymentDate());
        unmanagedObject.realmSet$cutoffDate(realmObject.realmGet$cutoffDate());
        unmanagedObject.realmSet$revolvingProduct(realmObject.realmGet$revolvingProduct());
        unmanagedObject.realmSet$minimumPayment(realmObject.realmGet$minimumPayment());
        unmanagedObject.realmSet$noInterestPayment(realmObject.realmGet$noInterestPayment());
        unmanagedObject.realmSet$paymentDay(realmObject.realmGet$paymentDay());
        unmanagedObject.realmSet$productStatus(realmObject.realmGet$productStatus());
        unmanagedObject.realmSet$weeksOverdue(realmObject.realmGet$weeksOverdue());
        // At the depth limit the list is set to null rather than to an empty list, so a cut-off
        // list and a list that was really empty end up different.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$subproducts(null);
        } else {
            RealmList<ObmeVia.account4.PaymentPlan> managedSaldoSubproductosList = realmObject.realmGet$subproducts();
            // A new RealmList receives the child copies; it is attached to the copy before the
            // loop, so the copy already holds it while children are being copied.
            RealmList<ObmeVia.account4.PaymentPlan> unmanagedSaldoSubproductosList = new RealmList<ObmeVia.account4.PaymentPlan>();
            unmanagedObject.realmSet$subproducts(unmanagedSaldoSubproductosList);
            int nextDepth = currentDepth + 1;
            // Unlike re, this code assumes the managed list is not null; a managed proxy's realmGet$subproducts
            // always returns a RealmList.
            int size = managedSaldoSubproductosList.size();
            for (int i = 0; i < size; i++) {
                // Children are copied one depth deeper, through the same cache, in the managed
                // list's order.
                ObmeVia.account4.PaymentPlan item = ObmeVia_account4_PaymentPlanRealmProxy.ve(managedSaldoSubproductosList.get(i), nextDepth, maxDepth, cache);
                unmanagedSaldoSubproductosList.add(item);
            }
        }
        // These three Doubles are copied after the list regardless of the depth limit, so they are
        // filled even when the list is cut off.
        unmanagedObject.realmSet$digitalSavings(realmObject.realmGet$digitalSavings());
        unmanagedObject.realmSet$digitalOnTimePayment(realmObject.realmGet$digitalOnTimePayment());
        unmanagedObject.realmSet$totalOnTimeSavings(realmObject.realmGet$totalOnTimeSavings());
        // The same instance stored in cache is returned, so callers and later cache hits share it.
        return unmanagedObject;
    }

    /**
     * Column keys for this proxy's table, set by realm$injectObjectContext; every accessor indexes
     * the row with them.
     */
    private ObmeVia_account4_CreditPlanRealmProxy.a_2 a0;
    /**
     * Holds the Realm, row and construction flags for this proxy; null until
     * realm$injectObjectContext runs, and its null state is what that method checks to run only
     * once.
     */
    private ProxyState<ObmeVia.account4.CreditPlan> b0;
    /**
     * The subproducts list wrapper, created on first read and returned on every later read.
     */
    private RealmList<ObmeVia.account4.PaymentPlan> c0;

    /**
     * The fields above have no initializers, so values assigned to them before this body runs are
     * kept; realm$injectObjectContext must already have set b0, or this line throws
     * NullPointerException. te prepares the context that method reads.
     */
    ObmeVia_account4_CreditPlanRealmProxy() {
        // Marking construction finished switches every setter from the under-construction path to
        // the checked path that writes to the row directly.
        b0.setConstructionFinished();
    }

    /**
     * Copies the context prepared by te into a0 and b0. The null check makes it run at most once
     * per proxy, so a second call leaves the proxy bound to its first row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.b0 != null) {
            return;
        }
        // This is the context that te fills just before constructing the proxy and clears just
        // after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a0 = (ObmeVia_account4_CreditPlanRealmProxy.a_2) context.getColumnInfo();
        this.b0 = new ProxyState<ObmeVia.account4.CreditPlan>(this);
        b0.setRealm$realm(context.getRealm());
        b0.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields decide, during construction, whether setters write
        // at all and whether the subproducts setter skips its column; te passes false and an empty
        // list.
        b0.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        b0.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Nullable Long getter: checkIfValid runs before the row is touched, as in every accessor
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$productId() {
        b0.getRealm$realm().checkIfValid();
        // The null flag is tested first so that a null column comes back as null rather than as a
        // number.
        if (b0.getRow$realm().isNull(a0.e)) {
            return null;
        }
        // The cast boxes the value read from column e into a Long.
        return (java.lang.Long) b0.getRow$realm().getLong(a0.e);
    }

    /**
     * Setters have two paths. While the proxy is under construction the value is written through
     * the table with a trailing true flag, or dropped when the context does not accept defaults;
     * after construction the Realm is checked and the row is written directly.
     */
    @Override
    public void realmSet$productId(Long value) {
        if (b0.isUnderConstruction()) {
            // With acceptDefaultValue false, as te passes, any setter call made during
            // construction is ignored and the column keeps what the row already holds.
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is captured once because both the null and the value branch need its table
            // and object key.
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.e, row.getObjectKey(), true);
                return;
            }
            // value is auto-unboxed here; the null branch above returns first, so unboxing never
            // sees null.
            row.getTable().setLong(a0.e, row.getObjectKey(), value, true);
            return;
        }

        // After construction, writes go through checkIfValid first, as reads do.
        b0.getRealm$realm().checkIfValid();

        // Null clears the column; every scalar column is declared by pe with the same flags, and
        // the accessors treat all of them as nullable.
        if (value == null) {
            b0.getRow$realm().setNull(a0.e);
            return;
        }
        b0.getRow$realm().setLong(a0.e, value);
    }

    /**
     * Same null-aware read as productId, on column f.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$subProductId() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.f)) {
            return null;
        }
        return (java.lang.Long) b0.getRow$realm().getLong(a0.f);
    }

    /**
     * Mirrors realmSet$productId on column f, including the ignored write during construction when
     * defaults are not accepted.
     */
    @Override
    public void realmSet$subProductId(Long value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(a0.f, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.f);
            return;
        }
        b0.getRow$realm().setLong(a0.f, value);
    }

    /**
     * String getters have no separate isNull test; whatever getString returns for column g is
     * passed through.
     */
    @Override
    public String realmGet$description() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.g);
    }

    /**
     * String setters mirror the numeric ones; null takes the setNull branch rather than being
     * passed to setString.
     */
    @Override
    public void realmSet$description(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.g, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.g);
            return;
        }
        b0.getRow$realm().setString(a0.g, value);
    }

    /**
     * This balance is a STRING column (h), not a number, so any arithmetic on it needs the caller
     * to parse the text.
     */
    @Override
    public String realmGet$totalBalance() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.h);
    }

    @Override
    public void realmSet$totalBalance(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.h, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.h, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.h);
            return;
        }
        b0.getRow$realm().setString(a0.h, value);
    }

    /**
     * Like totalBalance, this balance is a STRING column (i), returned as whatever text was
     * stored.
     */
    @Override
    public String realmGet$availableBalance() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.i);
    }

    @Override
    public void realmSet$availableBalance(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.i, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.i, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.i);
            return;
        }
        b0.getRow$realm().setString(a0.i, value);
    }

    /**
     * Double getter: the isNull test turns a null column j into a null Double instead of a number;
     * the cast boxes the value.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$onTimePayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.j)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.j);
    }

    @Override
    public void realmSet$onTimePayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.j, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.j, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.j);
            return;
        }
        b0.getRow$realm().setDouble(a0.j, value);
    }

    /**
     * Reads column k with the same null handling as the other Double getters.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$normalPayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.k)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.k);
    }

    /**
     * Writes column k through the same two paths as every scalar setter.
     */
    @Override
    public void realmSet$normalPayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.k, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.k, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.k);
            return;
        }
        b0.getRow$realm().setDouble(a0.k, value);
    }

    /**
     * Column l, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$suggestedPayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.l)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.l);
    }

    @Override
    public void realmSet$suggestedPayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.l, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.l, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.l);
            return;
        }
        b0.getRow$realm().setDouble(a0.l, value);
    }

    /**
     * Column m, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$onTimeSavings() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.m)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.m);
    }

    @Override
    public void realmSet$onTimeSavings(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.m, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.m, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.m);
            return;
        }
        b0.getRow$realm().setDouble(a0.m, value);
    }

    /**
     * Column n, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$requiredPayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.n)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.n);
    }

    @Override
    public void realmSet$requiredPayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.n, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.n, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.n);
            return;
        }
        b0.getRow$realm().setDouble(a0.n, value);
    }

    /**
     * Column o, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$totalPayrollBalance() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.o)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.o);
    }

    @Override
    public void realmSet$totalPayrollBalance(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.o, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.o, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.o);
            return;
        }
        b0.getRow$realm().setDouble(a0.o, value);
    }

    /**
     * Column p, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$totalCredimaxBalance() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.p)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.p);
    }

    @Override
    public void realmSet$totalCredimaxBalance(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.p, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.p, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.p);
            return;
        }
        b0.getRow$realm().setDouble(a0.p, value);
    }

    /**
     * Column q, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$totalCardBalance() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.q)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.q);
    }

    @Override
    public void realmSet$totalCardBalance(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.q, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.q, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.q);
            return;
        }
        b0.getRow$realm().setDouble(a0.q, value);
    }

    /**
     * Column r, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$totalPaymentCapacity() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.r)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.r);
    }

    @Override
    public void realmSet$totalPaymentCapacity(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.r, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.r, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.r);
            return;
        }
        b0.getRow$realm().setDouble(a0.r, value);
    }

    /**
     * Integer getter over a 64-bit column: the int cast keeps only the low 32 bits, so a stored
     * 4294967297 reads back as 1; values within int range come back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$planStatus() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.s)) {
            return null;
        }
        return (int) b0.getRow$realm().getLong(a0.s);
    }

    /**
     * The Integer is unboxed and widened to long for setLong, so every int value fits the column.
     */
    @Override
    public void realmSet$planStatus(Integer value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.s, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(a0.s, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.s);
            return;
        }
        b0.getRow$realm().setLong(a0.s, value);
    }

    /**
     * Date-like values in column t are plain strings; no parsing or format check happens here.
     */
    @Override
    public String realmGet$nextPaymentDate() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.t);
    }

    /**
     * Any string, including an empty one, is written as given; only null goes to setNull.
     */
    @Override
    public void realmSet$nextPaymentDate(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.t, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.t, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.t);
            return;
        }
        b0.getRow$realm().setString(a0.t, value);
    }

    /**
     * Column u is likewise a plain string with no format check.
     */
    @Override
    public String realmGet$cutoffDate() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.u);
    }

    @Override
    public void realmSet$cutoffDate(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.u, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.u, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.u);
            return;
        }
        b0.getRow$realm().setString(a0.u, value);
    }

    /**
     * Same int narrowing as planStatus, on column v.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$revolvingProduct() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.v)) {
            return null;
        }
        return (int) b0.getRow$realm().getLong(a0.v);
    }

    @Override
    public void realmSet$revolvingProduct(Integer value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.v, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(a0.v, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.v);
            return;
        }
        b0.getRow$realm().setLong(a0.v, value);
    }

    /**
     * Column w, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$minimumPayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.w)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.w);
    }

    @Override
    public void realmSet$minimumPayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.w, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.w, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.w);
            return;
        }
        b0.getRow$realm().setDouble(a0.w, value);
    }

    /**
     * Column x, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$noInterestPayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.x)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.x);
    }

    @Override
    public void realmSet$noInterestPayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.x, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.x, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.x);
            return;
        }
        b0.getRow$realm().setDouble(a0.x, value);
    }

    /**
     * Column y is a STRING column, so the day value is returned as text.
     */
    @Override
    public String realmGet$paymentDay() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.y);
    }

    @Override
    public void realmSet$paymentDay(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.y, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.y, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.y);
            return;
        }
        b0.getRow$realm().setString(a0.y, value);
    }

    /**
     * Column z, plain string read like the other String getters.
     */
    @Override
    public String realmGet$productStatus() {
        b0.getRealm$realm().checkIfValid();
        return b0.getRow$realm().getString(a0.z);
    }

    @Override
    public void realmSet$productStatus(String value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.z, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(a0.z, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.z);
            return;
        }
        b0.getRow$realm().setString(a0.z, value);
    }

    /**
     * Same int narrowing as planStatus, on column A.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$weeksOverdue() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.A)) {
            return null;
        }
        return (int) b0.getRow$realm().getLong(a0.A);
    }

    @Override
    public void realmSet$weeksOverdue(Integer value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.A, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(a0.A, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.A);
            return;
        }
        b0.getRow$realm().setLong(a0.A, value);
    }

    /**
     * Returns a RealmList over the row's link list in column B; c0 keeps the wrapper, so repeated
     * calls return the same instance, which is built over the OsList rather than over a copy of
     * it.
     */
    @Override
    public RealmList<ObmeVia.account4.PaymentPlan> realmGet$subproducts() {
        // checkIfValid runs on every call, even when the cached list is returned.
        b0.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (c0 != null) {
            return c0;
        } else {
            OsList osList = b0.getRow$realm().getModelList(a0.B);
            // The wrapper is bound to the PaymentPlan class, the OsList and this proxy's Realm.
            c0 = new RealmList<ObmeVia.account4.PaymentPlan>(ObmeVia.account4.PaymentPlan.class, osList, b0.getRealm$realm());
            return c0;
        }
    }

    /**
     * Replaces the contents of the subproducts link list with value. During construction an
     * unmanaged list is first rebuilt with managed elements; after construction each element's key
     * is read through a RealmObjectProxy cast.
     */
    @Override
    public void realmSet$subproducts(RealmList<ObmeVia.account4.PaymentPlan> value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            // The exclusion check uses the column name saldoSubproductos, not the Java property
            // name.
            if (b0.getExcludeFields$realm().contains("saldoSubproductos")) {
                return;
            }
            // A managed value is used as is; only an unmanaged list is rebuilt, into a new list,
            // so the caller's list object is not altered.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) b0.getRealm$realm();
                final RealmList<ObmeVia.account4.PaymentPlan> original = value;
                value = new RealmList<ObmeVia.account4.PaymentPlan>();
                for (ObmeVia.account4.PaymentPlan item : original) {
                    // Null items and already managed items are kept in place; every other item is
                    // copied into this proxy's Realm and its managed copy takes its position, so
                    // order and length are preserved.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // The object returned by copyToRealm is what gets linked; the item from
                        // the original list is not itself linked.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths meet here; the rest runs after checkIfValid.
        b0.getRealm$realm().checkIfValid();
        // The link list is fetched from the row rather than taken from c0, so this works even
        // before the getter has been called.
        OsList osList = b0.getRow$realm().getModelList(a0.B);
        // Equal lengths are overwritten slot by slot; otherwise the list is cleared and rebuilt.
        // Example: with 2 links stored, a 2-element value sets positions 0 and 1, while a
        // 3-element value clears both and appends three keys.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ObmeVia.account4.PaymentPlan linkedObject = value.get(i);
                // Each element goes through checkValidObject before its row key is read through
                // the RealmObjectProxy cast.
                b0.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null test, so a null value leaves the list empty rather
            // than unchanged.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ObmeVia.account4.PaymentPlan linkedObject = value.get(i);
                b0.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * The last three Double accessors follow the same two-path pattern on columns C, D and E.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$digitalSavings() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.C)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.C);
    }

    @Override
    public void realmSet$digitalSavings(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.C, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.C, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.C);
            return;
        }
        b0.getRow$realm().setDouble(a0.C, value);
    }

    /**
     * Column D, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$digitalOnTimePayment() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.D)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.D);
    }

    @Override
    public void realmSet$digitalOnTimePayment(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.D, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.D, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.D);
            return;
        }
        b0.getRow$realm().setDouble(a0.D, value);
    }

    /**
     * Column E, same null-aware Double read.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$totalOnTimeSavings() {
        b0.getRealm$realm().checkIfValid();
        if (b0.getRow$realm().isNull(a0.E)) {
            return null;
        }
        return (java.lang.Double) b0.getRow$realm().getDouble(a0.E);
    }

    @Override
    public void realmSet$totalOnTimeSavings(Double value) {
        if (b0.isUnderConstruction()) {
            if (!b0.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = b0.getRow$realm();
            if (value == null) {
                row.getTable().setNull(a0.E, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(a0.E, row.getObjectKey(), value, true);
            return;
        }

        b0.getRealm$realm().checkIfValid();

        if (value == null) {
            b0.getRow$realm().setNull(a0.E);
            return;
        }
        b0.getRow$realm().setDouble(a0.E, value);
    }

    /**
     * Describes the ListaProducto table: 26 scalar columns and one link list, 27 in total. The
     * names here must match the strings a_2 looks up, or its key lookups will not find these
     * columns.
     */
    private static OsObjectSchemaInfo pe() {
        // The arguments give the internal class name ListaProducto, 27 persisted property slots
        // and 0 computed ones, matching the 27 calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ListaProducto", false, 27, 0);
        // The three false flags mark each column as not a primary key, not indexed and not
        // required, which fits the null handling in every scalar accessor.
        builder.addPersistedProperty("", "idProducto", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "idSubProducto", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "descripcion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "saldoTotal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "saldoDisponible", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pagoPuntual", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoSemanal", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoSugerido", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "ahorroPagoPuntual", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoRequerido", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalNominaBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalCredimaxBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalTDCBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalCapacityBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "estatusPlanDePago", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "fechaProximoPago", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaCorte", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productoRevolvente", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "pagoMinimo", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoNoGeneraInteres", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "diadePago", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "statusProducto", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "semanasAtraso", RealmFieldType.INTEGER, false, false, false);
        // The one link column: a list of objects from the SaldoSubproducto table, handled on the
        // Java side as PaymentPlan.
        builder.addPersistedLinkProperty("", "saldoSubproductos", RealmFieldType.LIST, "SaldoSubproducto");
        builder.addPersistedProperty("", "ahorrodigital", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagopuntualdig", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "ahorroPagoPuntualTotal", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once into Z.
     */
    public static OsObjectSchemaInfo qe() {
        return Z;
    }

    /**
     * Creates a new a_2 from the given schema; each call resolves the 27 keys again rather than
     * sharing an instance.
     */
    public static ObmeVia_account4_CreditPlanRealmProxy.a_2 ne(OsSchemaInfo schemaInfo) {
        return new ObmeVia_account4_CreditPlanRealmProxy.a_2(schemaInfo);
    }

    /**
     * Returns a managed CreditPlan for object, copying only when needed. A live non-frozen proxy
     * from a Realm on the same thread and path is returned unchanged; one from another thread
     * throws IllegalArgumentException; anything else, frozen objects included, is looked up in
     * cache and otherwise copied by le.
     */
    public static ObmeVia.account4.CreditPlan me(Realm realm, ObmeVia_account4_CreditPlanRealmProxy.a_2 columnInfo, ObmeVia.account4.CreditPlan object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            ProxyState<?> proxyState = realmObjectProxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                BaseRealm baseRealm = proxyState.getRealm$realm();
                // threadId is checked before the path, so a proxy from the same file opened on
                // another thread is rejected rather than returned.
                if (baseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path means the object already lives here; a proxy on the
                // same thread but a different path falls through and is copied.
                if (baseRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lookup makes a second request for the same source object within one copy
        // return the first copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.CreditPlan) cachedRealmObject;
        }
        return le(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies newObject into a new row: scalar columns go through one OsObjectBuilder, the proxy is
     * made from the resulting row, and the subproducts list is linked afterwards. update is only
     * passed on to the child copies; this object is always created with createNewObject.
     */
    public static ObmeVia.account4.CreditPlan le(Realm realm, ObmeVia_account4_CreditPlanRealmProxy.a_2 columnInfo, ObmeVia.account4.CreditPlan newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeating the cache check lets le be called without me and still avoid a duplicate copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.CreditPlan) cachedRealmObject;
        }
        // All 26 scalar columns are staged in the builder and written in one createNewObject call
        // below.
        Table table = realm.getTable(ObmeVia.account4.CreditPlan.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.e, newObject.realmGet$productId());
        builder.addInteger(columnInfo.f, newObject.realmGet$subProductId());
        builder.addString(columnInfo.g, newObject.realmGet$description());
        builder.addString(columnInfo.h, newObject.realmGet$totalBalance());
        builder.addString(columnInfo.i, newObject.realmGet$availableBalance());
        builder.addDouble(columnInfo.j, newObject.realmGet$onTimePayment());
        builder.addDouble(columnInfo.k, newObject.realmGet$normalPayment());
        builder.addDouble(columnInfo.l, newObject.realmGet$suggestedPayment());
        builder.addDouble(columnInfo.m, newObject.realmGet$onTimeSavings());
        builder.addDouble(columnInfo.n, newObject.realmGet$requiredPayment());
        builder.addDouble(columnInfo.o, newObject.realmGet$totalPayrollBalance());
        builder.addDouble(columnInfo.p, newObject.realmGet$totalCredimaxBalance());
        builder.addDouble(columnInfo.q, newObject.realmGet$totalCardBalance());
        builder.addDouble(columnInfo.r, newObject.realmGet$totalPaymentCapacity());
        builder.addInteger(columnInfo.s, newObject.realmGet$planStatus());
        builder.addString(columnInfo.t, newObject.realmGet$nextPaymentDate());
        builder.addString(columnInfo.u, newObject.realmGet$cutoffDate());
        builder.addInteger(columnInfo.v, newObject.realmGet$revolvingProduct());
        builder.addDouble(columnInfo.w, newObject.realmGet$minimumPayment());
        builder.addDouble(columnInfo.x, newObject.realmGet$noInterestPayment());
        builder.addString(columnInfo.y, newObject.realmGet$paymentDay());
        builder.addString(columnInfo.z, newObject.realmGet$productStatus());
        builder.addInteger(columnInfo.A, newObject.realmGet$weeksOverdue());
        // C, D and E are added after A; B is skipped because it is the list column, filled through
        // the new proxy's list once the row exists.
        builder.addDouble(columnInfo.C, newObject.realmGet$digitalSavings());
        builder.addDouble(columnInfo.D, newObject.realmGet$digitalOnTimePayment());
        builder.addDouble(columnInfo.E, newObject.realmGet$totalOnTimeSavings());
        // te wraps the new row in a proxy through the object context.
        ObmeVia_account4_CreditPlanRealmProxy realmObjectCopy = te(realm, builder.createNewObject());
        // The copy is cached before the list is walked, so a child that leads back to this object
        // gets this proxy instead of a second copy.
        cache.put(newObject, realmObjectCopy);
        RealmList<ObmeVia.account4.PaymentPlan> saldoSubproductosList = newObject.realmGet$subproducts();
        // A null source list leaves the new object's list as created and skips the loop.
        if (saldoSubproductosList != null) {
            RealmList<ObmeVia.account4.PaymentPlan> saldoSubproductosRealmList = realmObjectCopy.realmGet$subproducts();
            // On a row just created the list has no links, so this clear removes nothing there
            // before the children are added.
            saldoSubproductosRealmList.clear();
            for (int i = 0; i < saldoSubproductosList.size(); i++) {
                ObmeVia.account4.PaymentPlan saldoSubproductoItem = saldoSubproductosList.get(i);
                // A child already copied during this operation is linked again instead of copied
                // twice; the cast expects the cache entry for a PaymentPlan to be a PaymentPlan.
                ObmeVia.account4.PaymentPlan cacheSaldoSubproducto = (ObmeVia.account4.PaymentPlan) cache.get(saldoSubproductoItem);
                if (cacheSaldoSubproducto != null) {
                    saldoSubproductosRealmList.add(cacheSaldoSubproducto);
                } else {
                    // ObmeVia_account4_PaymentPlanRealmProxy.te receives the same cache, which records each child copy for later
                    // lookups.
                    saldoSubproductosRealmList.add(ObmeVia_account4_PaymentPlanRealmProxy.te(realm, (ObmeVia_account4_PaymentPlanRealmProxy.a_2) realm.getSchema().getColumnInfo(ObmeVia.account4.PaymentPlan.class), saldoSubproductoItem, update, cache, flags));
                }
            }
        }
        // The returned object is the managed proxy, not newObject.
        return realmObjectCopy;
    }

    /**
     * Creates a proxy bound to row. The order is required: the context is set, the constructor
     * runs while it is set, then the context is cleared so a later proxy creation does not reuse
     * this row.
     */
    static ObmeVia_account4_CreditPlanRealmProxy te(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false here, so setter calls made while the proxy is being
        // constructed leave the row untouched, and no field is excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ObmeVia.account4.CreditPlan.class), false, Collections.emptyList());
        ObmeVia_account4_CreditPlanRealmProxy proxy = new ObmeVia_account4_CreditPlanRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Exposes b0 so that code holding another proxy can read its Realm and row, as re, se, me and
     * the list setter here do.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b0;
    }

    /**
     * Combines Realm path, table name and object key with the 17/31 scheme; equals compares these
     * same three plus frozen state and version, so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = b0.getRealm$realm().getPath();
        String tableName = b0.getRow$realm().getTable().getName();
        long rowIndex = b0.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by xoring its high half into its low half. Example: key 5 gives
        // 5; key 4294967297 (2^32 + 1) gives 1 xor 1 = 0 in the low bits, so it hashes like key 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have exactly this class and agree on Realm path, frozen
     * state, Realm version, table name and object key; a subclass instance or an unmanaged
     * CreditPlan never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so subclasses never match.
        if (o == null || ObmeVia_account4_CreditPlanRealmProxy.class != o.getClass()) return false;

        ObmeVia_account4_CreditPlanRealmProxy aListaProducto = (ObmeVia_account4_CreditPlanRealmProxy) o;

        BaseRealm realm = b0.getRealm$realm();
        BaseRealm otherRealm = aListaProducto.b0.getRealm$realm();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-aware: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // A live object and a frozen copy of the same row compare unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }

        // Proxies read at different versions of the same file also compare unequal, even for the
        // same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = b0.getRow$realm().getTable().getName();
        String otherTableName = aListaProducto.b0.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last, the object keys must match within the same table.
        if (b0.getRow$realm().getObjectKey() != aListaProducto.b0.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Lists each column by its stored name as {name:value} pairs; the list column shows only its
     * size.
     */
    @Override
    public String toString() {
        // An object that RealmObject.isValid rejects prints as fixed text instead of reading its
        // columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ListaProducto = proxy[");
        stringBuilder.append("{idProducto:");
        // Each getter is called twice, once for the null test and once to append; a null value
        // prints as the text null.
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idSubProducto:");
        stringBuilder.append(realmGet$subProductId() != null ? realmGet$subProductId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descripcion:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoTotal:");
        stringBuilder.append(realmGet$totalBalance() != null ? realmGet$totalBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoDisponible:");
        stringBuilder.append(realmGet$availableBalance() != null ? realmGet$availableBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoPuntual:");
        stringBuilder.append(realmGet$onTimePayment() != null ? realmGet$onTimePayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoSemanal:");
        stringBuilder.append(realmGet$normalPayment() != null ? realmGet$normalPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoSugerido:");
        stringBuilder.append(realmGet$suggestedPayment() != null ? realmGet$suggestedPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorroPagoPuntual:");
        stringBuilder.append(realmGet$onTimeSavings() != null ? realmGet$onTimeSavings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoRequerido:");
        stringBuilder.append(realmGet$requiredPayment() != null ? realmGet$requiredPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalNominaBalance:");
        stringBuilder.append(realmGet$totalPayrollBalance() != null ? realmGet$totalPayrollBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCredimaxBalance:");
        stringBuilder.append(realmGet$totalCredimaxBalance() != null ? realmGet$totalCredimaxBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalTDCBalance:");
        stringBuilder.append(realmGet$totalCardBalance() != null ? realmGet$totalCardBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCapacityBalance:");
        stringBuilder.append(realmGet$totalPaymentCapacity() != null ? realmGet$totalPaymentCapacity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estatusPlanDePago:");
        stringBuilder.append(realmGet$planStatus() != null ? realmGet$planStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaProximoPago:");
        stringBuilder.append(realmGet$nextPaymentDate() != null ? realmGet$nextPaymentDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaCorte:");
        stringBuilder.append(realmGet$cutoffDate() != null ? realmGet$cutoffDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productoRevolvente:");
        stringBuilder.append(realmGet$revolvingProduct() != null ? realmGet$revolvingProduct() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoMinimo:");
        stringBuilder.append(realmGet$minimumPayment() != null ? realmGet$minimumPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoNoGeneraInteres:");
        stringBuilder.append(realmGet$noInterestPayment() != null ? realmGet$noInterestPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{diadePago:");
        stringBuilder.append(realmGet$paymentDay() != null ? realmGet$paymentDay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusProducto:");
        stringBuilder.append(realmGet$productStatus() != null ? realmGet$productStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{semanasAtraso:");
        stringBuilder.append(realmGet$weeksOverdue() != null ? realmGet$weeksOverdue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoSubproductos:");
        // realmGet$subproducts is not null-checked here because it returns either c0 or a newly
        // built RealmList; a list of three links prints RealmList<SaldoSubproducto>[3].
        stringBuilder.append("RealmList<SaldoSubproducto>[").append(realmGet$subproducts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorrodigital:");
        stringBuilder.append(realmGet$digitalSavings() != null ? realmGet$digitalSavings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagopuntualdig:");
        stringBuilder.append(realmGet$digitalOnTimePayment() != null ? realmGet$digitalOnTimePayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorroPagoPuntualTotal:");
        stringBuilder.append(realmGet$totalOnTimeSavings() != null ? realmGet$totalOnTimeSavings() : "null");
        stringBuilder.append("}");
        // Output starts like ListaProducto = proxy[{idProducto:12},{idSubProducto:null},... and
        // ends with this closing bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Maps each ListaProducto column name to its column key; fields e to E follow the column order
     * of pe, with B for the link list.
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
        long x;
        long y;
        long z;
        long A;
        long B;
        long C;
        long D;
        long E;

        /**
         * Looks up the ListaProducto schema and records the key for each of the 27 columns; the 27
         * passed to super matches the number of addColumnDetails calls.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(27);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ListaProducto");
            // Both string arguments are the same column name here, as with every call below.
            e = addColumnDetails("idProducto", "idProducto", objectSchemaInfo);
            f = addColumnDetails("idSubProducto", "idSubProducto", objectSchemaInfo);
            g = addColumnDetails("descripcion", "descripcion", objectSchemaInfo);
            h = addColumnDetails("saldoTotal", "saldoTotal", objectSchemaInfo);
            i = addColumnDetails("saldoDisponible", "saldoDisponible", objectSchemaInfo);
            j = addColumnDetails("pagoPuntual", "pagoPuntual", objectSchemaInfo);
            k = addColumnDetails("pagoSemanal", "pagoSemanal", objectSchemaInfo);
            l = addColumnDetails("pagoSugerido", "pagoSugerido", objectSchemaInfo);
            m = addColumnDetails("ahorroPagoPuntual", "ahorroPagoPuntual", objectSchemaInfo);
            n = addColumnDetails("pagoRequerido", "pagoRequerido", objectSchemaInfo);
            o = addColumnDetails("totalNominaBalance", "totalNominaBalance", objectSchemaInfo);
            p = addColumnDetails("totalCredimaxBalance", "totalCredimaxBalance", objectSchemaInfo);
            q = addColumnDetails("totalTDCBalance", "totalTDCBalance", objectSchemaInfo);
            r = addColumnDetails("totalCapacityBalance", "totalCapacityBalance", objectSchemaInfo);
            s = addColumnDetails("estatusPlanDePago", "estatusPlanDePago", objectSchemaInfo);
            t = addColumnDetails("fechaProximoPago", "fechaProximoPago", objectSchemaInfo);
            u = addColumnDetails("fechaCorte", "fechaCorte", objectSchemaInfo);
            v = addColumnDetails("productoRevolvente", "productoRevolvente", objectSchemaInfo);
            w = addColumnDetails("pagoMinimo", "pagoMinimo", objectSchemaInfo);
            x = addColumnDetails("pagoNoGeneraInteres", "pagoNoGeneraInteres", objectSchemaInfo);
            y = addColumnDetails("diadePago", "diadePago", objectSchemaInfo);
            z = addColumnDetails("statusProducto", "statusProducto", objectSchemaInfo);
            A = addColumnDetails("semanasAtraso", "semanasAtraso", objectSchemaInfo);
            // B holds the key of the link list column that OsList and getModelList are built on.
            B = addColumnDetails("saldoSubproductos", "saldoSubproductos", objectSchemaInfo);
            C = addColumnDetails("ahorrodigital", "ahorrodigital", objectSchemaInfo);
            D = addColumnDetails("pagopuntualdig", "pagopuntualdig", objectSchemaInfo);
            E = addColumnDetails("ahorroPagoPuntualTotal", "ahorroPagoPuntualTotal", objectSchemaInfo);
        }

        /**
         * Copies every column key from src into dst; both must be a_2 instances or the casts throw
         * ClassCastException. A new column needs a line here as well as in the constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            ObmeVia_account4_CreditPlanRealmProxy.a_2 src = (ObmeVia_account4_CreditPlanRealmProxy.a_2) rawSrc;
            ObmeVia_account4_CreditPlanRealmProxy.a_2 dst = (ObmeVia_account4_CreditPlanRealmProxy.a_2) rawDst;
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
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.s = src.s;
            dst.t = src.t;
            dst.u = src.u;
            dst.v = src.v;
            dst.w = src.w;
            dst.x = src.x;
            dst.y = src.y;
            dst.z = src.z;
            dst.A = src.A;
            dst.B = src.B;
            dst.C = src.C;
            dst.D = src.D;
            dst.E = src.E;
        }
    }
}
