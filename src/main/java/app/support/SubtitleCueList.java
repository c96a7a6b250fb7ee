/*
 * Holds timed subtitle cues and answers which cues are active at a given time and when the next
 * change happens. The constructor flattens each cue's start and end into one array and keeps a
 * sorted copy of all boundaries as the event times. getCues scans every cue, merges normal cues
 * that are active together into one multi-line cue, and keeps the other cues separate.
 */
package app.support;

import com.google.android.exoplayer2.util.Assertions;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCueList implements Subtitle {
    public final int cueCount;
    public final List<TimedCue> cues;
    public final long[] cueTimes;
    public final long[] sortedCueTimes;

    public SubtitleCueList(List<TimedCue> list) {
        this.cues = list;
        this.cueCount = list.size();
        // Cue i's start sits at index 2i and its end at 2i+1, so the array is twice the cue count.
        this.cueTimes = new long[(this.cueCount * 2)];
        for (int i = 0; i < this.cueCount; i++) {
            TimedCue cue = this.cues.get(i);
            int index = i * 2;
            long[] times = this.cueTimes;
            times[index] = cue.startTime;
            times[index + 1] = cue.endTime;
        }
        long[] times = this.cueTimes;
        // The sorted copy keeps duplicates, so a boundary shared by two cues counts twice among
        // the event times.
        this.sortedCueTimes = Arrays.copyOf(times, times.length);
        Arrays.sort(this.sortedCueTimes);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = MediaUtil.binarySearchCeil(this.sortedCueTimes, timeUs, false, false);
        // An index at or past the end means no boundary remains, which is reported as -1.
        if (index < this.sortedCueTimes.length) {
            return index;
        }
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        SpannableStringBuilder builder = null;
        Cue firstNormalCue = null;
        ArrayList<Cue> arrayList = null;
        for (int i = 0; i < this.cueCount; i++) {
            long[] times = this.cueTimes;
            int index = i * 2;
            // A cue is active when start <= timeUs < end; a cue from 1000 to 2000 is shown at 1000
            // but not at 2000.
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                TimedCue cue = this.cues.get(i);
                if (cue.isNormalCue()) {
                    // Normal cues active at the same time are merged into one cue, one line each.
                    if (firstNormalCue == null) {
                        firstNormalCue = cue;
                    } else if (builder == null) {
                        builder = new SpannableStringBuilder();
                        builder.append(firstNormalCue.text).append("\n").append(cue.text);
                    } else {
                        builder.append("\n").append(cue.text);
                    }
                } else {
                    arrayList.add(cue);
                }
            }
        }
        // The merged or single normal cue goes after all other active cues; two normal cues "A"
        // and "B" become one cue with text A, a newline, then B.
        if (builder != null) {
            arrayList.add(new TimedCue(builder));
        } else if (firstNormalCue != null) {
            arrayList.add(firstNormalCue);
        }
        // With no active cue, the shared empty list from Collections is returned, and it cannot be
        // modified.
        return arrayList != null ? arrayList : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedCueTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        // Both checks reject an index outside the sorted event times.
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < this.sortedCueTimes.length);
        return this.sortedCueTimes[index];
    }
}
