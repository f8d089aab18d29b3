/*
 * Deletes the cached subscription records held in the app database.
 */
package com.bravitor.app.activities

import com.bravitor.app.room.AppDatabase

class LogoutUserCoroutine() {
    suspend operator fun invoke() {
        val database = AppDatabase.getInstance()
        database.cacheDao.deleteSubscriptions()
    }
}
