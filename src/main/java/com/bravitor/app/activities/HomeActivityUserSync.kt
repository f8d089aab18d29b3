/*
 * Suspends while UserRepository.syncUser runs with its flag set to true.
 */
package com.bravitor.app.activities

import com.bravitor.app.api.repo.UserRepository

internal suspend fun syncUsersOnCreate() { UserRepository.syncUser(true) }
