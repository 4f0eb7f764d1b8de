/*
 * ThirtyInch view contract that hands out its period items and receives a selection by index.
 */
package ObmeVia.view8;

import java.util.List;

import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem;
import net.grandcentrix.thirtyinch.TiView;

public interface ConfigurationView extends TiView {
    List<PeriodItem> getConfigurationItems();
    void onItemSelected(int index);
}
