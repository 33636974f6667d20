/*
 * Comparator for ParticipantWrapper elements, used to sort the participant list; any other element
 * type fails the cast with ClassCastException.
 */
package app.blasts;

import com.fenmetro.dust.model.Participant;
import com.fenmetro.dust.model.ParticipantWrapper;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders participants by username; missing users or names sort first.
public final class ParticipantUsernameComparator implements Comparator {
   @Override
   public final int compare(Object c1, Object c2) {
      Participant user = ((ParticipantWrapper) c1).getUser();
      String username = user != null ? user.getUsername() : null;
      Participant otherUser = ((ParticipantWrapper) c2).getUser();
      // Non-null names use String natural order, which is case-sensitive, so "Zed" sorts before
      // "amy".
      return ComparisonsKt.compareValues(username, otherUser != null ? otherUser.getUsername() : null);
   }
}
