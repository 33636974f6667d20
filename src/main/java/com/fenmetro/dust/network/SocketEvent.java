package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

public abstract class SocketEvent {
    @Override
    public String toString() {
        // Yields "class " plus the full class name, so logged events never show their payload.
        String obj = getClass().toString();
        Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
        return obj;
    }
}
