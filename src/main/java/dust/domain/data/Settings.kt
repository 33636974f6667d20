/*
 * Wraps an AccountSettings instance as one immutable property.
 */
package dust.domain.data

class Settings(val accountSettings: AccountSettings)
