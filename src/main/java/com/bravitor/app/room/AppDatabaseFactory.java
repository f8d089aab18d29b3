/*
 * Builds the Room database the first time AppDatabase's lazy holder calls invoke.
 */
package com.bravitor.app.room;

import androidx.room.Room;

import com.bravitor.app.App;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppDatabaseFactory extends Lambda<AppDatabase> implements Function0<AppDatabase> {

    public static final AppDatabaseFactory INSTANCE = new AppDatabaseFactory();

    AppDatabaseFactory() {
        super(0);
    }

    @Override
    public final AppDatabase invoke() {
        // Uses the application context; fallbackToDestructiveMigration drops and recreates tables
        // when the schema version changes without a migration, so stored rows are lost.
        return (AppDatabase)
                Room.databaseBuilder(App.Companion.getInstance().getApplicationContext(), AppDatabase.class, "animetube").fallbackToDestructiveMigration().build();

    }

}
