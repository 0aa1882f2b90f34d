/*
 * Declares how callers read a token and an id, listen for a new token, get the token as a Task,
 * and delete a token for an entity and scope.
 */
package token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

   public interface TokenListener {

      public void onNewToken(String newToken);

   }

   public void addNewTokenListener(TokenListener listener);

   public String getToken();

   public Task<String> getTokenTask();

   public String getId();

   public void deleteToken(String authorizedEntity, String scope);


}
