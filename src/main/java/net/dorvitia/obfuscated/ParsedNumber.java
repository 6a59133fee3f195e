/*
 * Parses a run of hexadecimal or decimal digits inside a substring. It returns the value with the
 * index just past the last digit read, or null when no digit is read or the value would overflow.
 * Parsing stops at the first non-digit instead of failing, so callers can continue scanning from
 * getEndIndex.
 */
package net.dorvitia.obfuscated;

class ParsedNumber {
    private int endIndex;
    private long value;

    ParsedNumber(long n, int endPosition) {
        this.value = n;
        this.endIndex = endPosition;
    }

    static ParsedNumber parseHex(String value, int startPosition, int endPosition) {
        if (startPosition >= endPosition) {
            return null;
        }
        long result = 0;
        int next = startPosition;
        while (next < endPosition) {
            char c = value.charAt(next);
            if (c >= '0' && c <= '9') {
                result = (16 * result) + (c - '0');
            } else if (c < 'A' || c > 'F') {
                if (c < 'a' || c > 'f') {
                    break;
                }
                result = (16 * result) + (c - 'a') + 10;
            } else {
                result = (16 * result) + (c - 'A') + 10;
            }
            // Limits hex to 32 unsigned bits; for example "FFFFFFFF" gives 4294967295, which toInt
            // turns into -1.
            if (result > 4294967295L) {
                return null;
            }
            next++;
        }
        // True when the first character is not a hex digit: "1aZ" gives 26 ending at index 2, but
        // "Z1" gives null.
        if (next == startPosition) {
            return null;
        }
        return new ParsedNumber(result, next);
    }

    static ParsedNumber parseDecimal(String value, int startPosition, int endPosition, boolean isSupportedSign) {
        if (startPosition >= endPosition) {
            return null;
        }
        long result = 0;
        boolean isNegative = false;
        if (isSupportedSign) {
            char sign = value.charAt(startPosition);
            if (sign == '+') {
                startPosition++;
            } else if (sign == '-') {
                isNegative = true;
                startPosition++;
            }
        }
        // digits start after an optional sign; a lone sign is not a number
        int next = startPosition;
        while (next < endPosition) {
            char c = value.charAt(next);
            if (c < '0' || c > '9') {
                break;
            }
            if (isNegative) {
                // Negative values are built downward, so "-2147483648" fits even though 2147483648
                // would exceed Integer.MAX_VALUE as a positive value.
                result = (10 * result) - (c - '0');
                if (result < Integer.MIN_VALUE) {
                    return null;
                }
            } else {
                result = (10 * result) + (c - '0');
                if (result > Integer.MAX_VALUE) {
                    return null;
                }
            }
            next++;
        }
        if (next == startPosition) {
            return null;
        }
        return new ParsedNumber(result, next);
    }

    int getEndIndex() {
        return this.endIndex;
    }

    public int toInt() {
        // Narrowing keeps the low 32 bits; decimal results always fit, while hex values above
        // Integer.MAX_VALUE become negative.
        return (int) this.value;
    }
}
