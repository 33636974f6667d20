/*
 * Gson model whose data field is read from the JSON key "account".
 */
package com.fenmetro.dust.model

import com.google.gson.annotations.SerializedName

class AccountWrapper(@SerializedName("account") val data: Account)
