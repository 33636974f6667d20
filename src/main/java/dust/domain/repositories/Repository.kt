/*
 * Contract for holders of state that callers can reset through clear.
 */
package dust.domain.repositories

interface Repository {
  fun clear()
}
