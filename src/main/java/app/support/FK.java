// Stands in for ExoPlayer's TsPayloadReader under its shrunk name (FK), for the TrackIdGenerator (FK.d) that AdtsReader and SyncFrameExtractor use.
package app.support;

public interface FK {

    /** Hands out track ids: firstTrackId first, then each next one trackIdIncrement further on. */
    final class d {
        private static final int ID_UNSET = Integer.MIN_VALUE;

        private final int firstTrackId;
        private final int trackIdIncrement;
        private int trackId = ID_UNSET;
        private String formatId;

        public d(int firstTrackId, int trackIdIncrement) {
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
        }

        /** generateNewId. */
        public void a() {
            trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
            formatId = String.valueOf(trackId);
        }

        /** getFormatId. */
        public String b() {
            checkGenerated();
            return formatId;
        }

        /** getTrackId. */
        public int c() {
            checkGenerated();
            return trackId;
        }

        private void checkGenerated() {
            if (trackId == ID_UNSET) {
                throw new IllegalStateException("a() must be called before the ids are read");
            }
        }
    }
}
