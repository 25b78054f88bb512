package cn.com.braretro.service.command;

/**
 * Command ids in the task file (TaskManager) are written as digit strings: each character of the
 * plain id becomes its character code in three decimal digits, so "CX" is "067088".
 * encodeString and decodeString undo each other; a plain id never consists of digits only.
 */
public final class DataParser {

    public static boolean isDigits(String str) {
        return str != null && str.length() > 0 && str.matches("[0-9]+");
    }

    public static String encodeString(String str) {
        StringBuilder builder = new StringBuilder(str.length() * 3);
        for (int i = 0; i < str.length(); i++) {
            builder.append(String.format("%03d", (int) str.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * A string whose length is not a multiple of three is no encoded id and comes back unchanged.
     */
    public static String decodeString(String str) {
        if (str.length() % 3 != 0) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str.length() / 3);
        for (int i = 0; i < str.length(); i += 3) {
            builder.append((char) Integer.parseInt(str.substring(i, i + 3)));
        }
        return builder.toString();
    }
}
