/*
 * Orders list items by getDateFormat using Kotlin's compareValues, where null sorts first.
 * Elements that are not LstGraphViewModel throw ClassCastException.
 */
package app.support;

import com.lanlero.models.allexercisereps.LstGraphViewModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DateFormatComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T it, T it1) {
        return ComparisonsKt.compareValues(((LstGraphViewModel) it).getDateFormat(), ((LstGraphViewModel) it1).getDateFormat());
    }

}
