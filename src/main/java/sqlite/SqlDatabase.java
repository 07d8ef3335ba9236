/*
 * Extends Connection with compileStatement, which returns an SqlStatement for binding.
 */
package sqlite;

/**
 * An open database that compiles statements.
 */
public interface SqlDatabase extends Connection {
    SqlStatement compileStatement(String sql);
}
