/*
 * Holds an account string, a text string and a checked flag. The setters ignore null, and both
 * strings start as "", so the getters never return null.
 */
package unnamed;

public final class TextState {

  private String account="";
  private String text="";
  private boolean checked=false;

  public final void setText(String text)
  {
    if(text!=null)
    this.text=text;
  }

  public final void setChecked(boolean checked)
  {
    this.checked=checked;
  }

  public final String getText()
  {
    return this.text;
  }

  public final boolean isChecked()
  {
    return this.checked;
  }

  public final void setAccount(String account)
  {
    if(account!=null)
    this.account=account;
  }

  public final String getAccount()
  {
    return this.account;
  }
}
