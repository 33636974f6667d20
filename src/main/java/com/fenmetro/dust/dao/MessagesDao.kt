/*
 * Room DAO interface for messages that declares no queries or write methods.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao

@Dao
interface MessagesDao
