package com.cyrivia.client.search.model;

import android.content.Context;
import android.database.Cursor;

import dao.SearchHistoryDao;

import app.runtime.f_2;
import app.runtime.j_2;
import app.runtime.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k3.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {
  // volatile lets the unlocked read in searchHistoryDao see a fully published DAO that another
  // thread created.
  public volatile SearchHistoryDao _searchHistoryDao;

  @Override
  public l3.b_2 d(f_2 config) {
    final m_2 _openHelper = new m_2(config, new m_2.a_2(1) {
      // compares the expected table layout with the one found in the database
      @Override
      public m_2.b_2 a(l3.a_2 _db) {
        // Expected layout: id, timestamp and content are all not null, with id as the primary key
        // at position 1 and the others at 0. id and timestamp are INTEGER and content is TEXT. One
        // index named index_tab_search_history_content covers content, and no foreign keys are
        // expected.
        final HashMap<String, d_2.a_2> _columnsTabSearchHistory = new HashMap<String, d_2.a_2>(3);
        _columnsTabSearchHistory.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTabSearchHistory.put("timestamp", new d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsTabSearchHistory.put("content", new d_2.a_2("content", "TEXT", true, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysTabSearchHistory = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesTabSearchHistory = new HashSet<d_2.d_3>(1);
        _indicesTabSearchHistory.add(new d_2.d_3("index_tab_search_history_content", true, Arrays.asList("content")));
        final d_2 _infoTabSearchHistory = new d_2("tab_search_history", _columnsTabSearchHistory, _foreignKeysTabSearchHistory, _indicesTabSearchHistory);

        // existing columns
        final Cursor _columnCursor = _db.U("PRAGMA table_info(`tab_search_history`)");
        final HashMap<String, d_2.a_2> _existingColumns = new HashMap<String, d_2.a_2>();
        try {
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameColumn = _columnCursor.getColumnIndex("name");
            final int _typeColumn = _columnCursor.getColumnIndex("type");
            final int _notNullColumn = _columnCursor.getColumnIndex("notnull");
            final int _pkColumn = _columnCursor.getColumnIndex("pk");
            final int _defaultValueColumn = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameColumn);
              final String _type = _columnCursor.getString(_typeColumn);
              // Any nonzero notnull value counts as not null.
              final boolean _notNull = _columnCursor.getInt(_notNullColumn) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkColumn);
              final String _defaultValue = _columnCursor.getString(_defaultValueColumn);
              _existingColumns.put(_name, new d_2.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // existing foreign keys
        final HashSet<d_2.b_2> _existingForeignKeys = new HashSet<d_2.b_2>();
        final Cursor _foreignKeyCursor = _db.U("PRAGMA foreign_key_list(`tab_search_history`)");
        try {
          final int _idColumn = _foreignKeyCursor.getColumnIndex("id");
          final int _seqColumn = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableColumn = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteColumn = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateColumn = _foreignKeyCursor.getColumnIndex("on_update");
          // Column mappings for every key are read once up front. Then, for each row whose seq is
          // 0, all mappings sharing that row's id are gathered, so a two-column key with id 3
          // yields one entry with two from columns and two to columns.
          final List<d_2.c_2> _columnMappings = d_2.a(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            if (_foreignKeyCursor.getInt(_seqColumn) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idColumn);
              final ArrayList<String> _fromColumns = new ArrayList<String>();
              final ArrayList<String> _toColumns = new ArrayList<String>();
              for (d_2.c_2 _mapping : _columnMappings) {
                if (_mapping.a == _id) {
                  _fromColumns.add(_mapping.c);
                  _toColumns.add(_mapping.d);
                }
              }
              _existingForeignKeys.add(new d_2.b_2(_foreignKeyCursor.getString(_tableColumn), _foreignKeyCursor.getString(_onDeleteColumn),
                  _foreignKeyCursor.getString(_onUpdateColumn), _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // existing indices; stays null when they cannot be read completely
        final Cursor _indexCursor = _db.U("PRAGMA index_list(`tab_search_history`)");
        HashSet<d_2.d_3> _existingIndices = null;
        try {
          final int _nameColumn = _indexCursor.getColumnIndex("name");
          final int _originColumn = _indexCursor.getColumnIndex("origin");
          final int _uniqueColumn = _indexCursor.getColumnIndex("unique");
          if (_nameColumn != -1 && _originColumn != -1 && _uniqueColumn != -1) {
            final HashSet<d_2.d_3> _readIndices = new HashSet<d_2.d_3>();
            boolean _complete = true;
            while (_indexCursor.moveToNext()) {
              // Only rows whose origin is c are compared; rows with any other origin are skipped.
              if (!"c".equals(_indexCursor.getString(_originColumn))) {
                continue;
              }
              final d_2.d_3 _index = d_2.b(_db, _indexCursor.getString(_nameColumn),
                  _indexCursor.getInt(_uniqueColumn) == 1);
              // One unreadable index makes the whole set unknown: the loop stops and
              // _existingIndices remains null.
              if (_index == null) {
                _complete = false;
                break;
              }
              _readIndices.add(_index);
            }
            if (_complete) {
              _existingIndices = _readIndices;
            }
          }
        } finally {
          _indexCursor.close();
        }

        final d_2 _existingTabSearchHistory = new d_2("tab_search_history", _existingColumns, _existingForeignKeys, _existingIndices);
        if (! _infoTabSearchHistory.equals(_existingTabSearchHistory)) {
          // The message prints the expected description followed by the found one, so the two
          // layouts can be compared line by line.
          return new m_2.b_2(false, "tab_search_history(com.cyrivia.client.search.model.SearchHistoryModel).\n"
                  + " Expected:\n" + _infoTabSearchHistory + "\n"
                  + " Found:\n" + _existingTabSearchHistory);
        }
        return new m_2.b_2(true, null);
      }
    }, "f38fb25365ab3f14c72adf86bedefcfb", "0010292123ff776d3c51e819b305cd23");
    final Context _context = config.b;
    final String _name = config.c;
    // Only the context is checked here; a null name is not rejected.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the configured factory must be the framework one; its helper is built directly
    final m3.c_2 _factory = (m3.c_2) config.a;
    return new m3.b_2(_context, _name, _openHelper, false);
  }

  @Override
  public j_2 c() {
    // There are no shadow tables or views, so both maps are empty and only tab_search_history is
    // registered.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, "tab_search_history");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is listed with an empty list, so no extra classes are associated with it.
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from creating
      // two DAOs.
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
