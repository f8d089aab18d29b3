package com.bravitor.app.room;

import com.bravitor.app.model.UpcomingModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend DAO for the upcoming-episodes list; deleteAll followed by insertAll replaces it.
 */
public interface UpcomingDao {

    /**
     * Inserts use OR REPLACE, so conflicting rows are replaced rather than duplicated.
     */
    Object insertAll(List<UpcomingModel> upcomingModels, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<UpcomingModel>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
