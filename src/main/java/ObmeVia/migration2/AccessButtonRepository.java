/*
 * Declares the access-button store: list, save, look up by id and delete MenuSection objects, each
 * result arriving as an rx Observable.
 */
package ObmeVia.migration2;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;

import rx.Observable;

public interface AccessButtonRepository {

    Observable<List<MenuSection>> findAllButtons();

    Observable<MenuSection> saveButton(MenuSection button);

    Observable<MenuSection> findButtonById(long id);

    Observable<MenuSection> deleteButton(MenuSection button);
}
