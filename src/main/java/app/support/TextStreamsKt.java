/*
 * Wraps a BufferedReader's lines in a Sequence that allows only one iteration, since reading
 * consumes the reader.
 */
package app.support;

import java.io.BufferedReader;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class TextStreamsKt {
  public static final Sequence<String> lineSequence(BufferedReader $this$lineSequence) {
    return SequencesKt.constrainOnce(new LinesSequence($this$lineSequence));
  }
}
