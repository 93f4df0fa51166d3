/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

import java.util.List;

/**
 * Called on RushCore's background thread with the results of an asynchronous find.
 */
public interface RushSearchCallback<T> {

    void complete(List<T> list);
}
