/*
 * Immutable pair of a time in microseconds and a byte position, compared by value; START is the
 * pair (0, 0).
 */
package app.support;

public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0, 0);
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekPoint other = (SeekPoint) obj;
        if (this.timeUs == other.timeUs && this.position == other.position) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before combining; for example, timeUs 1 and position
        // 2 give 1 × 31 + 2 = 33.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    @Override
    public String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}
