/*
 * Converts between byte arrays and hexadecimal strings, two characters per byte with the high
 * nibble first, so decoding the output of bytesToHex gives back the original bytes.
 */
package app.flow.ops;

public abstract class HexUtils {
    public static byte[] hexToBytes(String hexString) {
        // Odd lengths are rejected before anything is allocated, and an empty string yields an
        // empty array.
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hexString.charAt(i * 2), 16);
            int low = Character.digit(hexString.charAt((i * 2) + 1), 16);
            // Character.digit returns -1 for any non-hex character, and it accepts both upper and
            // lower case A to F.
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bytes[i] = (byte) ((high * 16) + low);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 turns a signed byte such as -1 into 255, so it becomes "ff" and
            // never a negative index.
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }
}
