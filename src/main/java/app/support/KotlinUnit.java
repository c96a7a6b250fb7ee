/*
 * Provides one shared unit value whose string form is kotlin.Unit.
 */
package app.support;

public final class KotlinUnit {
    public static final KotlinUnit INSTANCE = new KotlinUnit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
