/*
 * Bundles a numbered, labelled setting with an on/off flag and a limit. After construction only
 * the flag can change, and isSelected and getId read the same fields as isEnabled and getCode.
 */
package ObmeVia.dto;

public class Setting
{
  int code;
  boolean enabled;
  String label;
  int limit;
  
  public Setting() {}
  
  public int getCode()
  {
    return this.code;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }

  /** As a message-center filter: selected is enabled, and the id is the category code. */
  public boolean isSelected()
  {
    return this.enabled;
  }

  public int getId()
  {
    return this.code;
  }
  
  /**
   * The arguments come in the order code, label, limit, enabled, which is not the order the fields
   * are declared in.
   */
  public Setting(int paramInt1, String paramString, int paramInt2, boolean paramBoolean)
  {
    this.code = paramInt1;
    this.label = paramString;
    this.limit = paramInt2;
    this.enabled = paramBoolean;
  }
}
