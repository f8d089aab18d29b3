package com.bravitor.app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.a1;
import androidx.room.b0;
import androidx.room.f1.b_2;
import androidx.room.g0;
import androidx.room.s0;
import androidx.room.w0;

import c.z.a.f_2;

import com.bravitor.app.model.DownloaderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the downloader table; every write runs inside its own transaction.
 */
public final class DownloaderDaoImpl implements DownloaderDao {
  private final s0 database;

  private final g0<DownloaderModel> insertionAdapter;

  private final a1 deleteStatement;

  public DownloaderDaoImpl(final s0 __db) {
    this.database = __db;
    this.insertionAdapter = new g0<DownloaderModel>(__db) {
      @Override
      public String d() {
        // OR REPLACE makes inserting an existing id overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `downloader` (`id`,`video_type`,`url`,`path`,`title`,`episode`,`fileName`,`linkTag`,`quality`,`downloadId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds in column order 1 to 10; this must match the column list in the INSERT text.
      @Override
      public void g(final f_2 stmt, final DownloaderModel value) {
        // The model's videoId is stored in the `id` column.
        stmt.L0(1, value.getVideoId());
        // Nullable text columns bind SQL NULL instead of a null string.
        if (value.getVideoType() == null) {
          stmt.U1(2);
        } else {
          stmt.q(2, value.getVideoType());
        }
        if (value.getUrl() == null) {
          stmt.U1(3);
        } else {
          stmt.q(3, value.getUrl());
        }
        if (value.getPath() == null) {
          stmt.U1(4);
        } else {
          stmt.q(4, value.getPath());
        }
        if (value.getTitle() == null) {
          stmt.U1(5);
        } else {
          stmt.q(5, value.getTitle());
        }
        if (value.getEpisode() == null) {
          stmt.U1(6);
        } else {
          stmt.q(6, value.getEpisode());
        }
        if (value.getFileName() == null) {
          stmt.U1(7);
        } else {
          stmt.q(7, value.getFileName());
        }
        if (value.getLinkTag() == null) {
          stmt.U1(8);
        } else {
          stmt.q(8, value.getLinkTag());
        }
        stmt.L0(9, value.getQuality());
        stmt.L0(10, value.getDownloadId());
      }
    };
    this.deleteStatement = new a1(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM downloader WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DownloaderModel model, final Continuation<? super Unit> continuation) {
    return b0.b((s0)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark successful, then end in finally, so an exception in the insert rolls the
        // write back.
        database.c();
        try {
          insertionAdapter.i(model);
          database.D();
          return Unit.INSTANCE;
        } finally {
          database.h();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> continuation) {
    return b0.b((s0)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired here and released in finally so later calls can reuse
        // it.
        final f_2 _stmt = deleteStatement.a();
        _stmt.L0(1, id);
        database.c();
        try {
          _stmt.d0();
          database.D();
          return Unit.INSTANCE;
        } finally {
          database.h();
          // Released after the transaction ends, including on failure.
          deleteStatement.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<DownloaderModel>> continuation) {
    final String _sql = "SELECT * FROM downloader ";
    final w0 _statement = w0.f(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.f1.c_2.a();
    // Read on a cancellable query; the signal lets coroutine cancellation abort the cursor.
    return b0.a(database, false, _cancellationSignal, new Callable<List<DownloaderModel>>() {
      @Override
      public List<DownloaderModel> call() throws Exception {
        final Cursor _cursor = androidx.room.f1.c_2.c(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the code does not depend on their order in SELECT *.
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfVideoType = b_2.e(_cursor, "video_type");
          final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
          final int _cursorIndexOfPath = b_2.e(_cursor, "path");
          final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
          final int _cursorIndexOfEpisode = b_2.e(_cursor, "episode");
          final int _cursorIndexOfFileName = b_2.e(_cursor, "fileName");
          final int _cursorIndexOfLinkTag = b_2.e(_cursor, "linkTag");
          final int _cursorIndexOfQuality = b_2.e(_cursor, "quality");
          final int _cursorIndexOfDownloadId = b_2.e(_cursor, "downloadId");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<DownloaderModel> _result = new ArrayList<DownloaderModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloaderModel _item;
            final int _tmpVideoId;
            _tmpVideoId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVideoType;
            if (_cursor.isNull(_cursorIndexOfVideoType)) {
              _tmpVideoType = null;
            } else {
              _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpEpisode;
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _tmpEpisode = null;
            } else {
              _tmpEpisode = _cursor.getString(_cursorIndexOfEpisode);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpLinkTag;
            if (_cursor.isNull(_cursorIndexOfLinkTag)) {
              _tmpLinkTag = null;
            } else {
              _tmpLinkTag = _cursor.getString(_cursorIndexOfLinkTag);
            }
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            // downloadId is not a constructor argument, so it is set after construction.
            _item = new DownloaderModel(_tmpVideoId,_tmpVideoType,_tmpUrl,_tmpPath,_tmpTitle,_tmpEpisode,_tmpFileName,_tmpLinkTag,_tmpQuality);
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releases the query; running the same Callable a second time is not supported.
          _statement.w();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final int id, final Continuation<? super DownloaderModel> continuation) {
    // LIMIT 1 because id is the key; a missing id yields null.
    final String _sql = "SELECT * FROM downloader WHERE id=? LIMIT 1";
    final w0 _statement = w0.f(_sql, 1);
    int _argIndex = 1;
    _statement.L0(_argIndex, id);
    final CancellationSignal _cancellationSignal = androidx.room.f1.c_2.a();
    return b0.a(database, false, _cancellationSignal, new Callable<DownloaderModel>() {
      @Override
      public DownloaderModel call() throws Exception {
        final Cursor _cursor = androidx.room.f1.c_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfVideoType = b_2.e(_cursor, "video_type");
          final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
          final int _cursorIndexOfPath = b_2.e(_cursor, "path");
          final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
          final int _cursorIndexOfEpisode = b_2.e(_cursor, "episode");
          final int _cursorIndexOfFileName = b_2.e(_cursor, "fileName");
          final int _cursorIndexOfLinkTag = b_2.e(_cursor, "linkTag");
          final int _cursorIndexOfQuality = b_2.e(_cursor, "quality");
          final int _cursorIndexOfDownloadId = b_2.e(_cursor, "downloadId");
          final DownloaderModel _result;
          // No row leaves the result null, so callers must check it.
          if (_cursor.moveToFirst()) {
            final int _tmpVideoId;
            _tmpVideoId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVideoType;
            if (_cursor.isNull(_cursorIndexOfVideoType)) {
              _tmpVideoType = null;
            } else {
              _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpEpisode;
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _tmpEpisode = null;
            } else {
              _tmpEpisode = _cursor.getString(_cursorIndexOfEpisode);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpLinkTag;
            if (_cursor.isNull(_cursorIndexOfLinkTag)) {
              _tmpLinkTag = null;
            } else {
              _tmpLinkTag = _cursor.getString(_cursorIndexOfLinkTag);
            }
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _result = new DownloaderModel(_tmpVideoId,_tmpVideoType,_tmpUrl,_tmpPath,_tmpTitle,_tmpEpisode,_tmpFileName,_tmpLinkTag,_tmpQuality);
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.w();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
