/*
 * Unchecked exception that removeChat logs with the position it could not delete.
 */
package app.blasts;

final class ChatListError extends RuntimeException {
   public ChatListError(String s) {
      super(s);
   }
}
