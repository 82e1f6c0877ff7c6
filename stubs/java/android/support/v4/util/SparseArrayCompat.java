// Stand-in for the Android support library's SparseArrayCompat (support-v4 25, not served), which
// material-calendarview 1.4.3 keeps its pages in: androidx's SparseArrayCompat under the old name.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
