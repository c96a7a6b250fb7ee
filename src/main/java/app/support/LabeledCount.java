/*
 * Pairs a fixed text label with an integer count.
 */
package app.support;

public class LabeledCount {

  public final int count;

  public final String label;

  public LabeledCount(String label, int count) {
    this.label = label;
    this.count = count;
  }
}
