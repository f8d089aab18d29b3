package com.bravitor.app.room;

import com.bravitor.app.model.TimerModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend DAO for the watch-time rows waiting to be sent; getAll returns them oldest first.
 */
public interface TimerDao {

    /**
     * Writes one row; an id of 0 gets a new id, and an existing id replaces that row.
     */
    Object insert(TimerModel model, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<TimerModel>> continuation);

    /**
     * Number of rows waiting to be sent.
     */
    Object count(Continuation<? super Integer> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Removes only the row with exactly this id.
     */
    Object deleteById(int id, Continuation<? super Unit> continuation);

    /**
     * Deletes every row whose id is at most the given one.
     */
    Object deleteByTimerId(int id, Continuation<? super Unit> continuation);
}
