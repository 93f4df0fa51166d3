/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions on a class's stored rows: whereEqual terms joined by AND, or by OR where or() stands
 * between them. Without orderDesc rows come back in the order they were first saved. Finding does
 * not change the search, so it can be used again.
 */
public class RushSearch {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private boolean or;

    public RushSearch whereEqual(String field, String value) {
        where.append(where.length() == 0 ? "" : or ? " OR " : " AND ").append(RushCore.quote(field));
        // As in SQL, a null value matches no row.
        if (value == null) {
            where.append(" = NULL");
        } else {
            where.append(" = ?");
            args.add(value);
        }
        or = false;
        return this;
    }

    public RushSearch whereEqual(String field, int value) {
        return whereEqual(field, String.valueOf(value));
    }

    public RushSearch or() {
        or = true;
        return this;
    }

    public RushSearch orderDesc(String field) {
        orderBy = RushCore.quote(field) + " DESC";
        return this;
    }

    /** Matching rows with their children, in an ArrayList that is empty when none match. */
    public <T extends Rush> List<T> find(Class<T> clazz) {
        return RushCore.getInstance().load(clazz, where.toString(), args.toArray(new String[args.size()]), orderBy);
    }

    public <T extends Rush> void find(final Class<T> clazz, final RushSearchCallback<T> callback) {
        final RushCore core = RushCore.getInstance();
        final String sql = where.toString();
        final String[] values = args.toArray(new String[args.size()]);
        final String order = orderBy;
        core.enqueue(new Runnable() {
            @Override
            public void run() {
                callback.complete(core.load(clazz, sql, values, order));
            }
        }, null);
    }

    /** The first matching row, or null. */
    public <T extends Rush> T findSingle(Class<T> clazz) {
        List<T> found = find(clazz);
        return found.isEmpty() ? null : found.get(0);
    }
}
