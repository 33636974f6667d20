/*
 * Lets holders of cached state be reset through one clear() call.
 */
package app.chat;

public interface Clearable {
  void clear();
}
