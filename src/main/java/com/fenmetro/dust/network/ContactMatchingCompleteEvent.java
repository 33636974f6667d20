/*
 * Socket event with no payload; its type alone is the signal.
 */
package com.fenmetro.dust.network;

public final class ContactMatchingCompleteEvent extends SocketEvent {
}
