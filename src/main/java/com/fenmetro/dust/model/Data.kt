/*
 * Wraps a mutable list of items of any type under one field.
 */
package com.fenmetro.dust.model

data class Data<T>(val data: MutableList<T>)
