/*
 * Orders objects, each cast to AllStepsGraphViewModel, by their getDateFormat values using
 * Kotlin's compareValues, which ranks null before any non-null value.
 */
package app.support;

import com.lanlero.models.allsteps.AllStepsGraphViewModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AllStepsDateComparator<T> implements Comparator<T> {

    public AllStepsDateComparator() {
    }

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((AllStepsGraphViewModel) first).getDateFormat(), ((AllStepsGraphViewModel) second).getDateFormat());
    }
}
