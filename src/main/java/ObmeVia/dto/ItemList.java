/*
 * Holds a titled list of RealmRecord items. Both values are set only by the two-argument
 * constructor, and the no-argument constructor leaves them null.
 */
package ObmeVia.dto;

import ObmeVia.realmmodel.RealmRecord;

import java.util.List;

public class ItemList
{
  private List<RealmRecord> items;
  private String title;
  
  public ItemList() {}
  
  public String getTitle()
  {
    return this.title;
  }
  
  public List<RealmRecord> getItems()
  {
    return this.items;
  }
  
  public ItemList(List<RealmRecord> paramList, String paramString)
  {
    this.items = paramList;
    this.title = paramString;
  }
}
