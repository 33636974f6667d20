/*
 * Declares a three-value enum that is unrelated to the nested Theme.Type, despite the shared name.
 */
package dust.domain.data

enum class Type{
    Camera, Directory, Image
}
