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

import com.bravitor.app.model.GenreListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenreDaoImpl implements GenreDao {
  private final s0 database;

  private final g0<GenreListModel> insertionAdapter;

  private final a1 deleteStatement;

  public GenreDaoImpl(final s0 __db) {
    this.database = __db;
    this.insertionAdapter = new g0<GenreListModel>(__db) {
      @Override
      public String d() {
        // OR REPLACE makes a duplicate genreId overwrite the stored title.
        return "INSERT OR REPLACE INTO `genre` (`genreId`,`genreTitle`) VALUES (?,?)";
      }

      @Override
      public void g(final f_2 stmt, final GenreListModel value) {
        stmt.L0(1, value.getGenreId());
        if (value.getGenreTitle() == null) {
          stmt.U1(2);
        } else {
          stmt.q(2, value.getGenreTitle());
        }
      }
    };
    this.deleteStatement = new a1(__db) {
      @Override
      public String d() {
        // Without a WHERE clause this clears every genre row.
        final String _query = "DELETE FROM genre";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<GenreListModel> genres,
      final Continuation<? super Unit> continuation) {
    return b0.b((s0)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.c();
        try {
          // The whole list is written in one transaction, so a failure keeps none of the rows.
          insertionAdapter.h(genres);
          database.D();
          return Unit.INSTANCE;
        } finally {
          database.h();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<GenreListModel>> continuation) {
    final String _sql = "SELECT * FROM genre ";
    final w0 _statement = w0.f(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.f1.c_2.a();
    return b0.a(database, false, _cancellationSignal, new Callable<List<GenreListModel>>() {
      @Override
      public List<GenreListModel> call() throws Exception {
        final Cursor _cursor = androidx.room.f1.c_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfGenreId = b_2.e(_cursor, "genreId");
          final int _cursorIndexOfGenreTitle = b_2.e(_cursor, "genreTitle");
          final List<GenreListModel> _result = new ArrayList<GenreListModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GenreListModel _item;
            _item = new GenreListModel();
            final int _tmpGenreId;
            _tmpGenreId = _cursor.getInt(_cursorIndexOfGenreId);
            _item.setGenreId(_tmpGenreId);
            final String _tmpGenreTitle;
            if (_cursor.isNull(_cursorIndexOfGenreTitle)) {
              _tmpGenreTitle = null;
            } else {
              _tmpGenreTitle = _cursor.getString(_cursorIndexOfGenreTitle);
            }
            _item.setGenreTitle(_tmpGenreTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.w();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return b0.b((s0)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final f_2 _stmt = deleteStatement.a();
        database.c();
        try {
          _stmt.d0();
          database.D();
          return Unit.INSTANCE;
        } finally {
          database.h();
          deleteStatement.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    // COUNT(*) always returns one row; the null branches only cover a cursor returning nothing.
    final String _sql = "SELECT COUNT(*) FROM genre";
    final w0 _statement = w0.f(_sql, 0);
    final CancellationSignal _cancellationSignal = androidx.room.f1.c_2.a();
    return b0.a(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.f1.c_2.c(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
