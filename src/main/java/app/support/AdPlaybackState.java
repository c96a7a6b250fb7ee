package app.support;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackState {

    public static final AdPlaybackState NONE =
            new AdPlaybackState(new long[0] /* adGroupTimesUs */);

    /** The number of ad groups. */
    public final int adCount;
    /** The times of ad groups. {@link Long#MIN_VALUE} marks a group without a fixed position. */
    public final long[] adGroupTimesUs;
    /** The states of each ad group. */
    public final AdGroup[] adGroups;
    /** The resume position inside an ad. */
    public final long adResumePositionUs;
    /** The duration of the content. */
    public final long contentDurationUs;

    /**
     * Creates a new ad playback state with the specified ad group times.
     *
     * @param adGroupTimesUs The times of ad groups.
     */
    public AdPlaybackState(long... adGroupTimesUs) {

        this.adCount = adGroupTimesUs.length;

        // The array is copied, so later changes to the caller's array do not move the groups.
        this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, adCount);

        adGroups = new AdGroup[adCount];

        for (int i = 0; i < adCount; i++) {
            adGroups[i] = new AdGroup();
        }

        // The duration below is Long.MIN_VALUE + 1, which marks it unknown and differs from the
        // Long.MIN_VALUE used for unpositioned groups.
        adResumePositionUs = 0L;

        // duration not known
        contentDurationUs = -9223372036854775807L;
    }

    /**
     * Returns the index of the first ad group that either has the time {@link Long#MIN_VALUE} or
     * lies after {@code currentPosition} and still has ads to play, or -1 if there is none.
     */
    public int nextAdGroupIndex(long currentPosition) {
        /* Iterate through all the ad groups */
        int i = 0;
        // Skips groups already reached or fully played. With times {0, 5000000, Long.MIN_VALUE},
        // all unplayed, position 6000000 gives 2 and position 1000000 gives 1.
        while (true) {
            /* Stop at the first matching group or at the end */
            boolean groupNotNull = i < adGroupTimesUs.length
                    && adGroupTimesUs[i] != Long.MIN_VALUE
                    && (currentPosition >= adGroupTimesUs[i]
                    || !adGroups[i].hasUnplayedAds()),
                    isValid = i >= adGroupTimesUs.length;

            if (!groupNotNull) return isValid ? -1 : i;

            i++;
        }
    }

    /**
     * Returns the index of the last ad group at or before {@code currentPosition} if it still has
     * ads to play, or -1 otherwise.
     */
    public int previousAdGroupIndex(long currentPosition) {
        // Only the nearest positioned group at or before the position is checked. If it is fully
        // played, the result is -1 without looking further back.
        int index;

        /* Get the last valid start time of particular object */
        for (index = adGroupTimesUs.length - 1; index >= 0; index--) {
            /* Check for valid time */
            long start = adGroupTimesUs[index];

            /* Conditional validation */
            if (start != Long.MIN_VALUE && start <= currentPosition)
                break;
        }

        return (index < 0 || !adGroups[index].hasUnplayedAds())
                ? -1 : index;
    }

    /**
     * Represents the state of an ad group and its ad URIs.
     */
    public static final class AdGroup {

        /** Ad durations. */
        public final long[] durationsUs;
        /** The number of ads in the ad group, or -1 if the number of ads is not yet known. */
        public final int count;
        /** The states of the ads in the ad group. */
        public final int[] states;
        /** The ad media URIs. */
        public final Uri[] uris;

        /** Creates a new ad group with an unspecified number of ads. */
        public AdGroup() {
            // A count of -1 makes hasUnplayedAds always true for this group.
            this(-1, new int[0], new Uri[0], new long[0]);
        }

        /**
         * Creates a new ad group.
         *
         * @param states The states of the ads in the ad group; must have as many entries as {@code uris}.
         * @param uris The URIs for ad media.
         */
        public AdGroup(int count, int[] states, android.net.Uri[] uris, long[] durationsUs) {
            Checks.checkArgument(states.length == uris.length);
            this.count = count;
            // Arrays are stored as given, not copied, and durations are not checked against the
            // URI count.
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
        }

        /** Returns the index of the first ad in the ad group that should be played. */
        public int getFirstAdIndexToPlay() {
            return getNextAdIndexToPlay(-1);
        }

        /**
         * Returns the index of the next ad after {@code lastPlayedAdIndex} whose state is 0 or 1,
         * or the number of states if there is none.
         */
        public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
            /* Get new index */
            int newIndex = lastPlayedAdIndex + 1;

            /* Linear lookup */
            while (true) {
                // States 0 and 1 are playable. With states {2, 0}, a search from -1 returns 1, and
                // with none playable it returns states.length.
                if (newIndex >= states.length || states[newIndex] == 0 || states[newIndex] == 1) {
                    return newIndex;
                }

                /* Increment index */
                newIndex++;
            }
        }

        /** Returns whether the ad group has at least one ad remaining to play. */
        public boolean hasUnplayedAds() {
            // This compares with count, not states.length. Count 3 with states {2, 2, 2} gives 3 <
            // 3, so no ads remain.
            return count == -1 || getFirstAdIndexToPlay() < count;
        }

    }
}
