/*
 * Reads and writes ShortcutModel entries through a RealmShortcutRepository; each public method
 * opens its own Realm from RealmProvider and closes it before returning. Reads block on the
 * repository observable and take its single emission. saveShortcut loads every entry, and
 * resolveShortcut matches one by key, inserts or updates it only for a logged user, then reads the
 * entry back by id. nextShortcutId derives new ids from all stored entries.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter;

import ObmeVia.shortcuts.RealmShortcutRepository;
import ObmeVia.shortcuts.ShortcutRepository;

import io.realm.Realm;

import java.util.List;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;

public class ShortcutsPresenter {

    /**
     * shortcutId becomes the new model's key and shortcutKey its label; the model is written with
     * repository.updateShortcut.
     */
    public void insertShortcut(final String shortcutId, final String shortcutKey, final boolean enabled) {
        Realm realm = RealmProvider.getRealm();
        RealmShortcutRepository repository = new RealmShortcutRepository(realm);

        // The new id is one above the highest stored id, so with ids 0, 1 and 4 the new one gets id 5.
        // getShortcuts() opens its own Realm to read the stored ids.
        ShortcutModel shortcutModel = new ShortcutModel()
                .withId(nextShortcutId())
                .withKey(shortcutId)
                .withEnabled(enabled)
                .withLabel(shortcutKey);

        repository.updateShortcut(shortcutModel);

        realm.close();
    }

    public void deleteShortcut(final long id) {
        Realm realm = RealmProvider.getRealm();
        ShortcutRepository repository = new RealmShortcutRepository(realm);

        // The found entry passes through unchanged to repository.saveShortcut; if the lookup emits
        // nothing, nothing is written.
        repository.getShortcutById(id)
                .map(ModelIdentityFunction.INSTANCE)
                .subscribe(repository::saveShortcut);

        realm.close();
    }

    public ShortcutModel saveShortcut(final String shortcutId, final String shortcutKey, final boolean enabled,
                                      final boolean isLogged) {
        Realm realm = RealmProvider.getRealm();
        ShortcutRepository repository = new RealmShortcutRepository(realm);

        // single() blocks until getAllShortcuts and resolveShortcut finish, and throws if the list
        // observable emits no item or more than one.
        ShortcutModel result = repository.getAllShortcuts()
                .map(shortcuts -> resolveShortcut(shortcutId, isLogged, enabled, shortcutKey, repository, shortcuts))
                .toBlocking()
                .single();

        realm.close();
        return result;
    }

    public List<ShortcutModel> getShortcuts() {
        Realm realm = RealmProvider.getRealm();
        ShortcutRepository shortcutRepository = new RealmShortcutRepository(realm);

        List<ShortcutModel> shortcuts = shortcutRepository.getAllShortcuts()
                .map(ListIdentityFunction.INSTANCE)
                .toBlocking()
                .single();

        realm.close();
        return shortcuts;
    }

    public int countShortcuts() {
        Realm realm = RealmProvider.getRealm();
        ShortcutRepository repository = new RealmShortcutRepository(realm);

        // The size of the full list is the number of stored shortcuts.
        int count = repository.getAllShortcuts()
                .map(List::size)
                .toBlocking()
                .single();

        realm.close();
        return count;
    }

    public void updateShortcut(final String shortcutKey, final boolean enabled, final long dbId) {
        Realm realm = RealmProvider.getRealm();
        ShortcutRepository repository = new RealmShortcutRepository(realm);

        // ShortcutUpdateFunction sets enabled and makes shortcutKey the label of the found entry;
        // its id and key stay as stored before it goes to upsertShortcut.
        repository.getShortcutById(dbId)
                .map(new ShortcutUpdateFunction(enabled, shortcutKey))
                .subscribe(repository::upsertShortcut);

        realm.close();
    }

    /**
     * Starting from -1 makes an empty store yield 0; with ids 2 and 7 it returns 8. Each call
     * opens and closes a Realm through getShortcuts.
     */
    private int nextShortcutId() {
        long maxId = -1;
        for (ShortcutModel shortcut : getShortcuts()) maxId = Math.max(maxId, shortcut.getId());
        return (int) (maxId + 1);
    }

    // Inserts or updates the shortcut for a logged user, then returns the stored entry for the found or inserted id.
    private
    ShortcutModel resolveShortcut(final String shortcutId, final boolean isLogged, final boolean enabled, final String shortcutKey, final ShortcutRepository repository, final List<ShortcutModel> shortcuts) {
        long dbId = -1;
        boolean isUpdating = false;

        // Linear scan; the first entry whose key equals shortcutId wins, and its id becomes the
        // lookup id.
        for (int i = 0, length = shortcuts.size(); i < length; i++) {
            if (shortcuts.get(i).getKey().equals(shortcutId)) {
                dbId = shortcuts.get(i).getId();
                isUpdating = true;
                break;
            }
        }

        // Only a logged user causes writes: no match with enabled inserts, a match updates label
        // and enabled, and no match with enabled false writes nothing.
        if (isLogged) {
            if (!isUpdating && enabled) {
                // Computed before insertShortcut runs, so both calls read the same stored ids and
                // agree; with ids 0, 1 and 4 both give 5, and the lookup below reads id 5.
                dbId = nextShortcutId();
                insertShortcut(shortcutId, shortcutKey, enabled);
            }
            else if (isUpdating) updateShortcut(shortcutKey, enabled, dbId);
        }

        // When nothing matched and nothing was inserted, the lookup uses -1, and the result depends on what the repository
        // emits for that id.
        return repository.getShortcutById(dbId)
                .map(ModelPassthroughFunction.INSTANCE)
                .toBlocking()
                .single();
    }
}
