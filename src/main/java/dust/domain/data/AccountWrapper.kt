/*
 * Gson maps the JSON key account onto the data property holding the Account.
 */
package dust.domain.data

import com.fenmetro.dust.model.Account
import com.google.gson.annotations.SerializedName

class AccountWrapper(
    @SerializedName(value = "account")
    val data: Account
)
