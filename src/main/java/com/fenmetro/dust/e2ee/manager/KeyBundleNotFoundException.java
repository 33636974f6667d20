/*
 * Unchecked exception carrying no message or cause of its own; only its type conveys information.
 */
package com.fenmetro.dust.e2ee.manager;

public final class KeyBundleNotFoundException extends RuntimeException {
}
