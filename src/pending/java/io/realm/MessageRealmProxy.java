/*
 * Maps the RealmRecord model onto rows of the Realm schema object named "Message". Getters and
 * setters read and write single columns of the row held in proxyState, using column keys from
 * MessageColumnInfo; realm$injectObjectContext fills both from the thread's object context, which
 * newProxyInstance and copyOrUpdate set just before constructing a proxy and clear right after.
 * The static methods move whole objects: insert and insertList write unmanaged objects straight
 * into the table, finding or creating the row by id, copy and update go through OsObjectBuilder,
 * and createDetachedCopy reads a managed object back into a plain RealmRecord.
 */
package io.realm;

import ObmeVia.realmmodel.RealmRecord;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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
 * Extends the model class so a managed object can be passed wherever a RealmRecord is expected,
 * while its getters and setters for the 32 stored fields go to the native row instead of Java
 * fields. Implementing RealmObjectProxy is what lets insert, insertList and copyOrUpdate tell
 * managed objects from plain ones.
 */
public class   MessageRealmProxy extends RealmRecord implements RealmObjectProxy, MessageProxyInterface {
    /**
     * Column keys for this object's table, set once in realm$injectObjectContext; every column
     * lookup in the accessors goes through it, so it has to describe the same table as the row
     * held in proxyState.
     */
    private   MessageColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the bound row, the accept-default-value flag, the excluded field
     * names and the under-construction flag. It stays null until realm$injectObjectContext runs,
     * and the accessors dereference it without a null check.
     */
    private   ProxyState<RealmRecord> proxyState;
    /**
     * Built once when the class is initialized and shared by all instances;
     * getExpectedObjectSchemaInfo returns this same object rather than rebuilding the 32-property
     * schema on each call.
     */
    private   static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();



    /**
     * Writes one object straight into the table without creating a proxy, and returns the object
     * key of the row it used. The row is chosen by id: an existing row with that id is reused and
     * all of its columns are overwritten, otherwise a new row is created with the id. The cache
     * receives object to key, which lets insertList skip the same object later. The caller must
     * already be inside a write transaction on this Realm, since the native setters write
     * directly.
     */
    public static long insert(Realm realm, RealmRecord object, Map<RealmModel, Long> cache) {
        // A live proxy already bound to a Realm with the same path needs no writing, so its own
        // row key is returned. Frozen objects and proxies from a Realm file with another path fall
        // through and are copied field by field through their getters, like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        
        // Table, native pointer and column keys are looked up on each call here, whereas
        // insertList resolves them once for a whole batch.
        Table table = realm.getTable(RealmRecord.class);
        long tableNativePtr = table.getNativePtr();
        MessageColumnInfo columnInfo = (MessageColumnInfo) realm.getSchema().getColumnInfo(RealmRecord.class);
        long primaryKeyColumnIndex = columnInfo.idColumn;
        // Starts at NO_MATCH so that, when the lookup by id finds nothing, the next check creates
        // the row. For example, inserting id 7 into an empty table gives NO_MATCH from
        // nativeFindFirstInt and then a fresh row keyed by 7; inserting id 7 a second time finds
        // that row and updates it in place.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.getId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.getId());
        }
        // Row creation passes the id so the primary key is set at creation; setId cannot write it
        // later because it refuses changes outside construction.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.getId());
        }
        // Recorded before the field writes, so the mapping exists even if one of the later native
        // calls throws partway through.
        cache.put(object, rowIndex);
        String realmGet$idString = object.getIdString();
        // A null value is written as an explicit null rather than skipped, so reusing a row that
        // already held text clears the old value. The trailing false is the default-value flag,
        // which the construction-time setters pass as true; these writes count as ordinary values.
        // The same pattern repeats for each nullable String column below.
        if (realmGet$idString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idStringColumn, rowIndex, realmGet$idString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idStringColumn, rowIndex, false);
        }
        String realmGet$message = object.getMessage();
        if (realmGet$message != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageColumn, rowIndex, realmGet$message, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageColumn, rowIndex, false);
        }
        // getType returns a primitive int, so there is no null branch; the column is required in
        // the schema and a value is always written. idRegistro, identifierDb and realmId follow
        // the same rule.
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.getType(), false);
        String realmGet$cashOutCode = object.getCashOutCode();
        if (realmGet$cashOutCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashOutCodeColumn, rowIndex, realmGet$cashOutCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashOutCodeColumn, rowIndex, false);
        }
        String realmGet$cashOutKey = object.getCashOutKey();
        if (realmGet$cashOutKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashOutKeyColumn, rowIndex, realmGet$cashOutKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashOutKeyColumn, rowIndex, false);
        }
        String realmGet$date = object.getDate();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
        }
        String realmGet$amount = object.getAmount();
        if (realmGet$amount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.amountColumn, rowIndex, false);
        }
        String realmGet$messageId = object.getMessageId();
        if (realmGet$messageId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageIdColumn, rowIndex, realmGet$messageId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageIdColumn, rowIndex, false);
        }
        String realmGet$numFolio = object.getNumFolio();
        if (realmGet$numFolio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numFolioColumn, rowIndex, realmGet$numFolio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numFolioColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idRegistroColumn, rowIndex, object.getIdRegistro(), false);
        // Boxed Integer fields may be null; a non-null value is unboxed to a long for the integer
        // column, and null becomes a stored null, matching the nullable flag these columns get in
        // createExpectedObjectSchemaInfo.
        Integer realmGet$mostrarEliminacion = object.getMostrarEliminacion();
        if (realmGet$mostrarEliminacion != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mostrarEliminacionColumn, rowIndex, realmGet$mostrarEliminacion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mostrarEliminacionColumn, rowIndex, false);
        }
        String realmGet$fechaRegistro = object.getFechaRegistro();
        if (realmGet$fechaRegistro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaRegistroColumn, rowIndex, realmGet$fechaRegistro, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaRegistroColumn, rowIndex, false);
        }
        String realmGet$urlLogotipo = object.getUrlLogotipo();
        if (realmGet$urlLogotipo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlLogotipoColumn, rowIndex, realmGet$urlLogotipo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlLogotipoColumn, rowIndex, false);
        }
        String realmGet$nomAnalytics = object.getNomAnalytics();
        if (realmGet$nomAnalytics != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nomAnalyticsColumn, rowIndex, realmGet$nomAnalytics, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nomAnalyticsColumn, rowIndex, false);
        }
        String realmGet$tipoAccion = object.getTipoAccion();
        if (realmGet$tipoAccion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoAccionColumn, rowIndex, realmGet$tipoAccion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoAccionColumn, rowIndex, false);
        }
        String realmGet$fechaInicioVigencia = object.getFechaInicioVigencia();
        if (realmGet$fechaInicioVigencia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaInicioVigenciaColumn, rowIndex, realmGet$fechaInicioVigencia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaInicioVigenciaColumn, rowIndex, false);
        }
        String realmGet$fechaFinalVigencia = object.getFechaFinalVigencia();
        if (realmGet$fechaFinalVigencia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaFinalVigenciaColumn, rowIndex, realmGet$fechaFinalVigencia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaFinalVigenciaColumn, rowIndex, false);
        }
        Integer realmGet$prioridad = object.getPrioridad();
        if (realmGet$prioridad != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.prioridadColumn, rowIndex, realmGet$prioridad, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.prioridadColumn, rowIndex, false);
        }
        Integer realmGet$statusMessage = object.getStatusMessage();
        if (realmGet$statusMessage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusMessageColumn, rowIndex, realmGet$statusMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusMessageColumn, rowIndex, false);
        }
        String realmGet$titulo = object.getTitulo();
        if (realmGet$titulo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tituloColumn, rowIndex, realmGet$titulo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tituloColumn, rowIndex, false);
        }
        String realmGet$subTitulo = object.getSubTitulo();
        if (realmGet$subTitulo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTituloColumn, rowIndex, realmGet$subTitulo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subTituloColumn, rowIndex, false);
        }
        String realmGet$messageModulo = object.getMessageModulo();
        if (realmGet$messageModulo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageModuloColumn, rowIndex, realmGet$messageModulo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageModuloColumn, rowIndex, false);
        }
        String realmGet$messageExtend = object.getMessageExtend();
        if (realmGet$messageExtend != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageExtendColumn, rowIndex, realmGet$messageExtend, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageExtendColumn, rowIndex, false);
        }
        String realmGet$tituloBoton = object.getTituloBoton();
        if (realmGet$tituloBoton != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tituloBotonColumn, rowIndex, realmGet$tituloBoton, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tituloBotonColumn, rowIndex, false);
        }
        Integer realmGet$mostrarMensaje = object.getMostrarMensaje();
        if (realmGet$mostrarMensaje != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mostrarMensajeColumn, rowIndex, realmGet$mostrarMensaje, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mostrarMensajeColumn, rowIndex, false);
        }
        String realmGet$urlContenido = object.getUrlContenido();
        if (realmGet$urlContenido != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlContenidoColumn, rowIndex, realmGet$urlContenido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlContenidoColumn, rowIndex, false);
        }
        Integer realmGet$statusMensajeVisto = object.getStatusMensajeVisto();
        if (realmGet$statusMensajeVisto != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusMensajeVistoColumn, rowIndex, realmGet$statusMensajeVisto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusMensajeVistoColumn, rowIndex, false);
        }
        String realmGet$urlWebContenido = object.getUrlWebContenido();
        if (realmGet$urlWebContenido != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlWebContenidoColumn, rowIndex, realmGet$urlWebContenido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlWebContenidoColumn, rowIndex, false);
        }
        String realmGet$categoria = object.getCategoria();
        if (realmGet$categoria != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoriaColumn, rowIndex, realmGet$categoria, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoriaColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.identifierDbColumn, rowIndex, object.getIdentifierDb(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.realmIdColumn, rowIndex, object.getRealmId(), false);
        // Returned whether the row was found or newly created, so callers cannot tell an update
        // from an insert by the result.
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator. Each element is cast to RealmRecord, so a different
     * model type in the iterator raises ClassCastException. Elements already in the cache or
     * already managed by this Realm are not written; every other element takes the same
     * find-or-create-by-id path and column writes as insert. An empty iterator does nothing.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Resolved once before the loop; all rows of the batch use this pointer and these column
        // keys.
        Table table = realm.getTable(RealmRecord.class);
        long tableNativePtr = table.getNativePtr();
        MessageColumnInfo columnInfo = (MessageColumnInfo) realm.getSchema().getColumnInfo(RealmRecord.class);
        long primaryKeyColumnIndex = columnInfo.idColumn;
        RealmRecord object = null;
        while (objects.hasNext()) {
            object = (RealmRecord) objects.next();
            // Skips objects seen earlier in this batch or in a previous call sharing the cache, so
            // the same instance listed twice is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Same test as in insert, but here the existing key is stored in the cache instead of
            // being returned, and the loop moves on.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Two different unmanaged objects with the same id resolve to the same row, so the
            // later one in the iterator overwrites the earlier one's columns.
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.getId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.getId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.getId());
            }
            cache.put(object, rowIndex);
            String realmGet$idString = object.getIdString();
            if (realmGet$idString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idStringColumn, rowIndex, realmGet$idString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idStringColumn, rowIndex, false);
            }
            String realmGet$message = object.getMessage();
            if (realmGet$message != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messageColumn, rowIndex, realmGet$message, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.getType(), false);
            String realmGet$cashOutCode = object.getCashOutCode();
            if (realmGet$cashOutCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cashOutCodeColumn, rowIndex, realmGet$cashOutCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cashOutCodeColumn, rowIndex, false);
            }
            String realmGet$cashOutKey = object.getCashOutKey();
            if (realmGet$cashOutKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cashOutKeyColumn, rowIndex, realmGet$cashOutKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cashOutKeyColumn, rowIndex, false);
            }
            String realmGet$date = object.getDate();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateColumn, rowIndex, realmGet$date, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColumn, rowIndex, false);
            }
            String realmGet$amount = object.getAmount();
            if (realmGet$amount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.amountColumn, rowIndex, realmGet$amount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.amountColumn, rowIndex, false);
            }
            String realmGet$messageId = object.getMessageId();
            if (realmGet$messageId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messageIdColumn, rowIndex, realmGet$messageId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageIdColumn, rowIndex, false);
            }
            String realmGet$numFolio = object.getNumFolio();
            if (realmGet$numFolio != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numFolioColumn, rowIndex, realmGet$numFolio, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numFolioColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.idRegistroColumn, rowIndex, object.getIdRegistro(), false);
            Integer realmGet$mostrarEliminacion = object.getMostrarEliminacion();
            if (realmGet$mostrarEliminacion != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.mostrarEliminacionColumn, rowIndex, realmGet$mostrarEliminacion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mostrarEliminacionColumn, rowIndex, false);
            }
            String realmGet$fechaRegistro = object.getFechaRegistro();
            if (realmGet$fechaRegistro != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaRegistroColumn, rowIndex, realmGet$fechaRegistro, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaRegistroColumn, rowIndex, false);
            }
            String realmGet$urlLogotipo = object.getUrlLogotipo();
            if (realmGet$urlLogotipo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlLogotipoColumn, rowIndex, realmGet$urlLogotipo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlLogotipoColumn, rowIndex, false);
            }
            String realmGet$nomAnalytics = object.getNomAnalytics();
            if (realmGet$nomAnalytics != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nomAnalyticsColumn, rowIndex, realmGet$nomAnalytics, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nomAnalyticsColumn, rowIndex, false);
            }
            String realmGet$tipoAccion = object.getTipoAccion();
            if (realmGet$tipoAccion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoAccionColumn, rowIndex, realmGet$tipoAccion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoAccionColumn, rowIndex, false);
            }
            String realmGet$fechaInicioVigencia = object.getFechaInicioVigencia();
            if (realmGet$fechaInicioVigencia != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaInicioVigenciaColumn, rowIndex, realmGet$fechaInicioVigencia, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaInicioVigenciaColumn, rowIndex, false);
            }
            String realmGet$fechaFinalVigencia = object.getFechaFinalVigencia();
            if (realmGet$fechaFinalVigencia != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaFinalVigenciaColumn, rowIndex, realmGet$fechaFinalVigencia, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaFinalVigenciaColumn, rowIndex, false);
            }
            Integer realmGet$prioridad = object.getPrioridad();
            if (realmGet$prioridad != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.prioridadColumn, rowIndex, realmGet$prioridad, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.prioridadColumn, rowIndex, false);
            }
            Integer realmGet$statusMessage = object.getStatusMessage();
            if (realmGet$statusMessage != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.statusMessageColumn, rowIndex, realmGet$statusMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusMessageColumn, rowIndex, false);
            }
            String realmGet$titulo = object.getTitulo();
            if (realmGet$titulo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tituloColumn, rowIndex, realmGet$titulo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tituloColumn, rowIndex, false);
            }
            String realmGet$subTitulo = object.getSubTitulo();
            if (realmGet$subTitulo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subTituloColumn, rowIndex, realmGet$subTitulo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subTituloColumn, rowIndex, false);
            }
            String realmGet$messageModulo = object.getMessageModulo();
            if (realmGet$messageModulo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messageModuloColumn, rowIndex, realmGet$messageModulo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageModuloColumn, rowIndex, false);
            }
            String realmGet$messageExtend = object.getMessageExtend();
            if (realmGet$messageExtend != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messageExtendColumn, rowIndex, realmGet$messageExtend, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageExtendColumn, rowIndex, false);
            }
            String realmGet$tituloBoton = object.getTituloBoton();
            if (realmGet$tituloBoton != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tituloBotonColumn, rowIndex, realmGet$tituloBoton, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tituloBotonColumn, rowIndex, false);
            }
            Integer realmGet$mostrarMensaje = object.getMostrarMensaje();
            if (realmGet$mostrarMensaje != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.mostrarMensajeColumn, rowIndex, realmGet$mostrarMensaje, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mostrarMensajeColumn, rowIndex, false);
            }
            String realmGet$urlContenido = object.getUrlContenido();
            if (realmGet$urlContenido != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlContenidoColumn, rowIndex, realmGet$urlContenido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlContenidoColumn, rowIndex, false);
            }
            Integer realmGet$statusMensajeVisto = object.getStatusMensajeVisto();
            if (realmGet$statusMensajeVisto != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.statusMensajeVistoColumn, rowIndex, realmGet$statusMensajeVisto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusMensajeVistoColumn, rowIndex, false);
            }
            String realmGet$urlWebContenido = object.getUrlWebContenido();
            if (realmGet$urlWebContenido != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlWebContenidoColumn, rowIndex, realmGet$urlWebContenido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlWebContenidoColumn, rowIndex, false);
            }
            String realmGet$categoria = object.getCategoria();
            if (realmGet$categoria != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoriaColumn, rowIndex, realmGet$categoria, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoriaColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.identifierDbColumn, rowIndex, object.getIdentifierDb(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.realmIdColumn, rowIndex, object.getRealmId(), false);
        }
    }



    /**
     * The body expects proxyState to be already set when it runs; callers set the thread's object
     * context first so the binding is in place. Marking construction finished switches the setters
     * from their construction branch, which may drop writes, to the branch that checks the Realm
     * and writes through the row.
     */
    MessageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into this proxy. The early return keeps the first
     * binding, so a second call cannot rebind an already constructed proxy to another row or
     * Realm.
     */
    @Override
    public   void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is thread-local and only meaningful between objectContext.set and
        // objectContext.clear in newProxyInstance or copyOrUpdate; reading it at another time
        // gives whatever that thread last stored.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MessageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmRecord>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public   ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * checkIfValid runs before the read so a closed Realm or a wrong-thread access fails there
     * instead of touching the native row.
     */
    @Override
    public long getId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idColumn);
    }

    /**
     * During construction the call returns without writing, because the id was already given when
     * the row was created. After construction it checks the Realm and then throws a RealmException
     * whatever value is passed, even the current one.
     */
    @Override
    public void setId(long value) {
        // The primary key may only be set while the object is being constructed.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Construction branch: with acceptDefaultValue false the value is dropped and the row keeps
     * what it has; with it true, the value goes through the table with the default flag set to
     * true, and null becomes an explicit null. After construction the Realm is checked, then the
     * row stores the value or a null. The other setters below follow this same two-branch shape,
     * differing only in column and value type.
     */
    @Override
    public void setIdString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction branch writes through the table with the row's object key instead
            // of through the Row setters, which is the call that takes the default-value flag.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.idStringColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.idStringColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        // Outside construction, the validity check comes before any write, so writing to an object
        // whose Realm is closed fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idStringColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idStringColumn, value);
    }

    @Override
    public String getIdString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idStringColumn);
    }

    @Override
    public String getMessage() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.messageColumn);
    }

    @Override
    public void setMessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.messageColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.messageColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messageColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.messageColumn, value);
    }

    /**
     * The column is stored as a long and narrowed with a cast, which keeps only the low 32 bits: a
     * stored 2147483648 reads back as -2147483648.
     */
    @Override
    public int getType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.typeColumn);
    }

    /**
     * A primitive int cannot be null, so unlike the String setters there is no null branch; the
     * value widens to long for storage.
     */
    @Override
    public void setType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
             row.getTable().setLong(columnInfo.typeColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColumn, value);
    }

    @Override
    public String getCashOutCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cashOutCodeColumn);
    }

    @Override
    public void setCashOutCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.cashOutCodeColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.cashOutCodeColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashOutCodeColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cashOutCodeColumn, value);
    }

    @Override
    public String getCashOutKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cashOutKeyColumn);
    }

    @Override
    public void setCashOutKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.cashOutKeyColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.cashOutKeyColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashOutKeyColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cashOutKeyColumn, value);
    }

    @Override
    public String getDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateColumn);
    }

    @Override
    public void setDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.dateColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.dateColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateColumn, value);
    }

    @Override
    public String getAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.amountColumn);
    }

    @Override
    public void setAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.amountColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.amountColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.amountColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.amountColumn, value);
    }

    @Override
    public String getMessageId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.messageIdColumn);
    }

    @Override
    public void setMessageId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.messageIdColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.messageIdColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messageIdColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.messageIdColumn, value);
    }

    @Override
    public String getNumFolio() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.numFolioColumn);
    }

    @Override
    public void setNumFolio(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.numFolioColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.numFolioColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numFolioColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.numFolioColumn, value);
    }

    @Override
    public int getIdRegistro() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.idRegistroColumn);
    }

    @Override
    public void setIdRegistro(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
             row.getTable().setLong(columnInfo.idRegistroColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idRegistroColumn, value);
    }

    /**
     * The null test comes first because reading a null integer column as a long would not give
     * null; a stored 5 returns Integer 5 and a stored null returns null.
     */
    @Override
    public Integer getMostrarEliminacion() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mostrarEliminacionColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.mostrarEliminacionColumn);
    }

    /**
     * Integer values are unboxed to long for setLong; null values take the setNull path in both
     * branches.
     */
    @Override
    public void setMostrarEliminacion(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.mostrarEliminacionColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setLong(columnInfo.mostrarEliminacionColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mostrarEliminacionColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.mostrarEliminacionColumn, value);
    }

    @Override
    public String getFechaRegistro() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fechaRegistroColumn);
    }

    @Override
    public void setFechaRegistro(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.fechaRegistroColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.fechaRegistroColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaRegistroColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fechaRegistroColumn, value);
    }

    @Override
    public String getUrlLogotipo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlLogotipoColumn);
    }

    @Override
    public void setUrlLogotipo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.urlLogotipoColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.urlLogotipoColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlLogotipoColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlLogotipoColumn, value);
    }

    @Override
    public String getNomAnalytics() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nomAnalyticsColumn);
    }

    @Override
    public void setNomAnalytics(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.nomAnalyticsColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.nomAnalyticsColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nomAnalyticsColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nomAnalyticsColumn, value);
    }

    @Override
    public String getTipoAccion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tipoAccionColumn);
    }

    @Override
    public void setTipoAccion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.tipoAccionColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.tipoAccionColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoAccionColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tipoAccionColumn, value);
    }

    @Override
    public String getFechaInicioVigencia() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fechaInicioVigenciaColumn);
    }

    @Override
    public void setFechaInicioVigencia(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.fechaInicioVigenciaColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.fechaInicioVigenciaColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaInicioVigenciaColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fechaInicioVigenciaColumn, value);
    }

    @Override
    public String getFechaFinalVigencia() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fechaFinalVigenciaColumn);
    }

    @Override
    public void setFechaFinalVigencia(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.fechaFinalVigenciaColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.fechaFinalVigenciaColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaFinalVigenciaColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fechaFinalVigenciaColumn, value);
    }

    @Override
    public Integer getPrioridad() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.prioridadColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.prioridadColumn);
    }

    @Override
    public void setPrioridad(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.prioridadColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setLong(columnInfo.prioridadColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.prioridadColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.prioridadColumn, value);
    }

    @Override
    public Integer getStatusMessage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusMessageColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusMessageColumn);
    }

    @Override
    public void setStatusMessage(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.statusMessageColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setLong(columnInfo.statusMessageColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusMessageColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.statusMessageColumn, value);
    }

    @Override
    public String getTitulo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tituloColumn);
    }

    @Override
    public void setTitulo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.tituloColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.tituloColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tituloColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tituloColumn, value);
    }

    @Override
    public String getSubTitulo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subTituloColumn);
    }

    @Override
    public void setSubTitulo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.subTituloColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.subTituloColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subTituloColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subTituloColumn, value);
    }

    @Override
    public String getMessageModulo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.messageModuloColumn);
    }

    @Override
    public void setMessageModulo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.messageModuloColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.messageModuloColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messageModuloColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.messageModuloColumn, value);
    }

    @Override
    public String getMessageExtend() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.messageExtendColumn);
    }

    @Override
    public void setMessageExtend(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.messageExtendColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.messageExtendColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messageExtendColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.messageExtendColumn, value);
    }

    @Override
    public String getTituloBoton() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tituloBotonColumn);
    }

    @Override
    public void setTituloBoton(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.tituloBotonColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.tituloBotonColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tituloBotonColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tituloBotonColumn, value);
    }

    @Override
    public Integer getMostrarMensaje() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mostrarMensajeColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.mostrarMensajeColumn);
    }

    @Override
    public void setMostrarMensaje(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.mostrarMensajeColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setLong(columnInfo.mostrarMensajeColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mostrarMensajeColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.mostrarMensajeColumn, value);
    }

    @Override
    public String getUrlContenido() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlContenidoColumn);
    }

    @Override
    public void setUrlContenido(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.urlContenidoColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.urlContenidoColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlContenidoColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlContenidoColumn, value);
    }

    @Override
    public Integer getStatusMensajeVisto() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusMensajeVistoColumn)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusMensajeVistoColumn);
    }

    @Override
    public void setStatusMensajeVisto(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.statusMensajeVistoColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setLong(columnInfo.statusMensajeVistoColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusMensajeVistoColumn);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.statusMensajeVistoColumn, value);
    }

    @Override
    public String getUrlWebContenido() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlWebContenidoColumn);
    }

    @Override
    public void setUrlWebContenido(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.urlWebContenidoColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.urlWebContenidoColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlWebContenidoColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlWebContenidoColumn, value);
    }

    @Override
    public String getCategoria() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.categoriaColumn);
    }

    @Override
    public void setCategoria(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                 row.getTable().setNull(columnInfo.categoriaColumn, row.getObjectKey(), true);
                return;
            }
             row.getTable().setString(columnInfo.categoriaColumn, row.getObjectKey(), (String)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoriaColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.categoriaColumn, value);
    }

    @Override
    public int getIdentifierDb() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.identifierDbColumn);
    }

    @Override
    public void setIdentifierDb(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
             row.getTable().setLong(columnInfo.identifierDbColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.identifierDbColumn, value);
    }

    /**
     * The column and the field are both 64-bit here, so the cast to long is a no-op and no value
     * is narrowed.
     */
    @Override
    public long getRealmId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long)proxyState.getRow$realm().getLong(columnInfo.realmIdColumn);
    }

    @Override
    public void setRealmId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
             row.getTable().setLong(columnInfo.realmIdColumn, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.realmIdColumn, value);
    }

    /**
     * Builds the schema this class expects for "Message": 32 persisted properties in a fixed order
     * and no computed ones. The booleans after the type mark primary key, indexed and required; id
     * is the only primary key, the primitive int and long fields are required, and every String or
     * Integer field is nullable, matching the null branches in insert and the setters.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 32 here must agree with the number of addPersistedProperty calls below and with the
        // capacity passed by MessageColumnInfo; adding a field means changing all three.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Message", false, 32, 0);
        // Primary key and required, which is what lets insert, insertList and copyOrUpdate look
        // rows up by id with nativeFindFirstInt and findFirstLong.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "idString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "message", RealmFieldType.STRING, false, false, false);
        // Required because the Java field is a primitive int; type, idRegistro, identifierDb and
        // realmId are the four non-key required columns, and they have no null branch anywhere in
        // this class.
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "cashOutCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cashOutKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "amount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "messageId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "numFolio", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "idRegistro", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mostrarEliminacion", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "fechaRegistro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "urlLogotipo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nomAnalytics", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tipoAccion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaInicioVigencia", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaFinalVigencia", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "prioridad", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "statusMessage", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "titulo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subTitulo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "messageModulo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "messageExtend", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tituloBoton", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mostrarMensaje", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "urlContenido", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "statusMensajeVisto", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "urlWebContenido", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "categoria", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "identifierDb", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "realmId", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization; its property list is what the
     * Realm schema is compared against or created from.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh MessageColumnInfo resolving column keys from the given schema, so
     * the keys reflect that schema rather than the expected one.
     */
    public static MessageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MessageColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed RealmRecord for the given object. A live proxy from this Realm comes back
     * unchanged, and one already in the cache returns its cached copy. With update true and an
     * existing row for the id, a proxy is bound to that row and every column is overwritten from
     * the object; otherwise copy creates a new row. For example, update true and id 7 already
     * stored means update, while id 7 absent means copy.
     */
    public static RealmRecord copyOrUpdate(Realm realm, MessageColumnInfo columnInfo, RealmRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Objects already managed by this Realm are returned as they are.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread comparison comes before the path comparison, so a proxy from another
                // thread is rejected even when it belongs to the same Realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a Realm with a different path is not returned; it falls through and
                // is copied into this Realm field by field like an unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Guards against copying the same source twice within one operation; the cache maps each
        // source object to the managed proxy already made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmRecord) cachedRealmObject;
        }
        MessageRealmProxy realmObjectCopy = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(RealmRecord.class);
            // The lookup uses the id from the source object; NO_MATCH means no row carries that
            // key yet, so the update flag is dropped and the object is copied as new.
            long objectKey = table.findFirstLong(columnInfo.idColumn, object.getId());
            if (objectKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is set with acceptDefaultValue false and no excluded fields, so
                    // construction-time setter calls on the new proxy leave the existing row
                    // untouched. Caching the proxy right after construction makes later references
                    // to the same source resolve to this row.
                    objectContext.set(realm, table.getUncheckedRow(objectKey), columnInfo, false, Collections.<String>emptyList());
                    realmObjectCopy = new MessageRealmProxy();
                    cache.put(object, realmObjectCopy);
                } finally {
                    // Clearing in finally keeps the thread-local context from leaking to the next
                    // proxy built on this thread, even when construction throws.
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // canUpdate is true only when update was requested and a row with the id exists;
        // realmObjectCopy is non-null exactly in that case, so update always receives a bound
        // proxy.
        return canUpdate ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject and returns a proxy bound to it. The
     * builder collects all 32 values first and creates the row in one step, so the row is made
     * with its id and values together. A source already in the cache returns its existing copy
     * instead of creating a second row.
     */
    public static RealmRecord copy(Realm realm, MessageColumnInfo columnInfo, RealmRecord newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmRecord) cachedRealmObject;
        }
        Table table = realm.getTable(RealmRecord.class);
        // The import flags are handed to the builder, which applies them when the row is created;
        // this method does not inspect them itself.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColumn, newObject.getId());
        builder.addString(columnInfo.idStringColumn, newObject.getIdString());
        builder.addString(columnInfo.messageColumn, newObject.getMessage());
        builder.addInteger(columnInfo.typeColumn, newObject.getType());
        builder.addString(columnInfo.cashOutCodeColumn, newObject.getCashOutCode());
        builder.addString(columnInfo.cashOutKeyColumn, newObject.getCashOutKey());
        builder.addString(columnInfo.dateColumn, newObject.getDate());
        builder.addString(columnInfo.amountColumn, newObject.getAmount());
        builder.addString(columnInfo.messageIdColumn, newObject.getMessageId());
        builder.addString(columnInfo.numFolioColumn, newObject.getNumFolio());
        builder.addInteger(columnInfo.idRegistroColumn, newObject.getIdRegistro());
        // Nullable Integer fields go through the same addInteger call as primitives; a null here
        // is passed through to the builder rather than converted to zero.
        builder.addInteger(columnInfo.mostrarEliminacionColumn, newObject.getMostrarEliminacion());
        builder.addString(columnInfo.fechaRegistroColumn, newObject.getFechaRegistro());
        builder.addString(columnInfo.urlLogotipoColumn, newObject.getUrlLogotipo());
        builder.addString(columnInfo.nomAnalyticsColumn, newObject.getNomAnalytics());
        builder.addString(columnInfo.tipoAccionColumn, newObject.getTipoAccion());
        builder.addString(columnInfo.fechaInicioVigenciaColumn, newObject.getFechaInicioVigencia());
        builder.addString(columnInfo.fechaFinalVigenciaColumn, newObject.getFechaFinalVigencia());
        builder.addInteger(columnInfo.prioridadColumn, newObject.getPrioridad());
        builder.addInteger(columnInfo.statusMessageColumn, newObject.getStatusMessage());
        builder.addString(columnInfo.tituloColumn, newObject.getTitulo());
        builder.addString(columnInfo.subTituloColumn, newObject.getSubTitulo());
        builder.addString(columnInfo.messageModuloColumn, newObject.getMessageModulo());
        builder.addString(columnInfo.messageExtendColumn, newObject.getMessageExtend());
        builder.addString(columnInfo.tituloBotonColumn, newObject.getTituloBoton());
        builder.addInteger(columnInfo.mostrarMensajeColumn, newObject.getMostrarMensaje());
        builder.addString(columnInfo.urlContenidoColumn, newObject.getUrlContenido());
        builder.addInteger(columnInfo.statusMensajeVistoColumn, newObject.getStatusMensajeVisto());
        builder.addString(columnInfo.urlWebContenidoColumn, newObject.getUrlWebContenido());
        builder.addString(columnInfo.categoriaColumn, newObject.getCategoria());
        builder.addInteger(columnInfo.identifierDbColumn, newObject.getIdentifierDb());
        builder.addInteger(columnInfo.realmIdColumn, newObject.getRealmId());
        // createNewObject returns the row, and newProxyInstance binds a new proxy to it with the
        // column info taken from this Realm's schema rather than the columnInfo argument.
        MessageRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached after creation so a repeated reference to newObject within the same operation
        // returns this copy instead of inserting another row with the same id.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Reads a managed object into a plain RealmRecord that has no link to the Realm. The cache
     * maps each managed object to its detached copy and the smallest depth it was reached at. The
     * object must be a proxy, since its proxy state is read without a type check.
     */
    public static RealmRecord createDetachedCopy(RealmRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth past the limit or a null object gives null. With maxDepth 0, depth 0 is copied and
        // depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmRecord unmanagedObject;
        // First visit: a new plain object is created and cached with the current depth before its
        // fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new RealmRecord();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object reached again at the same or greater depth reuses the cached copy without
            // refilling it. Reached at a shallower depth, for example cached at 2 and now seen at
            // 1, it is refilled and its minDepth lowered to 1, so a copy first made deep is
            // completed once found higher up.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmRecord)cachedObject.object;
            }
            unmanagedObject = (RealmRecord)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        RealmRecord unmanagedCopy = unmanagedObject;
        RealmRecord realmSource = realmObject;
        // These are the plain setters of RealmRecord, not the proxy's, so the values land in Java
        // fields and reading each getter on the source checks its Realm.
        unmanagedCopy.setId(realmSource.getId());
        unmanagedCopy.setIdString(realmSource.getIdString());
        unmanagedCopy.setMessage(realmSource.getMessage());
        unmanagedCopy.setType(realmSource.getType());
        unmanagedCopy.setCashOutCode(realmSource.getCashOutCode());
        unmanagedCopy.setCashOutKey(realmSource.getCashOutKey());
        unmanagedCopy.setDate(realmSource.getDate());
        unmanagedCopy.setAmount(realmSource.getAmount());
        unmanagedCopy.setMessageId(realmSource.getMessageId());
        unmanagedCopy.setNumFolio(realmSource.getNumFolio());
        unmanagedCopy.setIdRegistro(realmSource.getIdRegistro());
        unmanagedCopy.setMostrarEliminacion(realmSource.getMostrarEliminacion());
        unmanagedCopy.setFechaRegistro(realmSource.getFechaRegistro());
        unmanagedCopy.setUrlLogotipo(realmSource.getUrlLogotipo());
        unmanagedCopy.setNomAnalytics(realmSource.getNomAnalytics());
        unmanagedCopy.setTipoAccion(realmSource.getTipoAccion());
        unmanagedCopy.setFechaInicioVigencia(realmSource.getFechaInicioVigencia());
        unmanagedCopy.setFechaFinalVigencia(realmSource.getFechaFinalVigencia());
        unmanagedCopy.setPrioridad(realmSource.getPrioridad());
        unmanagedCopy.setStatusMessage(realmSource.getStatusMessage());
        unmanagedCopy.setTitulo(realmSource.getTitulo());
        unmanagedCopy.setSubTitulo(realmSource.getSubTitulo());
        unmanagedCopy.setMessageModulo(realmSource.getMessageModulo());
        unmanagedCopy.setMessageExtend(realmSource.getMessageExtend());
        unmanagedCopy.setTituloBoton(realmSource.getTituloBoton());
        unmanagedCopy.setMostrarMensaje(realmSource.getMostrarMensaje());
        unmanagedCopy.setUrlContenido(realmSource.getUrlContenido());
        unmanagedCopy.setStatusMensajeVisto(realmSource.getStatusMensajeVisto());
        unmanagedCopy.setUrlWebContenido(realmSource.getUrlWebContenido());
        unmanagedCopy.setCategoria(realmSource.getCategoria());
        unmanagedCopy.setIdentifierDb(realmSource.getIdentifierDb());
        unmanagedCopy.setRealmId(realmSource.getRealmId());
        return unmanagedCopy;
    }

    /**
     * The context must be set before the constructor runs, because realm$injectObjectContext reads
     * it during construction, and cleared afterwards so the next proxy built on this thread does
     * not pick up this row. acceptDefaultValue false means constructor-time setter calls do not
     * overwrite the row.
     */
    static MessageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmRecord.class), false, Collections.<String>emptyList());
        MessageRealmProxy proxyObject = new MessageRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Overwrites the existing row for newObject's id with all 32 of its values, including nulls,
     * and returns realmObject, the proxy copyOrUpdate already bound to that row. The id is added
     * too, so the builder can identify the row to update.
     */
    static  RealmRecord update(Realm realm, MessageColumnInfo columnInfo, RealmRecord realmObject, RealmRecord newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(RealmRecord.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColumn, newObject.getId());
        builder.addString(columnInfo.idStringColumn, newObject.getIdString());
        builder.addString(columnInfo.messageColumn, newObject.getMessage());
        builder.addInteger(columnInfo.typeColumn, newObject.getType());
        builder.addString(columnInfo.cashOutCodeColumn, newObject.getCashOutCode());
        builder.addString(columnInfo.cashOutKeyColumn, newObject.getCashOutKey());
        builder.addString(columnInfo.dateColumn, newObject.getDate());
        builder.addString(columnInfo.amountColumn, newObject.getAmount());
        builder.addString(columnInfo.messageIdColumn, newObject.getMessageId());
        builder.addString(columnInfo.numFolioColumn, newObject.getNumFolio());
        builder.addInteger(columnInfo.idRegistroColumn, newObject.getIdRegistro());
        builder.addInteger(columnInfo.mostrarEliminacionColumn, newObject.getMostrarEliminacion());
        builder.addString(columnInfo.fechaRegistroColumn, newObject.getFechaRegistro());
        builder.addString(columnInfo.urlLogotipoColumn, newObject.getUrlLogotipo());
        builder.addString(columnInfo.nomAnalyticsColumn, newObject.getNomAnalytics());
        builder.addString(columnInfo.tipoAccionColumn, newObject.getTipoAccion());
        builder.addString(columnInfo.fechaInicioVigenciaColumn, newObject.getFechaInicioVigencia());
        builder.addString(columnInfo.fechaFinalVigenciaColumn, newObject.getFechaFinalVigencia());
        builder.addInteger(columnInfo.prioridadColumn, newObject.getPrioridad());
        builder.addInteger(columnInfo.statusMessageColumn, newObject.getStatusMessage());
        builder.addString(columnInfo.tituloColumn, newObject.getTitulo());
        builder.addString(columnInfo.subTituloColumn, newObject.getSubTitulo());
        builder.addString(columnInfo.messageModuloColumn, newObject.getMessageModulo());
        builder.addString(columnInfo.messageExtendColumn, newObject.getMessageExtend());
        builder.addString(columnInfo.tituloBotonColumn, newObject.getTituloBoton());
        builder.addInteger(columnInfo.mostrarMensajeColumn, newObject.getMostrarMensaje());
        builder.addString(columnInfo.urlContenidoColumn, newObject.getUrlContenido());
        builder.addInteger(columnInfo.statusMensajeVistoColumn, newObject.getStatusMensajeVisto());
        builder.addString(columnInfo.urlWebContenidoColumn, newObject.getUrlWebContenido());
        builder.addString(columnInfo.categoriaColumn, newObject.getCategoria());
        builder.addInteger(columnInfo.identifierDbColumn, newObject.getIdentifierDb());
        builder.addInteger(columnInfo.realmIdColumn, newObject.getRealmId());
        // Applies the collected values to the existing row for the id instead of creating a new
        // one; this is the only step that actually writes.
        builder.updateExistingTopLevelObject();
        // The proxy was bound before this call, so after the write its getters already see the new
        // values.
        return realmObject;
    }

    /**
     * Identity comes from where the row lives, not from its values: Realm path, table name and
     * object key. Objects that equals calls equal share these three, so their hash codes agree;
     * changing a field does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the parts as ((17 × 31 + path hash) × 31 + table hash) × 31 + folded key,
        // wrapping on int overflow; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves: key 3 gives 3, and key
        // 4294967297 (high half 1, low half 1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Builds "Message = proxy[" followed by {name:value} pairs in schema order, separated by
     * commas, then "]", for example proxy[{id:7},{idString:null},...].
     */
    @Override
    public String toString() {
        // An object whose Realm is closed or whose row was deleted prints a fixed text instead,
        // since reading its getters would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Message = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idString:");
        // Nullable fields print the word null; the getter is called twice, once for the test and
        // once for the value.
        stringBuilder.append(getIdString() != null ? getIdString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(getMessage() != null ? getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cashOutCode:");
        stringBuilder.append(getCashOutCode() != null ? getCashOutCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cashOutKey:");
        stringBuilder.append(getCashOutKey() != null ? getCashOutKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getDate() != null ? getDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount() != null ? getAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageId:");
        stringBuilder.append(getMessageId() != null ? getMessageId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numFolio:");
        stringBuilder.append(getNumFolio() != null ? getNumFolio() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idRegistro:");
        stringBuilder.append(getIdRegistro());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostrarEliminacion:");
        stringBuilder.append(getMostrarEliminacion() != null ? getMostrarEliminacion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaRegistro:");
        stringBuilder.append(getFechaRegistro() != null ? getFechaRegistro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlLogotipo:");
        stringBuilder.append(getUrlLogotipo() != null ? getUrlLogotipo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nomAnalytics:");
        stringBuilder.append(getNomAnalytics() != null ? getNomAnalytics() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoAccion:");
        stringBuilder.append(getTipoAccion() != null ? getTipoAccion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaInicioVigencia:");
        stringBuilder.append(getFechaInicioVigencia() != null ? getFechaInicioVigencia() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaFinalVigencia:");
        stringBuilder.append(getFechaFinalVigencia() != null ? getFechaFinalVigencia() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prioridad:");
        stringBuilder.append(getPrioridad() != null ? getPrioridad() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusMessage:");
        stringBuilder.append(getStatusMessage() != null ? getStatusMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titulo:");
        stringBuilder.append(getTitulo() != null ? getTitulo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subTitulo:");
        stringBuilder.append(getSubTitulo() != null ? getSubTitulo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageModulo:");
        stringBuilder.append(getMessageModulo() != null ? getMessageModulo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageExtend:");
        stringBuilder.append(getMessageExtend() != null ? getMessageExtend() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tituloBoton:");
        stringBuilder.append(getTituloBoton() != null ? getTituloBoton() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostrarMensaje:");
        stringBuilder.append(getMostrarMensaje() != null ? getMostrarMensaje() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlContenido:");
        stringBuilder.append(getUrlContenido() != null ? getUrlContenido() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusMensajeVisto:");
        stringBuilder.append(getStatusMensajeVisto() != null ? getStatusMensajeVisto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlWebContenido:");
        stringBuilder.append(getUrlWebContenido() != null ? getUrlWebContenido() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoria:");
        stringBuilder.append(getCategoria() != null ? getCategoria() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identifierDb:");
        stringBuilder.append(getIdentifierDb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realmId:");
        stringBuilder.append(getRealmId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only when they point at the same object key in the same table of the
     * same Realm path, seen at the same Realm version with the same frozen state. Field values are
     * not compared, so two rows holding identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an unmanaged RealmRecord never equals a proxy, even with the
        // same id.
        if (o == null || MessageRealmProxy.class != o.getClass()) return false;

        MessageRealmProxy that = (MessageRealmProxy) o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = that.proxyState.getRealm$realm().getPath();
        // Compares Realm paths, treating two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // Proxies from instances of the same Realm at different versions differ here, even for the
        // same row.
        long version = proxyState.getRealm$realm().getVersion();
        long otherVersion = that.proxyState.getRealm$realm().getVersion();
        if (version != otherVersion) {
            return false;
        }

        // A frozen proxy and a live one of the same row count as different objects.
        if (proxyState.getRealm$realm().isFrozen() != that.proxyState.getRealm$realm().isFrozen()) {
            return false;
        }

        // A second version check using the shared Realm's version ID, compared with equals, after
        // the plain version numbers already matched.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(that.proxyState.getRealm$realm().sharedRealm.getVersionID()))
            return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = that.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Last and deciding check: same table, same key.
        if (proxyState.getRow$realm().getObjectKey() != that.proxyState.getRow$realm().getObjectKey())
            return false;

        return true;
    }

    /**
     * Holds the native column key for each of the 32 persisted fields, resolved from a live schema
     * by name. The accessors and static methods read these keys instead of looking columns up by
     * name on every access.
     */
    static final class MessageColumnInfo extends ColumnInfo {
         /**
          * Each key is filled by the constructor from the schema and may be replaced through copy;
          * the values are assigned by the Realm and carry no meaning beyond addressing a column.
          */
         long   idColumn;
         long   idStringColumn;
         long   messageColumn;
         long   typeColumn;
         long   cashOutCodeColumn;
         long   cashOutKeyColumn;
         long   dateColumn;
         long   amountColumn;
         long   messageIdColumn;
         long   numFolioColumn;
         long   idRegistroColumn;
         long   mostrarEliminacionColumn;
         long   fechaRegistroColumn;
         long   urlLogotipoColumn;
         long   nomAnalyticsColumn;
         long   tipoAccionColumn;
         long   fechaInicioVigenciaColumn;
         long   fechaFinalVigenciaColumn;
         long   prioridadColumn;
         long   statusMessageColumn;
         long   tituloColumn;
         long   subTituloColumn;
         long   messageModuloColumn;
         long   messageExtendColumn;
         long   tituloBotonColumn;
         long   mostrarMensajeColumn;
         long   urlContenidoColumn;
         long   statusMensajeVistoColumn;
         long   urlWebContenidoColumn;
         long   categoriaColumn;
         long   identifierDbColumn;
         long   realmIdColumn;

        /**
         * Looks up the "Message" object schema and records one column per field. If the schema
         * lacks the object or a property, the lookups fail here rather than at first access.
         */
        MessageColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the 32 columns registered below.
            super(32);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Message");
            // The field name and the internal column name are the same string for every column,
            // and the returned key is stored in the matching field.
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.idStringColumn = addColumnDetails("idString", "idString", objectSchemaInfo);
            this.messageColumn = addColumnDetails("message", "message", objectSchemaInfo);
            this.typeColumn = addColumnDetails("type", "type", objectSchemaInfo);
            this.cashOutCodeColumn = addColumnDetails("cashOutCode", "cashOutCode", objectSchemaInfo);
            this.cashOutKeyColumn = addColumnDetails("cashOutKey", "cashOutKey", objectSchemaInfo);
            this.dateColumn = addColumnDetails("date", "date", objectSchemaInfo);
            this.amountColumn = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.messageIdColumn = addColumnDetails("messageId", "messageId", objectSchemaInfo);
            this.numFolioColumn = addColumnDetails("numFolio", "numFolio", objectSchemaInfo);
            this.idRegistroColumn = addColumnDetails("idRegistro", "idRegistro", objectSchemaInfo);
            this.mostrarEliminacionColumn = addColumnDetails("mostrarEliminacion", "mostrarEliminacion", objectSchemaInfo);
            this.fechaRegistroColumn = addColumnDetails("fechaRegistro", "fechaRegistro", objectSchemaInfo);
            this.urlLogotipoColumn = addColumnDetails("urlLogotipo", "urlLogotipo", objectSchemaInfo);
            this.nomAnalyticsColumn = addColumnDetails("nomAnalytics", "nomAnalytics", objectSchemaInfo);
            this.tipoAccionColumn = addColumnDetails("tipoAccion", "tipoAccion", objectSchemaInfo);
            this.fechaInicioVigenciaColumn = addColumnDetails("fechaInicioVigencia", "fechaInicioVigencia", objectSchemaInfo);
            this.fechaFinalVigenciaColumn = addColumnDetails("fechaFinalVigencia", "fechaFinalVigencia", objectSchemaInfo);
            this.prioridadColumn = addColumnDetails("prioridad", "prioridad", objectSchemaInfo);
            this.statusMessageColumn = addColumnDetails("statusMessage", "statusMessage", objectSchemaInfo);
            this.tituloColumn = addColumnDetails("titulo", "titulo", objectSchemaInfo);
            this.subTituloColumn = addColumnDetails("subTitulo", "subTitulo", objectSchemaInfo);
            this.messageModuloColumn = addColumnDetails("messageModulo", "messageModulo", objectSchemaInfo);
            this.messageExtendColumn = addColumnDetails("messageExtend", "messageExtend", objectSchemaInfo);
            this.tituloBotonColumn = addColumnDetails("tituloBoton", "tituloBoton", objectSchemaInfo);
            this.mostrarMensajeColumn = addColumnDetails("mostrarMensaje", "mostrarMensaje", objectSchemaInfo);
            this.urlContenidoColumn = addColumnDetails("urlContenido", "urlContenido", objectSchemaInfo);
            this.statusMensajeVistoColumn = addColumnDetails("statusMensajeVisto", "statusMensajeVisto", objectSchemaInfo);
            this.urlWebContenidoColumn = addColumnDetails("urlWebContenido", "urlWebContenido", objectSchemaInfo);
            this.categoriaColumn = addColumnDetails("categoria", "categoria", objectSchemaInfo);
            this.identifierDbColumn = addColumnDetails("identifierDb", "identifierDb", objectSchemaInfo);
            this.realmIdColumn = addColumnDetails("realmId", "realmId", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst so an existing MessageColumnInfo can take new
         * keys in place. Both arguments must be MessageColumnInfo, since the casts are unchecked,
         * and a field added to the class must also be copied here or it keeps its old key.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final MessageColumnInfo   src2 = (MessageColumnInfo) src;
            final MessageColumnInfo   dst2 = (MessageColumnInfo) dst;
            dst2.idColumn = src2.idColumn;
            dst2.idStringColumn = src2.idStringColumn;
            dst2.messageColumn = src2.messageColumn;
            dst2.typeColumn = src2.typeColumn;
            dst2.cashOutCodeColumn = src2.cashOutCodeColumn;
            dst2.cashOutKeyColumn = src2.cashOutKeyColumn;
            dst2.dateColumn = src2.dateColumn;
            dst2.amountColumn = src2.amountColumn;
            dst2.messageIdColumn = src2.messageIdColumn;
            dst2.numFolioColumn = src2.numFolioColumn;
            dst2.idRegistroColumn = src2.idRegistroColumn;
            dst2.mostrarEliminacionColumn = src2.mostrarEliminacionColumn;
            dst2.fechaRegistroColumn = src2.fechaRegistroColumn;
            dst2.urlLogotipoColumn = src2.urlLogotipoColumn;
            dst2.nomAnalyticsColumn = src2.nomAnalyticsColumn;
            dst2.tipoAccionColumn = src2.tipoAccionColumn;
            dst2.fechaInicioVigenciaColumn = src2.fechaInicioVigenciaColumn;
            dst2.fechaFinalVigenciaColumn = src2.fechaFinalVigenciaColumn;
            dst2.prioridadColumn = src2.prioridadColumn;
            dst2.statusMessageColumn = src2.statusMessageColumn;
            dst2.tituloColumn = src2.tituloColumn;
            dst2.subTituloColumn = src2.subTituloColumn;
            dst2.messageModuloColumn = src2.messageModuloColumn;
            dst2.messageExtendColumn = src2.messageExtendColumn;
            dst2.tituloBotonColumn = src2.tituloBotonColumn;
            dst2.mostrarMensajeColumn = src2.mostrarMensajeColumn;
            dst2.urlContenidoColumn = src2.urlContenidoColumn;
            dst2.statusMensajeVistoColumn = src2.statusMensajeVistoColumn;
            dst2.urlWebContenidoColumn = src2.urlWebContenidoColumn;
            dst2.categoriaColumn = src2.categoriaColumn;
            dst2.identifierDbColumn = src2.identifierDbColumn;
            dst2.realmIdColumn = src2.realmIdColumn;
        }
    }
}
