/*
 * Describes how a media stream maps a time to seek positions, with a constant map for streams that
 * cannot seek and a holder for a pair of positions. ConstantSeekMap builds one SeekPositions up
 * front and returns it for every time asked, so callers always land on the same start point.
 * SeekPositions rejects null points and compares, hashes and prints by its two points.
 */
package app.support;

import com.google.android.exoplayer2.util.Assertions;

public interface SeekPositionMap {

    boolean isSeekable();

    long getDurationUs();

    /**
     * Implementations return one or two candidate points for a time given in microseconds.
     */
    SeekPositions getSeekPositions(long timeUs);

    /**
     * A map that does not support seeking; every lookup yields the start position.
     */
    final class ConstantSeekMap implements SeekPositionMap {

        public final long durationUs;
        public final SeekPositions seekPoints;

        public ConstantSeekMap(long durationUs) {
            // Delegates with a start position of 0, which selects the shared SeekPoint.START.
            this(durationUs, 0);
        }

        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A start position of 0 reuses SeekPoint.START; any other value builds a new
            // SeekPoint(0, startPosition).
            seekPoints = new SeekPositions(startPosition == 0
                    ? SeekPoint.START : new SeekPoint(0L, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPositions getSeekPositions(long timeUs) {
            // timeUs is ignored; the same instance is returned for every request.
            return seekPoints;
        }

    }

    /**
     * Holds a pair of seek positions.
     */
    final class SeekPositions {

        public final SeekPoint first;

        public final SeekPoint second;

        public SeekPositions(SeekPoint singleSeekPoint) {
            // A single point fills both slots, so first equals second.
            this(singleSeekPoint, singleSeekPoint);
        }

        public SeekPositions(SeekPoint first, SeekPoint second) {
            // Either point being null fails here, so first and second are never null afterwards.
            this.first = Assertions.checkNotNull(first);
            this.second = Assertions.checkNotNull(second);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPositions other = (SeekPositions) obj;
            return first.equals(other.first)
                    && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with a multiplier of 31; for hashes 1 and 2 this gives 31 *
            // 1 + 2 = 33.
            int result = first.hashCode();
            result = 31 * result + second.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Prints "[a]" when both points are equal and "[a, b]" otherwise.
            String firstString = "[" + first
                    + (first.equals(second) ? "" : (", " + second)) + "]";
            return firstString;
        }

    }

}
