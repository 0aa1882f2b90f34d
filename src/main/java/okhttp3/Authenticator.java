package okhttp3;

import javax.annotation.Nullable;

public abstract interface Authenticator
{
  /**
   * NONE returns null for every challenge, so no credentials are supplied.
   */
  public static final Authenticator NONE = new Authenticator()
  {
    @Override
	public Request authenticate(@Nullable Route route, Response response)
    {
      return null;
    }
  };
  
  @Nullable
  public abstract Request authenticate(@Nullable Route route, Response response);
}
