/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

/**
 * Called on RushCore's background thread once an asynchronous save or delete has finished.
 */
public interface RushCallback {

    void complete();
}
