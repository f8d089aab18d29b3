/*
 * Suspend-style contract for episode wall records: batch insert, delete and lookup by id, and
 * three list reads (all rows, getLatest and getAllSorted). Each method returns Object and
 * completes through its Continuation.
 */
package com.bravitor.app.room;

import com.bravitor.app.model.EpisodeWallModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EpisodeWallDao {

    Object insertAll(List<EpisodeWallModel> episodes, Continuation<? super Unit> continuation);

    Object deleteById(int id, Continuation<? super Unit> continuation);

    Object getById(int id, Continuation<? super EpisodeWallModel> continuation);

    Object getAll(Continuation<? super List<EpisodeWallModel>> continuation);

    Object getLatest(Continuation<? super List<EpisodeWallModel>> continuation);

    Object getAllSorted(Continuation<? super List<EpisodeWallModel>> continuation);

}
