package app.blasts;

import com.google.gson.reflect.TypeToken;
import com.fenmetro.dust.model.Message;

import java.util.List;

// Carries the generic list type for Gson when parsing message events.
public final class MessageListToken extends TypeToken<List<? extends Message>> {
   /**
    * The subclass keeps List<? extends Message> in its superclass signature, where getType() reads
    * it.
    */
   MessageListToken() {
   }
}
