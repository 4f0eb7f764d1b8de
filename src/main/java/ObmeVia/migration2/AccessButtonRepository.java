package ObmeVia.migration2;

import java.util.List;

import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;

import rx.c;

/**
 * Storage of MenuSection entries, with every result wrapped in the reactive type c.
 */
public interface AccessButtonRepository {

    c<List<MenuSection>> findAllButtons();

    c<MenuSection> saveButton(MenuSection button);

    c<MenuSection> findButtonById(long id);

    c<MenuSection> deleteButton(MenuSection button);
}
