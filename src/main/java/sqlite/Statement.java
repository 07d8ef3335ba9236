/*
 * Exposes a query as nothing but its SQL text.
 */
package sqlite;

/**
 * A query with its SQL text (the role of SupportSQLiteQuery).
 */
public interface Statement {
    String queryText();
}
