/*
 * Contract for repositories whose held state can be reset through clear.
 */
package com.fenmetro.dust.data.repository

interface Repository {
    fun clear()
}
