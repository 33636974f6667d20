/*
 * Stateless one-argument Kotlin lambda, shared through INSTANCE. It maps a list of Conversation
 * objects to a mutable list of Chat objects in the same order.
 */
package app.chat;

import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.ConversationKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
final class ConversationsToChats extends Lambda implements Function1 {
    public static final ConversationsToChats INSTANCE = new ConversationsToChats();

    ConversationsToChats() {
        super(1);
    }

    public final List convert(List chats) {
        Intrinsics.checkNotNullParameter(chats, "chats");
        Iterable iterable = (Iterable) chats;
        // Presizes to the input's size when it is a Collection, and to 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(ConversationKt.toChat((Conversation) it.next()));
        }
        // Returns a fresh mutable list, and an empty input gives an empty list.
        return CollectionsKt.toMutableList(arrayList);
    }

    @Override
    public Object invoke(Object obj) {
        return convert((List) obj);
    }
}
