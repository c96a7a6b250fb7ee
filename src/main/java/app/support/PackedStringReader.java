package app.support;

/**
 * Reads integers packed into a string. hasNext tests whether chars are left. next returns a char
 * below 0xD800 as it is; otherwise it gathers 13-bit chunks, lowest first, until a char below
 * 0xD800 ends the value. For example, the chars 0xE005 and then 0x0002 give 5 | 2<<13 = 16389.
 */
public final class PackedStringReader {
    public final String text;
    public int position;

    public PackedStringReader(String str) {
        this.text = str;
        this.position = 0;
    }

    public final boolean hasNext() {
        return this.position < this.text.length();
    }

    /**
     * Reads one value; chars from 0xD800 up carry 13 bits each and continue into the next char.
     */
    public final int next() {
        char charAt = this.text.charAt(this.position);
        this.position++;
        if (charAt < 55296) {
            return charAt;
        }
        int result = charAt & 8191;
        int shift = 13;
        while (true) {
            int index = this.position;
            this.position = index + 1;
            char nextChar = this.text.charAt(index);
            if (nextChar < 55296) {
                return nextChar << shift | result;
            }
            result |= (nextChar & 8191) << shift;
            shift += 13;
        }
    }
}
