/*
 * Groups three sub-kits, either built by default or passed in by the caller, into a read-only
 * collection that getKits returns. The group does no background work of its own and reports a
 * fixed identifier and version string.
 */
package app.support;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends SdkKit<Void> implements SdkKitGroup {

    @Override
    public Collection<? extends SdkKit> getKits() {
        return kits;
    }

    public final Collection<? extends SdkKit> kits;

    public CrashlyticsKit() {
        this(new CoreKit(), new AnswersKit(), new BetaKit());
    }

    public CrashlyticsKit(CoreKit core, AnswersKit answers, BetaKit beta) {
        this.core = core;
        this.answersKit = answers;
        this.betaKit = beta;

        // Wrapped unmodifiable so callers of getKits cannot add or remove members; the order is
        // core, answers, beta.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new SdkKit[]{core, answers, beta}));
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }

    @Override
    public Void doInBackground() {
        // Returns null because the result type is Void; the group does nothing here itself.
        return null;
    }

    public final CoreKit core;

    public final AnswersKit answersKit;

    public final BetaKit betaKit;
}
