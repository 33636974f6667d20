/*
 * Wraps a single immutable flag telling whether muting is on.
 */
package dust.domain.data

class Muted(val muted: Boolean)
