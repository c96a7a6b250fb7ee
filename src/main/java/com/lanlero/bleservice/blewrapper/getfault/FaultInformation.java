/*
 * Parses a fault report given as a string of two-character hexadecimal fields and turns it into a
 * user-facing message. The constructor slices out the category, subcode and detail count at fixed
 * offsets, then splits the remaining detail characters into code/value pairs. buildMessage
 * branches first on category and then on subcode, scanning the detail list and appending text.
 * describeCommand and describeDevice turn detail values into words. Any category, subcode or
 * detail code that no branch matches adds nothing.
 */
package com.lanlero.bleservice.blewrapper.getfault;

import java.util.ArrayList;
import java.util.List;

public class FaultInformation {

    /**
     * Holds one detail pair as it appeared in the report. The two-character code selects which
     * text buildMessage appends. The two-character value goes to describeCommand or
     * describeDevice, or is printed as is.
     */
    private class FaultDetail {
        public String code;
        public String value;

        public FaultDetail(String str, String str2) {
            this.code = str;
            this.value = str2;
        }

        public String getCode() {
            return this.code;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Category and subcode are the two-character fields at offsets 4 and 6. Together they pick the
     * branch in buildMessage, and the constructor always assigns them.
     */
    public String category;
    public List<FaultDetail> details;
    public String subcode;

    /**
     * Worked example: if characters 4 to 9 are "010104" and are followed by "020F0300", then
     * category is "01" and subcode is "01". The count "04" parsed in base 16 gives 4, so 8 detail
     * characters are taken and split into (02, 0F) and (03, 00). The count is thus a number of
     * two-character fields, and each detail uses two of them.
     */
    public FaultInformation(String faultValue) {
        faultValue.substring(2, 4);
        // Each substring throws StringIndexOutOfBoundsException when the string is too short for
        // that offset. GetFaultResultReceiver catches this and drops the report.
        this.category = faultValue.substring(4, 6);
        this.subcode = faultValue.substring(6, 8);
        // The count is parsed in base 16, so "0A" is 10 and "1A" is 26, and a non-hex pair throws
        // NumberFormatException. A count of zero leaves details empty.
        int numOfDetails = Integer.parseInt(faultValue.substring(8, 10), 16);
        this.details = new ArrayList();
        if (numOfDetails > 0) {
            // Takes count * 2 characters starting at offset 10 and throws if the string is
            // shorter. Characters beyond that span are ignored.
            String detailsString = faultValue.substring(10, (numOfDetails * 2) + 10);
            // Each detail is a two-character code followed by a two-character value.
            int i = 0;
            // The loop advances four characters per pass. With an odd count, the last pass finds a
            // two-character code whose value substring runs past the end, and it throws. For
            // example, a count of 3 gives 6 characters, and the second value would need characters
            // 6 to 8.
            while (i < detailsString.length()) {
                int idx = i + 2;
                String code = detailsString.substring(i, idx);
                i = idx + 2;
                String value = detailsString.substring(idx, i);
                this.details.add(new FaultDetail(code, value));
            }
        }
    }

    /** The presenters' name for buildMessage. */
    public String formatFaultMessage() {
        return buildMessage();
    }

    /**
     * Appends everything to one StringBuilder, so when several details match, their sentences are
     * joined in detail order with only the spacing each fragment carries. For example, category
     * "02" and subcode "03" with detail codes 14 then 1B yield the upload-timeout sentence
     * directly followed by the calibration-timeout sentence.
     */
    public String buildMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        // The string switch compares by equals. Only categories 01, 02, 03, 04, 05 and 08 can
        // produce text.
        switch (this.category) {
            case "01":
                // Only subcode 01 is handled, and only details with code 02 count, their value
                // being a command number passed to describeCommand. The constructor example's
                // detail (02, 0F) gives "Activate Device in progress- please try again...".
                if (this.subcode.equals("01") && this.details != null) {
                    for (FaultDetail faultDetail : this.details) {
                        if (faultDetail.getCode().equals("02")) {
                            stringBuilder.append(describeCommand(faultDetail.getValue()));
                            stringBuilder.append(" in progress- please try again in 1 minute.  If problem persists, contact Patient Care Specialist.");
                        }
                    }
                }
                break;
            case "02":
                if (this.subcode.equals("03") && this.details != null) {
                    for (FaultDetail faultDetail2 : this.details) {
                        // Codes 1B and 1D both give the static-calibration timeout, and 14 gives
                        // the upload timeout. Every matching detail appends its sentence again, so
                        // two 1B details produce it twice.
                        if (faultDetail2.getCode().equals("1B") || faultDetail2.getCode().equals("1D")) {
                            stringBuilder.append("Static calibration timed out.  Please keep device and phone still while calibrating.");
                        } else if (faultDetail2.getCode().equals("14")) {
                            stringBuilder.append("Data upload timed out.  Please make sure you're connected to the Internet.");
                        }
                    }
                }
                break;
            case "03":
                // Category 03 ignores the subcode and the details entirely.
                stringBuilder.append("Invalid argument. Please contact tech support.");
                break;
            case "04":
                // Subcodes 05 and 06 are tested in turn rather than as alternatives. Because
                // subcode holds a single value, at most one loop runs.
                if (this.details != null && !this.details.isEmpty()) {
                    if (this.subcode.equals("05")) {
                        for (FaultDetail faultDetail3 : this.details) {
                            // In subcode 05, a 01 detail names the device whose battery is low,
                            // and a 07 detail appends the charger instruction. Their order in the
                            // report decides the order of the sentences.
                            if (faultDetail3.getCode().equals("01")) {
                                String device = describeDevice(faultDetail3.getValue());
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(device);
                                stringBuilder.append(" Battery level is critically low.");
                            }
                            if (faultDetail3.getCode().equals("07")) {
                                stringBuilder.append(" Please place devices on charger base. \n");
                            }
                        }
                    }
                    if (this.subcode.equals("06")) {
                        for (FaultDetail faultDetail4 : this.details) {
                            // In subcode 06, every detail produces a memory sentence whatever its
                            // code, with its value read as the device.
                            String device = describeDevice(faultDetail4.getValue());
                            stringBuilder.append("TracPatch ");
                            stringBuilder.append(device);
                            stringBuilder.append(" Memory Critically Low.  Ensure that your phone is connected to Internet, your TracPatch App is open, and your phone is within 50 feet of TracPatch.");
                        }
                    }
                }
                break;
            case "05":
                if (this.details != null && !this.details.isEmpty()) {
                    // Category 05 reads code 02 details the same way as category 01, but
                    // regardless of subcode.
                    for (FaultDetail faultDetail5 : this.details) {
                        if (faultDetail5.getCode().equals("02")) {
                            stringBuilder.append(describeCommand(faultDetail5.getValue()));
                            stringBuilder.append(" in progress - please try again in 1 minute.  If problem persists, contact Patient Care Specialist");
                        }
                    }
                }
                break;
            case "08":
                // Switches on the subcode's String hashCode, then confirms with equals. For two
                // characters the hash is 31 * first + second, so "07" is 48 * 31 + 55 = 1543 and
                // "0A" is 48 * 31 + 65 = 1553. A hash match with a different string falls to break
                // and appends nothing.
                switch (this.subcode.hashCode()) {
                    case 1543:
                        if (!this.subcode.equals("07")) {
                            break;
                        }
                        // deviceAtFault carries over between loop passes: a 01 detail sets it, and
                        // later 04 to 07 details print it. A QoS or battery detail that comes
                        // before any 01 detail therefore prints with an empty name. The level
                        // after it is the raw two-character value.
                        String deviceAtFault = "";
                        for (FaultDetail faultDetail6 : this.details) {
                            if (faultDetail6.getCode().equals("01")) {
                                deviceAtFault = describeDevice(faultDetail6.getValue());
                            }
                            if (faultDetail6.getCode().equals("04")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(deviceAtFault);
                                stringBuilder.append(" Gyroscope QoS is low ");
                                stringBuilder.append(faultDetail6.getValue());
                                stringBuilder.append(".\n");
                            }
                            if (faultDetail6.getCode().equals("05")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(deviceAtFault);
                                stringBuilder.append(" Accelerometer QoS is low ");
                                stringBuilder.append(faultDetail6.getValue());
                                stringBuilder.append(".\n");
                            }
                            if (faultDetail6.getCode().equals("06")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(deviceAtFault);
                                stringBuilder.append(" Magnetometer QoS is low ");
                                stringBuilder.append(faultDetail6.getValue());
                                stringBuilder.append(".\n");
                            }
                            if (faultDetail6.getCode().equals("07")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(deviceAtFault);
                                stringBuilder.append(" Battery level is low ");
                                stringBuilder.append(faultDetail6.getValue());
                                stringBuilder.append(".\n");
                            }
                        }
                        break;
                    case 1544:
                        if (!this.subcode.equals("08")) {
                            break;
                        }
                        for (FaultDetail faultDetail7 : this.details) {
                            // Codes 00 and 01 are both accepted here. The device name comes from
                            // the detail's value, not its code.
                            if (faultDetail7.getCode().equals("01") || faultDetail7.getCode().equals("00")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(describeDevice(faultDetail7.getValue()));
                                stringBuilder.append(" BLE disconnect. Make sure device is on and near other TracPatch device.");
                            }
                        }
                        break;
                    case 1545:
                        if (!this.subcode.equals("09")) {
                            break;
                        }
                        for (FaultDetail faultDetail8 : this.details) {
                            if (faultDetail8.getCode().equals("01") || faultDetail8.getCode().equals("00")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(describeDevice(faultDetail8.getValue()));
                                stringBuilder.append(" is out of it's ADP. Please make sure device is cool and dry, and re-attach it to the ADP.");
                            }
                        }
                        break;
                    case 1553:
                        if (this.subcode.equals("0A")) {
                            for (FaultDetail faultDetail9 : this.details) {
                                if (faultDetail9.getCode().equals("01")) {
                                    stringBuilder.append("TracPatch ");
                                    stringBuilder.append(describeDevice(faultDetail9.getValue()));
                                    stringBuilder.append("'s ADP fell off! Please  have your Patient Care Specialist replace it.");
                                }
                            }
                            break;
                        }
                        break;
                    case 1554:
                        // Subcode 0B has a fixed sentence and ignores the details.
                        if (this.subcode.equals("0B")) {
                            stringBuilder.append("Dynamic Calibration insufficient. Please try again with more movement of the leg.");
                            break;
                        }
                        break;
                    case 1555:
                        if (!this.subcode.equals("0C")) {
                            break;
                        }
                        // Subcode 0C names each device from its 00 or 01 details. It falls back to
                        // the generic sentence only when there are no details at all, so a
                        // non-empty list with no 00 or 01 code yields nothing.
                        if (this.details != null && !this.details.isEmpty()) {
                            for (FaultDetail faultDetail10 : this.details) {
                                if (faultDetail10.getCode().equals("01") || faultDetail10.getCode().equals("00")) {
                                    stringBuilder.append("TracPatch ");
                                    stringBuilder.append(describeDevice(faultDetail10.getValue()));
                                    stringBuilder.append(" static calibration is insufficient. Please try again.");
                                }
                            }
                            break;
                        }
                        stringBuilder.append("TracPatch static calibration is insufficient. Please try again.");
                        break;
                    case 1556:
                        if (this.subcode.equals("0D")) {
                            stringBuilder.append("Data stream between TracPatch Blue and White is not working. Please contact your Patient Care Specialist.");
                            break;
                        }
                        break;
                    case 1557:
                        if (!this.subcode.equals("0E")) {
                            break;
                        }
                        // Subcode 0E builds one sentence from pieces spread across details. A 01
                        // detail starts it with the device and " is in", a 02 detail adds a device
                        // name and the reset request, and a 03 detail adds the Factory Mode text.
                        // The final wording follows detail order.
                        for (FaultDetail faultDetail11 : this.details) {
                            if (faultDetail11.getCode().equals("01")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(describeDevice(faultDetail11.getValue()));
                                stringBuilder.append(" is in");
                            }
                            if (faultDetail11.getCode().equals("02")) {
                                stringBuilder.append(describeDevice(faultDetail11.getValue()));
                                stringBuilder.append(", please have your PCS reset your device software.");
                            }
                            if (faultDetail11.getCode().equals("03")) {
                                stringBuilder.append(" invalid Factory Mode.");
                            }
                        }
                        break;
                    case 1558:
                        if (this.subcode.equals("0F")) {
                            stringBuilder.append("Invalid Knee ROM Engine Mode. Please contact your Patient Care Specialist.");
                            break;
                        }
                        break;
                    case 1567:
                        if (!this.subcode.equals("10")) {
                            break;
                        }
                        // Subcode 10 uses the generic charge-base sentence when there are no
                        // details. Otherwise, as with 0C, only 00 or 01 details add text.
                        if (this.details.isEmpty()) {
                            stringBuilder.append("TracPatch are in the charge base. Please remove.");
                            break;
                        }
                        for (FaultDetail faultDetail12 : this.details) {
                            if (faultDetail12.getCode().equals("01") || faultDetail12.getCode().equals("00")) {
                                stringBuilder.append("TracPatch ");
                                stringBuilder.append(describeDevice(faultDetail12.getValue()));
                                stringBuilder.append(" is in the charge base. Please remove.");
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returns an empty string when no branch appended anything.
        return stringBuilder.toString();
    }

    /**
     * Maps a two-character command number to its name, using the same hashCode-then-equals
     * dispatch as buildMessage. For example, "14" hashes to 49 * 31 + 52 = 1571 and gives "Start
     * Data Upload". Matching is case-sensitive, so "0a" fails every equals check. Unknown numbers
     * give an empty string, which leaves only the "in progress" tail in the message.
     */
    public final String describeCommand(String command) {
        switch (command.hashCode()) {
            case 1545:
                if (command.equals("09")) {
                    return "Set Femur Orientation";
                }
                break;
            case 1553:
                if (command.equals("0A")) {
                    return "Set Tibia Orientation";
                }
                break;
            case 1554:
                if (command.equals("0B")) {
                    return "Get Device Information";
                }
                break;
            case 1555:
                if (command.equals("0C")) {
                    return "Reset Device";
                }
                break;
            case 1557:
                if (command.equals("0E")) {
                    return "Cancel Dynamic Reference Calibration";
                }
                break;
            case 1558:
                if (command.equals("0F")) {
                    return "Activate Device";
                }
                break;
            case 1567:
                if (command.equals("10")) {
                    return "Configure Peripheral Device";
                }
                break;
            case 1568:
                if (command.equals("11")) {
                    return "Set Date/Time";
                }
                break;
            case 1569:
                if (command.equals("12")) {
                    return "Get Date/Time";
                }
                break;
            case 1570:
                if (command.equals("13")) {
                    return "Confirm Data Upload";
                }
                break;
            case 1571:
                if (command.equals("14")) {
                    return "Start Data Upload";
                }
                break;
            case 1572:
                if (command.equals("15")) {
                    return "Start ROM Test";
                }
                break;
            case 1573:
                if (command.equals("16")) {
                    return "Stop ROM Test";
                }
                break;
            case 1574:
                if (command.equals("17")) {
                    return "Get Batterly Level";
                }
                break;
            case 1585:
                if (command.equals("1B")) {
                    return "Start Femur Static Reference Calibration";
                }
                break;
            case 1586:
                if (command.equals("1C")) {
                    return "Get Fault";
                }
                break;
            case 1587:
                if (command.equals("1D")) {
                    return "Start Tibia Static Reference Calibration";
                }
                break;
            case 1589:
                if (command.equals("1F")) {
                    return "Start Dynamic Reference Calibration";
                }
                break;
        }
        return "";
    }

    /**
     * Any value other than "00" is reported as Blue, including empty or unexpected values.
     */
    public final String describeDevice(String deviceCode) {
        if (deviceCode.equals("00")) {
            return "White";
        }
        return "Blue";
    }
}
