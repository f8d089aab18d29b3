/*
 * Suspend-style contract for download records: each method takes a Continuation and returns
 * Object, and getById completes with null when no row has that id.
 */
package com.bravitor.app.room;

import com.bravitor.app.model.DownloaderModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DownloaderDao {

    Object insert(DownloaderModel model, Continuation<? super Unit> continuation);

    Object deleteById(int id, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<DownloaderModel>> continuation);

    Object getById(int id, Continuation<? super DownloaderModel> continuation);


}
