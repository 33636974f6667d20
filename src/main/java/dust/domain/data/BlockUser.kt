package dust.domain.data

/**
 * Both ids are mutable and non-null; nothing checks that they differ.
 */
class BlockUser(
    var accountId: String,    // My Id
    var blockingId: String   // selected user id
)
