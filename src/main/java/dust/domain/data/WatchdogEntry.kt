/*
 * Every field has an empty default, so an entry can be built with no arguments; the property names
 * start with capitals.
 */
package dust.domain.data

data class WatchdogEntry(
    var Title: String = "",
    var Description: String = "",
    var LogoPath: String = "",
    var DataClasses: List<String> = listOf()
)
