/*
 * Reads and writes search history rows for SearchHistoryDao through the database object __db.
 * insert wraps its work in a Callable handed to d_2 and yields the long produced by the insertion
 * adapter. getAll prepares a query object for a newest-first select, borrowing one from the static
 * pool n_2.i when it can, and wraps a Callable that maps each cursor row to a SearchHistoryModel.
 * The borrowed query object returns to the pool only when that Callable is finalized. The pool is
 * shared with every other user of n_2.i, and each access is guarded by synchronizing on it.
 */
package com.cyrivia.client.search.model;

import android.database.Cursor;

import dao.SearchHistoryDao;

import app.runtime.h_2;
import app.runtime.l_2;
import app.runtime.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import jd.a_2;
import jd.d_2;

import k3.b_2;

import app.handler.j0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final l_2 __db;

  public final h_2<SearchHistoryModel> __insertionAdapterOfSearchHistoryModel;

  public SearchHistoryDaoImpl(l_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryModel = new h_2<SearchHistoryModel>(__db) {
    };
    new AtomicBoolean(false);
  }

  @Override
  public io.reactivex.rxjava3.core.Single<Long> insert(final SearchHistoryModel model) {
    return new d_2<>(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // the insert runs inside a database transaction
        __db.a();
        __db.g();
        // h sits in finally, so it runs whether the adapter insert or J throws. The adapter's long
        // result is returned only after J has completed.
        try {
          long _result = __insertionAdapterOfSearchHistoryModel.a(model);
          __db.c.S().J();
          return _result;
        } finally {
          __db.h();
        }
      }
    });
  }

  @Override
  public io.reactivex.rxjava3.core.Single<List<SearchHistoryModel>> getAll() {
    final String _sql = "SELECT * FROM tab_search_history ORDER BY timestamp DESC";
    // reuse a pooled query object when one is free, else create a new one
    final TreeMap<Integer, n_2> _queryPool = n_2.i;
    n_2 _pooled = null;
    synchronized (_queryPool) {
      // ceilingEntry(0) picks the entry with the smallest non-negative key. Removing it inside the
      // lock keeps two callers from taking the same object.
      final Map.Entry<Integer, n_2> _entry = _queryPool.ceilingEntry(0);
      if (_entry != null) {
        _queryPool.remove(_entry.getKey());
        _pooled = _entry.getValue();
        _pooled.a = _sql;
        _pooled.h = 0;
      }
    }
    if (_pooled == null) {
      // With an empty pool a fresh object is built, and a and h are set exactly as on the reuse
      // path.
      _pooled = new n_2(0);
      _pooled.a = _sql;
      _pooled.h = 0;
    }
    final n_2 _statement = _pooled;
    final Callable<List<SearchHistoryModel>> _callable = new Callable<List<SearchHistoryModel>>() {
      @Override
      public List<SearchHistoryModel> call() throws Exception {
        final Cursor _cursor = __db.j(_statement, null);
        try {
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final int _cursorIndexOfTimestamp = b_2.a(_cursor, "timestamp");
          final int _cursorIndexOfContent = b_2.a(_cursor, "content");
          // Rows arrive newest first because of ORDER BY timestamp DESC. The list is presized to
          // the row count, and the cursor is closed in finally even if mapping throws.
          final List<SearchHistoryModel> _result = new ArrayList<SearchHistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchHistoryModel _item;
            _item = new SearchHistoryModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpContent;
            // A NULL content column stays null in the model rather than being read through
            // getString.
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // puts the query object back into the pool and trims the pool when it grows too large
      @Override
      public void finalize() {
        // finalize runs when the Callable is garbage collected, and the object then rejoins the
        // pool under key g. Once the pool holds more than 15 entries it is cut back to 10 by
        // dropping the largest keys; for example, 16 entries lose 6.
        final TreeMap<Integer, n_2> _pool = n_2.i;
        synchronized (_pool) {
          _pool.put(_statement.g, _statement);
          if (_pool.size() > 15) {
            int _toRemove = _pool.size() - 10;
            final Iterator<Integer> _iterator = _pool.descendingKeySet().iterator();
            while (_toRemove-- > 0) {
              _iterator.next();
              _iterator.remove();
            }
          }
        }
      }
    };
    return new a_2<>(new j0_2(_callable));
  }
}
