// Stands in for the Kotlin stdlib ranges facade part that RangeUtils extends; it adds nothing.
package app.support;

public class RangesBase {
}
