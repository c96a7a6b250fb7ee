/*
 * Maps each Implementation.Kind ordinal to a case number, 1 for JAVA and 2 for NATIVE, for use in
 * switch statements; kinds without an entry stay 0.
 */
package app.support;

public class LinkModeSwitchMap {

    public static final int[] $SwitchMap$app$support$Implementation$Kind = new int[Implementation.Kind.values().length];

    static {
        try {
            $SwitchMap$app$support$Implementation$Kind[Implementation.Kind.JAVA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$support$Implementation$Kind[Implementation.Kind.NATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

    public LinkModeSwitchMap() {
    }

}
