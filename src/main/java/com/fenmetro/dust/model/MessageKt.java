/*
 * Extension helper that appends a new status to a message's status list, decided by scanning the
 * existing entries in order.
 */
package com.fenmetro.dust.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageKt {
    public static final void addStatus(List<MessageStatus> list, MessageStatus status) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(status, "status");
        Iterable<MessageStatus> iterable = list;
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            MessageStatus status1 = (MessageStatus) iterator.next();
            // The first entry that is not read, or is read by another account, triggers the append
            // and ends the scan at once, so the iterator never advances over the changed list;
            // e.g. for a status from A, [read by A, delivered] appends at the second entry, while
            // [read by A] or an empty list adds nothing.
            if (status1.getState() != Message.State.read) {
                list.add(status);
                return;
            } else if (status1.getState() != Message.State.read || Intrinsics.areEqual(status1.getAccountId(), status.getAccountId())) {
                collection.add(Unit.INSTANCE);
            } else {
                list.add(status);
                return;
            }
        }
    }
}
