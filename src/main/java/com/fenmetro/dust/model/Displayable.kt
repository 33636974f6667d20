package com.fenmetro.dust.model

/**
 * getId matches BaseDTO's public getId, so a BaseDTO subclass can satisfy it directly.
 */
interface Displayable {
    val displayName: String

    val id: String
}
