/*
 * Converts between raw bytes and Base64 text using the A-Z, a-z, 0-9, +, / alphabet with '='
 * padding. Encoding walks the input in three-byte groups, turning each into four 6-bit table
 * lookups, then pads a one- or two-byte remainder. Both decoders first drop characters outside the
 * alphabet and '=', size the output from the trailing padding, loop over every quartet but the
 * last, then decode the last quartet by how many '=' it holds. DECODE_TABLE is built once from
 * ENCODE_TABLE in the static block.
 */
package happy.util;

import java.util.Arrays;

/**
 * Provides Base64 encoding and decoding.
 */
public class Base64 {

    /**
     * 数字和字母的映射<br>
     * 0-25 A-Z<br>
     * 26-51 a-z<br>
     * 52-61 0-9, 62 +, 63 /<br>
     */
    private final static byte[] ENCODE_TABLE = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',

    'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',

    'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',

    '5', '6', '7', '8', '9', '+', '/'

    };

    /**
     * Indexed by 7-bit character code; holds each alphabet character's 6-bit value, and -1 for
     * everything else, including '='.
     */
    private final static byte[] DECODE_TABLE = new byte[128];
    static {

        // 不在编码表中的字符标记为 -1
        Arrays.fill(DECODE_TABLE, (byte) -1);
        for (int i = 0; i < ENCODE_TABLE.length; i++)
        {
            // Reverse lookup, so 'A' maps to 0, 'a' to 26 and '/' to 63.
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    /**
     * 判断数字是否在base64编码表中
     */
    private static boolean isBase64Char(byte octect)
    {

        // Accepts '=' as well as alphabet characters so padding survives stripping; the range
        // check keeps negative bytes out of the table index.
        if (octect == '=' || octect >= 0 && octect < 128 && DECODE_TABLE[octect] != -1)
            return true;

        return false;
    }

    /**
     * Decode "encoded" String.
     * 
     * @param encoded
     *            String of characters representing a BASE64 encoded value.
     * @return byte array of decoded characters.
     */
    public static final byte[] decodeString(final String encoded) {
        // Whitespace, line breaks and other non-alphabet characters are dropped first, so the size
        // arithmetic below sees only alphabet characters and '='.
        final String string = stripInvalidChars(encoded);
        byte[] bytes;
        if (string.length() == 0) {
            return new byte[0];
        }

        // Sizes assume the stripped length is a multiple of four: two '=' mean the last quartet
        // yields one byte, one '=' two bytes, none three; e.g. "TQ==" gives ((4/4)-1)*3+1 = 1
        // byte.
        if (string.charAt(string.length() - 2) == '=') {
            bytes = new byte[(((string.length() / 4) - 1) * 3) + 1];
        } else if (string.charAt(string.length() - 1) == '=') {
            bytes = new byte[(((string.length() / 4) - 1) * 3) + 2];
        } else {
            bytes = new byte[((string.length() / 4) * 3)];
        }

        byte byte1, byte2, byte3, byte4;

        // Stops before the last quartet, which may hold padding and is decoded below; for a
        // four-character input the loop body never runs.
        for (int iByte = 0, iChar = 0; iChar < string.length() - 4; iByte += 3, iChar += 4) {
            byte1 = DECODE_TABLE[string.charAt(iChar)];
            byte2 = DECODE_TABLE[string.charAt(iChar + 1)];
            byte3 = DECODE_TABLE[string.charAt(iChar + 2)];
            byte4 = DECODE_TABLE[string.charAt(iChar + 3)];

            // Each quartet packs four 6-bit values into three bytes; the byte cast keeps only the
            // low 8 bits of each shifted result.
            bytes[iByte] = (byte) (byte1 << 2 | byte2 >> 4);
            bytes[iByte + 1] = (byte) (byte2 << 4 | byte3 >> 2);
            bytes[iByte + 2] = (byte) (byte3 << 6 | byte4);
        }

        if (string.charAt(string.length() - 2) == '=') {
            byte1 = DECODE_TABLE[string.charAt(string.length() - 4)];
            byte2 = DECODE_TABLE[string.charAt(string.length() - 3)];
            // For "TQ==": T=19 and Q=16, so 19<<2 = 76 and 16>>4 = 1, giving 77, the byte 'M'.
            bytes[bytes.length - 1] = (byte) (byte1 << 2 | byte2 >> 4);
        } else if (string.charAt(string.length() - 1) == '=') {
            byte1 = DECODE_TABLE[string.charAt(string.length() - 4)];
            byte2 = DECODE_TABLE[string.charAt(string.length() - 3)];
            byte3 = DECODE_TABLE[string.charAt(string.length() - 2)];
            // With one '=' the three data characters carry 18 bits, of which the top 16 form the
            // last two bytes.
            bytes[bytes.length - 2] = (byte) (byte1 << 2 | byte2 >> 4);
            bytes[bytes.length - 1] = (byte) (byte2 << 4 | byte3 >> 2);
        } else {
            byte1 = DECODE_TABLE[string.charAt(string.length() - 4)];
            byte2 = DECODE_TABLE[string.charAt(string.length() - 3)];
            byte3 = DECODE_TABLE[string.charAt(string.length() - 2)];
            byte4 = DECODE_TABLE[string.charAt(string.length() - 1)];

            bytes[bytes.length - 3] = (byte) (byte1 << 2 | byte2 >> 4);
            bytes[bytes.length - 2] = (byte) (byte2 << 4 | byte3 >> 2);
            bytes[bytes.length - 1] = (byte) (byte3 << 6 | byte4);
        }

        return bytes;
    }

    /**
     * Encode byte array.
     * 
     * @param input
     *            The input bytes at offset 0.
     * @return The base-64 encoded output as a byte array.
     */
    public static final byte[] encodeBytes(byte[] input) {
        byte[] output;
        int blocksOfThree;
        final int overflow = input.length % 3;

        // Output is four characters per started group of three bytes; e.g. 4 input bytes give
        // overflow 1, an 8-byte output, and 3 bytes handled by the loop.
        if (overflow == 0) {
            output = new byte[(input.length * 4) / 3];
            // blocksOfThree counts input bytes covered by whole groups, not the number of groups.
            blocksOfThree = input.length;
        } else {
            output = new byte[((input.length / 3) + 1) * 4];
            blocksOfThree = input.length - overflow;
        }

        int outPosition = 0;
        int byteA, byteB, byteC, byteD;
        for (int i = 0; i < blocksOfThree; i += 3) {
            // Masking with 0xFF turns the signed byte into 0..255 so the unsigned shifts below
            // bring in no sign bits.
            byteA = input[i] & 0xFF;
            byteB = input[i + 1] & 0xFF;
            byteC = input[i + 2] & 0xFF;

            // The 24 bits of three bytes split into four 6-bit table indexes, high bits first.
            output[outPosition] = ENCODE_TABLE[byteA >>> 2 & 0x3F];
            output[outPosition + 1] = ENCODE_TABLE[(byteA << 4 | byteB >>> 4) & 0x3F];
            output[outPosition + 2] = ENCODE_TABLE[(byteB << 2 | byteC >>> 6) & 0x3F];
            output[outPosition + 3] = ENCODE_TABLE[byteC & 0x3F];
            outPosition += 4;
        }

        switch (overflow) {
        case 0:
            break;

        case 1:
            byteA = input[input.length - 1] & 0xFF;
            output[output.length - 4] = ENCODE_TABLE[byteA >>> 2 & 0x3F];
            // One leftover byte gives 8 data bits: six in the first character, the low two shifted
            // up into the second, then two '=' pads.
            output[output.length - 3] = ENCODE_TABLE[byteA << 4 & 0x3F];
            output[output.length - 2] = '=';
            output[output.length - 1] = '=';
            break;

        case 2:
            byteA = input[input.length - 2] & 0xFF;
            byteB = input[input.length - 1] & 0xFF;
            output[output.length - 4] = ENCODE_TABLE[byteA >>> 2 & 0x3F];
            output[output.length - 3] = ENCODE_TABLE[(byteA << 4 | byteB >>> 4) & 0x3F];
            // Two leftover bytes give 16 bits over three characters, with the third character's
            // low two bits zero, then one '=' pad.
            output[output.length - 2] = ENCODE_TABLE[byteB << 2 & 0x3F];
            output[output.length - 1] = '=';

            break;
        }

        return output;
    }

    private static String stripInvalidChars(String encodedString) {
        final StringBuffer strippedString = new StringBuffer();
        for (int i = 0, length = encodedString.length(); i < length; i++) {
            if (isBase64Char((byte) encodedString.charAt(i))) {
                strippedString.append(encodedString.charAt(i));
            }
        }

        return strippedString.toString();
    }

    /**
     * 解码BASE64字节
     */
    public static byte[] decodeBytes(byte[] encodedBytes) {

        // Same steps as decodeString but on raw bytes, so the stripped array is indexed directly
        // instead of through charAt.
        final byte[] strippedBytes = stripInvalidBytes(encodedBytes);
        if (strippedBytes.length == 0) {
            return new byte[0];
        }

        byte[] decodedBytes;

        if (strippedBytes[strippedBytes.length - 2] == '=') {
            decodedBytes = new byte[(((strippedBytes.length / 4) - 1) * 3) + 1];
        } else if (strippedBytes[strippedBytes.length - 1] == '=') {
            decodedBytes = new byte[(((strippedBytes.length / 4) - 1) * 3) + 2];
        } else {
            decodedBytes = new byte[((strippedBytes.length / 4) * 3)];
        }

        byte byte1, byte2, byte3, byte4;

        for (int iByte = 0, iChar = 0; iChar < strippedBytes.length - 4; iByte += 3, iChar += 4) {
            byte1 = DECODE_TABLE[strippedBytes[iChar]];
            byte2 = DECODE_TABLE[strippedBytes[iChar + 1]];
            byte3 = DECODE_TABLE[strippedBytes[iChar + 2]];
            byte4 = DECODE_TABLE[strippedBytes[iChar + 3]];

            decodedBytes[iByte] = (byte) (byte1 << 2 | byte2 >> 4);
            decodedBytes[iByte + 1] = (byte) (byte2 << 4 | byte3 >> 2);
            decodedBytes[iByte + 2] = (byte) (byte3 << 6 | byte4);
        }

        if (strippedBytes[strippedBytes.length - 2] == '=') {
            byte1 = DECODE_TABLE[strippedBytes[strippedBytes.length - 4]];
            byte2 = DECODE_TABLE[strippedBytes[strippedBytes.length - 3]];
            decodedBytes[decodedBytes.length - 1] = (byte) (byte1 << 2 | byte2 >> 4);
        } else if (strippedBytes[strippedBytes.length - 1] == '=') {
            byte1 = DECODE_TABLE[strippedBytes[strippedBytes.length - 4]];
            byte2 = DECODE_TABLE[strippedBytes[strippedBytes.length - 3]];
            byte3 = DECODE_TABLE[strippedBytes[strippedBytes.length - 2]];
            decodedBytes[decodedBytes.length - 2] = (byte) (byte1 << 2 | byte2 >> 4);
            decodedBytes[decodedBytes.length - 1] = (byte) (byte2 << 4 | byte3 >> 2);
        } else {
            byte1 = DECODE_TABLE[strippedBytes[strippedBytes.length - 4]];
            byte2 = DECODE_TABLE[strippedBytes[strippedBytes.length - 3]];
            byte3 = DECODE_TABLE[strippedBytes[strippedBytes.length - 2]];
            byte4 = DECODE_TABLE[strippedBytes[strippedBytes.length - 1]];

            decodedBytes[decodedBytes.length - 3] = (byte) (byte1 << 2 | byte2 >> 4);
            decodedBytes[decodedBytes.length - 2] = (byte) (byte2 << 4 | byte3 >> 2);
            decodedBytes[decodedBytes.length - 1] = (byte) (byte3 << 6 | byte4);
        }

        return decodedBytes;
    }

    // 去除encodedBytes中不在base64密码表中的字符
    private static byte[] stripInvalidBytes(byte[] encodedBytes) {
        // Buffer sized to the input length and filled from the front; numValid counts the bytes
        // kept.
        byte[] strippedBytes = new byte[encodedBytes.length];
        int numValid = 0;

        byte octect;
        for (int i = 0; i < encodedBytes.length; i++) {
            octect = encodedBytes[i];

            if (isBase64Char(octect)) {
                strippedBytes[numValid++] = octect;
            }
        }

        // Copies only the kept prefix so the result's length equals the count of valid bytes; an
        // input with none yields an empty array.
        byte[] temp = new byte[numValid];
        System.arraycopy(strippedBytes, 0, temp, 0, numValid);

        return temp;
    }
}
