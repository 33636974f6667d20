/*
 * Models a reaction from one sender device to one recipient device, whose equality rests only on
 * sender, sender device and text, so matching reactions collapse in sets and map keys.
 */
package com.fenmetro.dust.model

data class Reaction(
        val senderId: String,
        val senderDeviceId: String,

        val recipientId: String,
        val recipientDeviceId: String,

        var senderIds: List<String>? = null,
        var reactionPayload: Payload? = null,
        var reactionText: String? = null,
        var reactionCount: Int = 1,

        val ts: Long
) {
        // Two reactions are equal when they come from the same sender device with the same text
        override fun equals(other: Any?): Boolean {
                if (this === other) {
                        return true
                }

                if (other !is Reaction) {
                        return false
                }

                // Recipient, payload, count and ts are ignored, so reactions that differ only in
                // timestamp or count still compare equal.
                return when (other.senderId != this.senderId ||
                        other.senderDeviceId != this.senderDeviceId ||
                        other.reactionText != this.reactionText) {
                        true -> false
                        false -> true
                }
        }

        override fun hashCode(): Int {
                var result = senderId.hashCode()
                result = 31 * result + senderDeviceId.hashCode()
                // A null reactionText hashes to 0, which keeps hashCode consistent with equals
                // over the same three fields.
                result = 31 * result + reactionText.hashCode()

                return result
        }
}
