/*
 * Generic wrapper that puts a list of any element type under one field named data.
 */
package dust.domain.data

data class Data<T>(val data: List<T>)
