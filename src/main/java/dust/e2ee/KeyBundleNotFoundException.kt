/*
 * Thrown when a key operation runs before any key bundle is in memory.
 */
package dust.e2ee

class KeyBundleNotFoundException : RuntimeException()
