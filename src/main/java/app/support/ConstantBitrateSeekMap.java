/*
 * Maps between playback time and byte position for audio whose bytes advance at a fixed rate in
 * fixed-size blocks. setDataBounds must supply the data offset and size before duration or seek
 * results mean anything, since both start at zero. Seek targets are rounded down to a block
 * boundary inside the data, and the next block may be offered as a second candidate.
 */
package app.support;

public final class ConstantBitrateSeekMap implements SeekPositionMap {
    public final int bitsPerSample;
    public final int blockSize;
    public final int bytesPerSample;
    public final int bytesPerSecond;
    public final int channelCount;
    public long dataOffset;
    public long dataSize;

    public final int sampleRate;

    public ConstantBitrateSeekMap(int channelCount, int sampleRate, int bytesPerSecond, int blockSize, int bytesPerSample, int bitsPerSample) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bytesPerSecond = bytesPerSecond;
        this.blockSize = blockSize;
        this.bytesPerSample = bytesPerSample;
        this.bitsPerSample = bitsPerSample;
    }

    public void setDataBounds(long dataOffset, long dataSize) {
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
    }

    @Override
    public long getDurationUs() {
        // dataSize / blockSize counts whole blocks, converted to microseconds at sampleRate blocks
        // per second; e.g. 88200 bytes in 4-byte blocks at 44100 Hz give 22050 blocks, 500000 us.
        return ((this.dataSize / ((long) this.blockSize)) * 1000000) / ((long) this.sampleRate);
    }

    public int computeBytesPerSecond() {
        return this.sampleRate * this.bytesPerSample * this.channelCount;
    }

    public int getBlockSize() {
        return this.blockSize;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    /**
     * Reports false while either bound is still zero, which includes before setDataBounds is
     * called.
     */
    public boolean hasDataRange() {
        long offset = this.dataOffset;
        return (offset == 0 || this.dataSize == 0) ? false : true;
    }

    public long getTimeUs(long position) {
        // Positions before the data start count as time zero; e.g. with bytesPerSecond 176400, a
        // position 176400 bytes past dataOffset gives 1000000 us.
        return (Math.max(0L, position - this.dataOffset) * 1000000) / ((long) this.bytesPerSecond);
    }

    @Override
    public SeekPositionMap.SeekPositions getSeekPositions(long timeUs) {
        long position = (((long) this.bytesPerSecond) * timeUs) / 1000000;
        int blockSize = this.blockSize;
        // Rounds the byte position down to a whole block and clamps it between 0 and the start of
        // the last block; e.g. with block size 4, position 1763 becomes 1760.
        long offset = MediaUtil.constrainValue((position / ((long) blockSize)) * ((long) blockSize), 0L, this.dataSize - ((long) blockSize));
        long seekPosition = this.dataOffset + offset;
        long seekTimeUs = getTimeUs(seekPosition);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // When the rounded point lies before the target and a later block exists, that block's
        // start is offered too, so the caller gets points on both sides of the target.
        if (seekTimeUs < timeUs) {
            long dataSize = this.dataSize;
            int nextBlockSize = this.blockSize;
            if (offset != dataSize - ((long) nextBlockSize)) {
                long nextPosition = seekPosition + ((long) nextBlockSize);
                long nextTimeUs = getTimeUs(nextPosition);
                return new SeekPositionMap.SeekPositions(seekPoint, new SeekPoint(nextTimeUs, nextPosition));
            }
        }
        return new SeekPositionMap.SeekPositions(seekPoint);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
