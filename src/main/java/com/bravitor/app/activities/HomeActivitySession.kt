package com.bravitor.app.activities

// Refreshes the session using the default argument
internal suspend fun HomeActivity.refreshSessionOnSetup() { refreshSession() }
