/*
 * Static helpers that check and request Bluetooth, convert between bytes, hex text and numbers,
 * and decode ROM sensor packets. Both packet parsers build on the hex helpers. Four-byte groups go
 * through NotificationHelper.reverseHexPairs and are then read as float bits. One-byte accuracy
 * fields become eight binary digits that are cut into two-digit slices. The only shared state is
 * the constant HEX digit table.
 */
package app.support;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.lanlero.database.roomdatabase.models.ROMRoomData;
import com.lanlero.models.romdata.ROMDataModel;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

public class HexCodec {

    /**
     * getDefaultAdapter gives null on a device with no Bluetooth, which is reported as false;
     * otherwise the adapter's current on/off state is returned.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter b = BluetoothAdapter.getDefaultAdapter();
        if (b == null) {
            return false;
        } else {
            return b.isEnabled();
        }
    }


    /**
     * A character's index in this string is its hex value; bytesToHex uses the same index to pick
     * a character back.
     */
    private static final String HEX = "0123456789ABCDEF";

    /**
     * Builds the value one digit at a time, most significant first: "1F" gives 1, then 1*16+15 =
     * 31. Upper-casing first lets lowercase digits match; a character not in HEX adds -1.
     */
    public static int hexToInt(String hex) {
        int val = 0;
        hex = hex.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < hex.length(); i++) {
            int c = HEX.indexOf(hex.charAt(i));
            val = (val * 16) + c;
        }

        return val;
    }

    /**
     * "0B" is 1011 in base 2, and that digit string is parsed as the decimal int 1011 and printed
     * with %08d as "00001011". One byte fits, since "FF" gives 11111111.
     */
    public static String hexToPaddedBinary(String hex) {
        BigInteger bigInt = new BigInteger(hex, 16);
        int uintFromHex = Integer.parseInt(bigInt.toString(2));
        return String.format(Locale.getDefault(), "%08d", uintFromHex);
    }

    /**
     * Rebuilds the string two characters at a time from the end, so "3412" becomes "1234" and
     * parses to 4660. Odd-length input returns 0 without parsing.
     */
    public static int reversedHexToInt(String value) {
        StringBuilder result = new StringBuilder();
        if (value.length() % 2 != 0) {
            return 0;
        }
        for (int i = value.length() - 2; i >= 0; i -= 2) {
            result.append((value.substring(i, i + 2)));
        }
        return Integer.parseInt(result.toString(), 16);
    }

    /**
     * Opens the system prompt to turn Bluetooth on; startActivity reports no outcome, so
     * isBluetoothEnabled has to be checked again afterwards.
     */
    public static void enableBluetooth(Context context) {
        Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBTIntent);
    }

    /**
     * Two uppercase digits per byte, high nibble first; the 0xF0 and 0x0F masks keep negative
     * bytes in range, so (byte)0xA0 gives "A0". Null gives null and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX.charAt((b & 0xF0) >> 4));
            sb.append(HEX.charAt((b & 0x0F)));
        }
        return sb.toString();
    }

    /**
     * Needs at least 20 characters. After the first 6, positions 0-7 hold the flexion float, 8-9
     * the time value, and 10-11 and 12-13 the two accuracy bytes.
     */
    public static ROMDataModel parseRomDataModel(String hexStr) {
        String res = hexStr.substring(6);//Ignoring first 3 bytes

        String flexionHex = res.substring(0, 8);
        long flexionLong = Long.parseLong(NotificationHelper.INSTANCE.reverseHexPairs(flexionHex), 16);
        // The reordered 32 bits are reinterpreted as a float, not converted numerically; the int
        // cast keeps the low 32 bits of the parsed long.
        float flexionFloat = Float.valueOf(Float.intBitsToFloat((int) flexionLong));
        // intValue truncates toward zero, so 45.9 gives 45 and -4.7 gives -4.
        int flexionTemp = Float.valueOf(flexionFloat).intValue();

        String timeHexStr = NotificationHelper.INSTANCE.reverseHexPairs(res.substring(8, 10));
        String flexionTibiaTimeStamp = NotificationHelper.INSTANCE.reverseHexPairs(res.substring(10, 12));
        String extensionTimeHexStr = NotificationHelper.INSTANCE.reverseHexPairs(res.substring(12, 14));

        int timeStamp = Integer.parseInt(timeHexStr);
        String fGyroAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(flexionTibiaTimeStamp)).substring(0, 2);
        String fAccAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(flexionTibiaTimeStamp)).substring(2, 4);
        String fMgmAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(flexionTibiaTimeStamp)).substring(4, 6);

        String TGyroAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(extensionTimeHexStr)).substring(0, 2);
        String TAccAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(extensionTimeHexStr)).substring(2, 4);
        String TMgmAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(extensionTimeHexStr)).substring(4, 6);

        int fGyroAccuracy = Integer.parseInt(fGyroAccuracyHex, 2);
        int fAccAccuracy = Integer.parseInt(fAccAccuracyHex, 2);
        int fMgmAccuracy = Integer.parseInt(fMgmAccuracyHex, 2);

        int TGyroAccuracy = Integer.parseInt(TGyroAccuracyHex, 2);
        int TAccAccuracy = Integer.parseInt(TAccAccuracyHex, 2);
        int TMgmAccuracy = Integer.parseInt(TMgmAccuracyHex, 2);

        // Clamps flexion: 170 gives 150 and 300 gives 0. A value from -5 to 150 is kept, and -10
        // gives -5.
        int final_result = 0;
        if(flexionTemp > 150 && flexionTemp <= 255){
            final_result = 150;
        }else if(flexionTemp > 255){
            final_result = 0;
        }else if(flexionTemp >= -5 && flexionTemp <= 150){
            final_result = flexionTemp;
        }else{
            final_result = -5;
        }

        return new ROMDataModel(final_result, timeStamp, fGyroAccuracy, fAccAccuracy, fMgmAccuracy, 3, TGyroAccuracy, TAccAccuracy, TMgmAccuracy, 3);
    }

    /**
     * Always one decimal digit, rounded half-even, with no leading zero below 1: 12.34 gives
     * "12.3" and 0.5 gives ".5". The separator follows the default locale.
     */
    public static String formatOneDecimal(float value) {
        DecimalFormat df = new DecimalFormat("########.0");
        return df.format(value);
    }
    /**
     * Fixed offsets: byte 0 is skipped, 1-4 and 5-8 hold the start and end times, 9-12 extension,
     * 13-16 flexion, 17 the combined accuracy, 18 and 19 the f and t accuracy bytes. Where a range
     * starts inside a shorter array, copyOfRange pads it with zeros; where it starts past the end,
     * it throws.
     */
    public static ROMRoomData parseRomRoomData(byte[] bytes, int patientID) {
        ROMRoomData response = new ROMRoomData();

        // Time Stamp is 32-bit value, represented by 4 Bytes input.
        //Byte indexes starts with 0. Hence, 1-5 means 1 to 4 bytes
        int timeStamp_start = ByteBuffer.wrap(Arrays.copyOfRange(bytes, 1, 5)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        String internalCalendarTime_start = DateFormatUtils.INSTANCE.formatTimestamp(timeStamp_start);

        int timeStamp_end = ByteBuffer.wrap(Arrays.copyOfRange(bytes, 5, 9)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        String internalCalendarTime_end = DateFormatUtils.INSTANCE.formatTimestamp(timeStamp_end);

        // Checking for dummy date coming from Device
        if (internalCalendarTime_start.contains("1970")) {
            Logger.Companion.getInstance().log("BLEManagerService", "ROM with Default start date(1970)" );
            response.setRecordedStartDateTime(DateFormatUtils.INSTANCE.replaceDefaultDate(internalCalendarTime_start));
        } else {
            response.setRecordedStartDateTime(internalCalendarTime_start);
        }
        if(internalCalendarTime_end.contains("1970")) {
            Logger.Companion.getInstance().log("BLEManagerService", "ROM with Default End date(1970)");
            response.setRecordedEndDateTime(DateFormatUtils.INSTANCE.replaceDefaultDate(internalCalendarTime_end));
        } else {
            response.setRecordedEndDateTime(internalCalendarTime_end);
        }

        // Changing from bytes to hex and parse the value to decimal form
        String extensionHex = HexCodec.bytesToHex(Arrays.copyOfRange(bytes, 9, 13));
        // Decoded the same way as flexion in parseRomDataModel, but both extension and flexion are
        // stored here without clamping.
        long extensionLong = Long.parseLong(NotificationHelper.INSTANCE.reverseHexPairs(extensionHex), 16);
        float extensionFloat = Float.valueOf(Float.intBitsToFloat((int) extensionLong));
        int extensionTemp = Float.valueOf(extensionFloat).intValue();
        response.setExtension(extensionTemp);

        String flexionHex = HexCodec.bytesToHex(Arrays.copyOfRange(bytes, 13, 17));
        long flexionLong = Long.parseLong(NotificationHelper.INSTANCE.reverseHexPairs(flexionHex), 16);
        float flexionFloat = Float.valueOf(Float.intBitsToFloat((int) flexionLong));
        int flexionTemp = Float.valueOf(flexionFloat).intValue();
        response.setFlexion(flexionTemp);

        // The byte's hex text is read as hex: 0x12 gives 18.
        int accuracy = Integer.parseInt(HexCodec.bytesToHex(Arrays.copyOfRange(bytes, 17, 18)), 16);
        response.setCombinedAccuracy(accuracy);
        // 1 byte value
        String fAccuracyHex = HexCodec.bytesToHex(Arrays.copyOfRange(bytes, 18, 19));
        String fGyroAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(fAccuracyHex)).substring(0, 2);
        String fAccAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(fAccuracyHex)).substring(2, 4);
        String fMgmAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(fAccuracyHex)).substring(4, 6);

        String tAccuracyHex = HexCodec.bytesToHex(Arrays.copyOfRange(bytes, 19, 20));
        String tGyroAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(tAccuracyHex)).substring(0, 2);
        String tAccAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(tAccuracyHex)).substring(2, 4);
        String tMgmAccuracyHex = NotificationHelper.INSTANCE.reverseHexPairs(HexCodec.hexToPaddedBinary(tAccuracyHex)).substring(4, 6);

        // A two-digit base-2 slice that parses gives an accuracy from 0 to 3.
        int fGyroAccuracy = Integer.parseInt(fGyroAccuracyHex, 2);
        int fAccAccuracy = Integer.parseInt(fAccAccuracyHex, 2);
        int fMgmAccuracy = Integer.parseInt(fMgmAccuracyHex, 2);

        int tGyroAccuracy = Integer.parseInt(tGyroAccuracyHex, 2);
        int tAccAccuracy = Integer.parseInt(tAccAccuracyHex, 2);
        int tMgmAccuracy = Integer.parseInt(tMgmAccuracyHex, 2);

        response.setFGyroAccuracy(fGyroAccuracy);
        response.setFAccAccuracy(fAccAccuracy);
        response.setFMgmAccuracy(fMgmAccuracy);
        // Ori accuracies are fixed at 3 for both groups, not read from the packet.
        response.setFOriAccuracy(3);

        response.setTGyroAccuracy(tGyroAccuracy);
        response.setTAccAccuracy(tAccAccuracy);
        response.setTMgmAccuracy(tMgmAccuracy);
        response.setTOriAccuracy(3);

        response.setPatientID(patientID);

        return response;
    }
}
