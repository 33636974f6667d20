/*
 * Serializable base whose identity is its id alone: instances are equal when their ids match, even
 * across subclasses, and Gson reads id from either id or objectID.
 */
package dust.domain.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
abstract class BaseDTO(@SerializedName(value = "id", alternate = ["objectID"])
                       open var id: String)
    : Serializable {

    override fun equals(other: Any?): Boolean =
        this === other || (other is BaseDTO && other.id == id)

    override fun hashCode(): Int = id.hashCode()

}
