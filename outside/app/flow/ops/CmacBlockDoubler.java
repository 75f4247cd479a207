package app.flow.ops;

public abstract class CmacBlockDoubler {
    // Shifts the 16-byte block left by one bit and reduces with 0x87 when the top bit was set.
    public static byte[] doubleBlock(byte[] block) {
        // Any length other than 16 is rejected before any work is done.
        int length = block.length;
        if (length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[length];
        for (int i = 0; i < length; i++) {
            doubled[i] = (byte) ((block[i] << 1) & 0xfe);
            if (i < length - 1) {
                doubled[i] = (byte) (doubled[i] | ((byte) ((block[i + 1] >> 7) & 1)));
            }
        }
        // Example: 0x80 followed by zeros doubles to fifteen zero bytes, then 0x87.
        doubled[length - 1] = (byte) ((((byte) ((block[0] >> 7) & 135)) ^ doubled[length - 1]) ^ 0);
        return doubled;
    }
}
