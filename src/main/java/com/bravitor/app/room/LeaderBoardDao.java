/*
 * Suspend-style contract for leaderboard entries: insert a batch, read all rows or delete all of
 * them, with each method returning Object and completing through its Continuation.
 */
package com.bravitor.app.room;

import com.bravitor.app.model.LeaderBoardModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LeaderBoardDao {

    Object insertAll(List<LeaderBoardModel> leaderBoards, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<LeaderBoardModel>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
