/*
 * Declares Observable-based operations on stored shortcut models: save, update, upsert, fetch all,
 * and fetch one by its long id.
 */
package ObmeVia.shortcuts;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

import rx.Observable;

public interface ShortcutRepository {
    Observable<Void> saveShortcut(ShortcutModel item);
    Observable<ShortcutModel> updateShortcut(ShortcutModel item);
    Observable<List<ShortcutModel>> getAllShortcuts();
    Observable<ShortcutModel> getShortcutById(long id);
    Observable<ShortcutModel> upsertShortcut(ShortcutModel item);
}
