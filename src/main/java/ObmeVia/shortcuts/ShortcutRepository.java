package ObmeVia.shortcuts;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

import rx.c;

public interface ShortcutRepository {
    c<Void> saveShortcut(ShortcutModel item);
    c<ShortcutModel> updateShortcut(ShortcutModel item);
    c<List<ShortcutModel>> getAllShortcuts();
    c<ShortcutModel> getShortcutById(long id);
    c<ShortcutModel> upsertShortcut(ShortcutModel item);
}
