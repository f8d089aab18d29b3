/*
 * Suspend-style contract for the genre list: batch insert, read all, clear all, and a row count
 * delivered as a boxed Integer.
 */
package com.bravitor.app.room;

import com.bravitor.app.model.GenreListModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GenreDao {

    Object insertAll(List<GenreListModel> genres, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<GenreListModel>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object count(Continuation<? super Integer> continuation);
}
