// Stands in for ExoPlayer's ParsableBitArray (final there), as Ac3Util reads through it: the real one inside.
package app.support;

import com.google.android.exoplayer2.util.ParsableBitArray;

public class BitReader {
    private final ParsableBitArray bits;

    public BitReader(byte[] data) {
        this.bits = new ParsableBitArray(data);
    }

    public boolean readBit() {
        return bits.readBit();
    }

    public int readBits(int numBits) {
        return bits.readBits(numBits);
    }

    public void skipBit() {
        bits.skipBit();
    }

    public void skipBits(int numBits) {
        bits.skipBits(numBits);
    }

    public void byteAlign() {
        bits.byteAlign();
    }

    public int getPosition() {
        return bits.getPosition();
    }

    public void setPosition(int position) {
        bits.setPosition(position);
    }
}
