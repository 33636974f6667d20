/*
 * Carries a bio and a website, both nullable, in a plain class without data-class equality or
 * copy.
 */
package dust.domain.data

class UpdateAccountRequest(val bio: String?,val website: String?)
