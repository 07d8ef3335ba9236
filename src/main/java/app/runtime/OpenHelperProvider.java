/*
 * Implemented by objects that can hand out the OpenHelper they hold.
 */
package app.runtime;

import sqlite.OpenHelper;

public interface OpenHelperProvider {
    OpenHelper getOpenHelper();
}
