/*
 * Mutable error holder: each constructor sets the message, and the status stays null unless the
 * two-argument constructor supplies it.
 */
package dust.domain.data

@Deprecated("Marked for deletion, do not add more references to this class")
class ErrorResponse {

    var status : Int? = null
    var message_ : String? = null

    constructor(message: String) {
        this.message_ = message;
    }

    constructor(message: String, status: Int) {
        this.message_ = message;
        this.status = status;
    }

    /**
     * For example, the one-argument constructor gives "Error: status: null - message: x".
     */
    override fun toString(): String {
        return "Error: status: $status - message: $message_"
    }

}
