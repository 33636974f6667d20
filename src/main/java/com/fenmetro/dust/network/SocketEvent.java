/*
 * Base type of every socket event. toString gives the runtime class, for example "class
 * com.fenmetro.dust.network.SocketConnectedEvent".
 */
package com.fenmetro.dust.network;

import kotlin.jvm.internal.Intrinsics;

public abstract class SocketEvent {
    @Override
    public String toString() {
        String description = getClass().toString();
        Intrinsics.checkNotNullExpressionValue(description, "toString(...)");
        return description;
    }
}
