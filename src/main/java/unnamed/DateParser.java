/*
 * Parses date-time text into epoch milliseconds, or Long.MIN_VALUE on failure. It accepts
 * year-month-day with optional time, either packed as digits or with separators, and an optional
 * zone given as a numeric offset or a known abbreviation. The date is checked, turned into a day
 * count, and then shifted by the zone offset. Zones it cannot read, and text with no zone at all,
 * are counted in the two instance counters and treated as UTC.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;

public final class DateParser {
    /**
     * Increased when nothing follows the date and time, which means no zone was given.
     */
    public int emptyInputCount;
    /**
     * Increased when zone text is present but cannot be read; the offset then stays 0.
     */
    public int unknownZoneCount;

    /**
     * Minutes east of UTC, keyed by uppercase abbreviation; for example "CET" maps to 60 and "PST"
     * to -480.
     */
    public static final Map ZONE_OFFSETS = MapUtils.mapOf(new ValuePair("EST", -300), new ValuePair("EDT", -240), new ValuePair("CST", -360), new ValuePair("CDT", -300), new ValuePair("MST", -420), new ValuePair("MDT", -360), new ValuePair("PST", -480), new ValuePair("PDT", -420), new ValuePair("AKST", -540), new ValuePair("AKDT", -480), new ValuePair("HST", -600), new ValuePair("AST", -240), new ValuePair("ADT", -180), new ValuePair("NST", -210), new ValuePair("BST", 60), new ValuePair("WET", 0), new ValuePair("WEST", 60), new ValuePair("CET", 60), new ValuePair("CEST", 120), new ValuePair("MET", 60), new ValuePair("MEST", 120), new ValuePair("EET", 120), new ValuePair("EEST", 180), new ValuePair("MSK", 180), new ValuePair("ART", -180), new ValuePair("BRT", -180), new ValuePair("UYT", -180), new ValuePair("CLT", -240), new ValuePair("CLST", -180), new ValuePair("COT", -300), new ValuePair("PET", -300), new ValuePair("VET", -240), new ValuePair("BOT", -240), new ValuePair("PYT", -240), new ValuePair("ECT", -300), new ValuePair("JST", 540), new ValuePair("KST", 540), new ValuePair("HKT", 480), new ValuePair("SGT", 480), new ValuePair("AEST", 600), new ValuePair("AEDT", 660), new ValuePair("ACST", 570), new ValuePair("AWST", 480), new ValuePair("NZST", 720), new ValuePair("NZDT", 780), new ValuePair("SAST", 120), new ValuePair("WAT", 60), new ValuePair("CAT", 120), new ValuePair("EAT", 180), new ValuePair("TRT", 180), new ValuePair("GST", 240), new ValuePair("PKT", 300), new ValuePair("ICT", 420), new ValuePair("WIB", 420));

    // Parses a "+hh", "+hhmm" or "+hh:mm" offset starting at the sign; returns minutes or null.
    public static final Integer parseOffset(int i, String str) {
        // Any character other than '-', including '+', counts as positive.
        int sign = str.charAt(i) == '-' ? -1 : 1;
        StringBuilder digits = new StringBuilder(4);
        int pos = i + 1;
        // Collects up to five digits and skips colons, so "+05:30" and "+0530" both give the
        // digits "0530".
        while (pos < str.length() && digits.length() < 5) {
            char c = str.charAt(pos);
            if ('0' <= c && c < ':') {
                digits.append(c);
            } else if (c != ':') {
                break;
            }
            pos++;
        }
        // Anything other than blanks after the digits makes the whole offset invalid.
        if (pos < str.length()) {
            String rest = str.substring(pos);
            if (!StringUtils.isBlank(rest)) {
                return null;
            }
        }
        String string = digits.toString();
        int length = string.length();
        Integer zero = 0;
        // One or two digits are hours only; three digits are h then mm; four are hh then mm; zero
        // or five digits give null. For example "+0530" becomes (5, 30) and "-9" becomes (9, 0).
        ValuePair valuePair = length != 1 ? length != 2 ? length != 3 ? length != 4 ? null : new ValuePair(Integer.valueOf(Integer.parseInt(string.substring(0, 2))), Integer.valueOf(Integer.parseInt(string.substring(2)))) : new ValuePair(Integer.valueOf(Integer.parseInt(string.substring(0, 1))), Integer.valueOf(Integer.parseInt(string.substring(1)))) : new ValuePair(Integer.valueOf(Integer.parseInt(string)), zero) : new ValuePair(Integer.valueOf(Integer.parseInt(string)), zero);
        if (valuePair == null) {
            return null;
        }

        int hours = ((Number) valuePair.first).intValue();
        int minutes = ((Number) valuePair.second).intValue();
        if (hours > 14 || minutes > 59) {
            return null;
        }
        int total = minutes + (hours * 60);
        // This rejects offsets past 14 hours, so "+14:30" (870 minutes) gives null while "+14"
        // (840) passes.
        if (total > 840) {
            return null;
        }
        // For example "+0530" gives 330 and "-9" gives -540.
        return Integer.valueOf(sign * total);
    }

    /**
     * Returns Long.MIN_VALUE for null, malformed or out-of-range input.
     */
    public final long parseDate(String str) {
        if (str == null) {
            return Long.MIN_VALUE;
        }
        int length = str.length();
        int i = 0;
        // i ends up just past the leading spaces.
        for (int k = 0; k < length && str.charAt(k) == ' '; k++) {
            i = k + 1;
        }
        int[] fields = {0, 0, 0, 0, 0, 0};
        int[] widths = {4, 2, 2, 2, 2, 2};
        int remaining = length - i;
        // A '-' right after four year digits switches to separated parsing; otherwise the fields
        // must follow each other as plain digits.
        boolean dashed = remaining > 4 && str.charAt(i + 4) == '-';
        int field = 0;
        while (field < 6) {
            // In separated form one separator is used up before each later field. A space is
            // allowed only before the hour. If the separator is missing before the hour, minute or
            // second, the remaining time fields stay 0.
            if (dashed && field > 0) {
                if (i < length && (str.charAt(i) == '-' || str.charAt(i) == ':' || str.charAt(i) == 'T' || str.charAt(i) == 't' || (str.charAt(i) == ' ' && field == 3))) {
                    i++;
                } else if (field >= 3) {
                    break;
                }
            }
            int digitCount = 0;
            int value = 0;
            // Reads at most the field's width in digits: four for the year and two for each other
            // field.
            while (digitCount < widths[field] && i < length) {
                char c = str.charAt(i);
                if ('0' > c || c >= ':') {
                    break;
                }
                value = (value * 10) + (str.charAt(i) - '0');
                i++;
                digitCount++;
            }
            // A field with no digits stops the loop and leaves it and the later fields at 0.
            if (digitCount == 0) {
                break;
            }
            // A partly filled field, such as a one-digit month, makes the whole input invalid.
            if (digitCount != widths[field]) {
                return Long.MIN_VALUE;
            }
            fields[field] = value;
            field++;
        }
        // Year, month and day are required; the time is optional.
        if (field < 3) {
            return Long.MIN_VALUE;
        }
        // Fractional seconds are skipped.
        if (i < length && str.charAt(i) == '.') {
            i++;
        }
        // Skips any run of digits here, which drops fractional seconds.
        while (i < length) {
            char c = str.charAt(i);
            if ('0' > c || c >= ':') {
                break;
            }
            i++;
        }
        int year = fields[0];
        int month = fields[1];
        int day = fields[2];
        int hour = fields[3];
        int minute = fields[4];
        int second = fields[5];
        // Years 1970 to 2200, real month lengths with the Gregorian leap rule, second 60 allowed,
        // and hour 24 allowed only as exactly 24:00:00.
        if (year >= 1970 && year <= 2200 && 1 <= month && month < 13 && day >= 1 && day <= (month != 2 ? (month == 4 || month == 6 || month == 9 || month == 11) ? 30 : 31 : (year % 4 != 0 || year % 100 == 0) && year % 400 != 0 ? 28 : 29) && hour <= 24 && minute <= 59 && second <= 60 && !(hour == 24 && (minute > 0 || second > 0))) {
            if (second == 60) {
                // A leap second is clamped to the last second of the minute.
                second = 59;
            }
            // 24:00:00 becomes midnight of the following day.
            int nextDay = hour == 24 ? 1 : 0;
            if (hour == 24) {
                hour = 0;
            }
            // Days since the epoch, counted in 400-year eras with years starting in March.
            int adjustedYear = month <= 2 ? year - 1 : year;
            int era = (adjustedYear >= 0 ? adjustedYear : adjustedYear - 399) / 400;
            int yearOfEra = adjustedYear - (era * 400);
            // March is day 0 of the shifted year, so January starts at day 306 and February at day
            // 337; this puts any leap day at the end of the year.
            int dayOfYear = ((((month + 9) % 12) * 153) + 2) / 5 + day - 1;
            // Subtracting 719468 makes the count start at the epoch: year 1970, month 1, day 1
            // gives 584388 + 135080 - 719468 = 0.
            long millis = second * 1000L + ((((era * 146097L + ((yearOfEra / 4) + (yearOfEra * 365) - (yearOfEra / 100) + dayOfYear) - 719468L + nextDay) * 24L + hour) * 60L + minute) * 60000L);
            int length2 = str.length();
            while (i < length2 && str.charAt(i) == ' ') {
                i++;
            }
            int offsetMinutes = 0;
            if (i < length2) {

                char c = str.charAt(i);
                if (c == '+' || c == '-') {
                    Integer offset = parseOffset(i, str);
                    if (offset != null) {
                        offsetMinutes = offset.intValue();
                    } else {
                        this.unknownZoneCount++;
                    }
                } else {
                    // Only the leading letters are looked up; whatever follows them is kept in
                    // rest.
                    String zone = StringUtils.trim(str.substring(i)).toString();
                    int zoneLength = zone.length();
                    String letters = zone;
                    for (int k = 0; k < zoneLength; k++) {
                        if (!Character.isLetter(zone.charAt(k))) {
                            letters = zone.substring(0, k);
                            break;
                        }
                    }
                    String upperCase = letters.toUpperCase(Locale.ROOT);
                    String rest = zone.substring(upperCase.length());
                    // UTC names can carry a numeric offset after them; "GMT+2" gives rest "+2",
                    // which parses to 120 minutes.
                    boolean utc = upperCase.equals("Z") || upperCase.equals("UT") || upperCase.equals("GMT") || upperCase.equals("UTC");
                    if (!utc) {
                        Integer known = (Integer) ZONE_OFFSETS.get(upperCase);
                        // A known abbreviation counts only if nothing but blanks follows it.
                        if (known != null && StringUtils.isBlank(rest)) {
                            offsetMinutes = known.intValue();
                        } else {
                            this.unknownZoneCount++;
                        }
                    } else if (rest.length() != 0) {
                        if (rest.charAt(0) != '+' && rest.charAt(0) != '-') {
                            this.unknownZoneCount++;
                        } else {
                            Integer offset = parseOffset(0, rest);
                            if (offset != null) {
                                offsetMinutes = offset.intValue();
                            } else {
                                this.unknownZoneCount++;
                            }
                        }
                    }
                }
            } else {
                this.emptyInputCount++;
            }

            // Local time minus the offset gives UTC; with "+0100" the result is 3,600,000 ms
            // earlier than the same local time read as UTC.
            return millis - (offsetMinutes * 60000L);
        }
        return Long.MIN_VALUE;
    }
}
