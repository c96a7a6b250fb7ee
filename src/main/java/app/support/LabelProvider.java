/*
 * Contract for anything that supplies text labels keyed by Labels.Key.
 */
package app.support;

import java.util.Map;

public interface LabelProvider {
    Map<Labels.Key, String> getLabels();
}
