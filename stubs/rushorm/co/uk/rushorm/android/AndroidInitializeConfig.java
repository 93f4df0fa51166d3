/*
 * Stands in for the RushORM library (co.uk.rushorm); it is not that library. A small replacement
 * on android.database.sqlite with only the members this app calls.
 */
package co.uk.rushorm.android;

import android.content.Context;

import co.uk.rushorm.core.Rush;
import co.uk.rushorm.core.RushColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * What RushCore.initialize needs: the context (whose manifest meta-data Rush_db_name and
 * Rush_db_version name and version the database), the stored classes and the custom columns.
 */
public class AndroidInitializeConfig {

    private final Context context;
    private final List<RushColumn> columns = new ArrayList<>();
    private List<Class<? extends Rush>> classes = new ArrayList<>();

    public AndroidInitializeConfig(Context context) {
        this.context = context;
    }

    public void addRushColumn(RushColumn column) {
        columns.add(column);
    }

    public void setClasses(List<Class<? extends Rush>> classes) {
        this.classes = classes;
    }

    public Context getContext() {
        return context;
    }

    public List<RushColumn> getRushColumns() {
        return columns;
    }

    public List<Class<? extends Rush>> getClasses() {
        return classes;
    }
}
