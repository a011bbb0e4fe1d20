package unnamed;

public final class TextState {

  private String text="";
  private String account="";
  private boolean checked=false;

  public final void setText(String text)
  {
    if(text!=null)
    this.account=text;
  }

  public final void setChecked(boolean checked)
  {
    this.checked=checked;
  }

  public final String getText()
  {
    return this.account;
  }

  public final boolean isChecked()
  {
    return this.checked;
  }

  public final void setAccount(String account)
  {
    if(account!=null)
    this.text=account;
  }

  public final String getAccount()
  {
    return this.text;
  }
}
