/*
 * Converts text and bytes between forms: DES in CBC mode with PKCS5 padding over UTF-8 text,
 * single-line Base64 through Android's Base64, lowercase hex of digests and byte arrays, and
 * regex-driven rewriting of code points. encryptDes and decryptDes both delegate to the keyed
 * versions with DEFAULT_KEY, so output of one is input to the other. encode, decode and decodeText
 * sit on the Base64 helpers for zero-padded byte fields and Base64 UTF-8 text. All methods are
 * static and share no mutable state.
 */
package happy.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * String encoding utilities.
 */
public abstract class CodecUtil {

	private static final String DEFAULT_KEY = "";

	public static byte[] encryptDes(final String input)
			throws Exception {
		return encryptDesWithKey(input, DEFAULT_KEY);
	}

	/**
	 * The key is the first 8 bytes of pwd in UTF-8, as DESKeySpec requires; a pwd shorter than 8
	 * bytes makes it throw InvalidKeyException.
	 */
	public static byte[] encryptDesWithKey(final String input, final String pwd)
			throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec desKeySpec = new DESKeySpec(pwd.getBytes("UTF-8"));
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(
				desKeySpec);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[] {});
		cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
		// PKCS5 padding rounds the output up to the next multiple of 8 bytes: 5 input bytes give
		// 8, and exactly 8 give 16.
		return cipher.doFinal(input.getBytes("UTF-8"));
	}

	public static String decryptDesWithKey(final byte input[], final String pwd)
			throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec desKeySpec = new DESKeySpec(pwd.getBytes("UTF-8"));
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(
				desKeySpec);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[] {});
		cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
		return new String(cipher.doFinal(input));
	}

	public static String decryptDes(final byte input[]) throws Exception {
		return decryptDesWithKey(input, DEFAULT_KEY);
	}

	public static byte[] base64Decode(byte[] input) {
		return Base64.decode(input, Base64.NO_WRAP);
	}

	public static byte[] base64DecodeString(String str) {
		return base64Decode(str.getBytes());
	}

	/**
	 * NO_WRAP keeps the result on one line: n bytes become 4 × ceil(n/3) characters, e.g. 4 bytes
	 * give 8.
	 */
	public static byte[] base64Encode(byte[] input) {
		return Base64.encode(input, Base64.NO_WRAP);
	}

	public static byte[] base64EncodeString(String str) {
		return base64Encode(str.getBytes());
	}
    
    
    /**
     * Walks the string by char index; a code point above 0xFFFF spans two chars, so i is advanced
     * once more to pass its low surrogate and the pair becomes String.format of the code point.
     * For 'a' followed by one emoji, i=0 copies 'a', i=1 formats the emoji and i ends at 3.
     */
    public static String formatSupplementaryChars(String s) {

        StringBuilder builder = new StringBuilder();

        int cp;
        int length = s.length();
        for (int i = 0; i < length; i++) {
            cp = s.codePointAt(i);

            if (cp > 0xffff) {
                // skip the low surrogate of the pair
                s.codePointAt(++i);
                builder.append(String.format("", cp));
            } else {
                builder.appendCodePoint(cp);
            }
        }
        return builder.toString();
    }

    
    /**
     * Each match's group 1 is read as a hex code point, and every occurrence of the whole match
     * text in s is replaced at once; the matcher still scans the original string, so a repeated
     * match finds nothing left. Non-hex text throws NumberFormatException.
     */
    public static String replaceHexCodePoints(String s) {

        Matcher m = Pattern.compile("", Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            String hex = m.group();
            String hexStr = m.group(1);

            StringBuilder b = new StringBuilder();
            b.appendCodePoint(Integer.parseInt(hexStr, 16));

            s = s.replace(hex, b.toString());
        }
        return s;
    }
	/**
	 * Hashes the default-charset bytes of text and renders each byte as two lowercase hex digits;
	 * if anything throws, the trace is printed and the initial value of password is returned.
	 */
	public static String digestHex(final String text) {
		// 加密后的16进制的密码字符串
		String password = "";
		try {
			StringBuffer sb = new StringBuffer();
			MessageDigest md = MessageDigest.getInstance("");
			md.update(text.getBytes());
			byte[] result = md.digest();
			for (int i = 0; i < result.length; i++) {
				int val = result[i];
				// Maps the signed byte to 0..255 and pads below 16: -1 becomes 255, "ff", and 10
				// becomes "0a".
				if (val < 0)
					val += 256;
				if (val < 16)
					sb.append("0");
				sb.append(Integer.toHexString(val));
			}
			password = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}
    


    /**
     * 文件摘要计算
     *
     * @param filePath  文件路径
     * @param algorithm 摘要算法
     * @return 摘要字符串
     */
    public static String fileDigest(final String filePath, final String algorithm) throws Exception {
        InputStream in = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        int len;

        MessageDigest digest = MessageDigest.getInstance(algorithm);
        while ((len = in.read(buffer)) > 0) {
            digest.update(buffer, 0, len);
        }
        in.close();

        return toHex(digest.digest());
    }

    /**
     * Transforms a byte array into a hex String.
     */
    public static String toHex(final byte[] arr) {
        if (arr != null) {
            StringBuilder sb = new StringBuilder(arr.length * 2);
            for (int i = 0; i < arr.length; i++) {
                // Masking with 0xFF stops sign extension: byte -85 becomes 171, "ab", rather than
                // "ffffffab".
                String hexStr = Integer.toHexString(arr[i] & 0xFF);
                if (hexStr.length() == 1) {
                    // left-pad (necessary for the first 16 characters)
                    sb.append("0").append(hexStr);
                } else {
                    sb.append(hexStr);
                }
            }

            return sb.toString();
        } else {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
    }

    /**
     * Same byte rendering as toHex with a colon between bytes and none after the last: {0x01,
     * 0xAB} gives "01:ab".
     */
    public static String toHexWithColons(byte[] arr) {
        if (arr != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arr.length; i++) {
                String hexStr = Integer.toHexString(arr[i] & 0xFF);
                if (hexStr.length() == 1) {
                    // left-pad (necessary for the first 16 characters)
                    sb.append("0").append(hexStr);
                } else {
                    sb.append(hexStr);
                }
                if (i != arr.length - 1) {
                    sb.append(":");
                }
            }
            return sb.toString();
        } else {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
    }

    /**
     * Replaces each matched hexadecimal code in the text with the UTF-16 character it stands for.
     */
    public static String decodeHexUtf16(final String text) {

        final Charset c = Charset.forName("UTF-16");

        Matcher m = Pattern.compile("").matcher(text);
        StringBuffer result = new StringBuffer();

        int lastMatch = 0;
        // find(lastMatch) resets the matcher and searches on from the previous match's end, so
        // text between matches is copied unchanged.
        while (m.find(lastMatch)) {
            int matchStart = m.start();

            // append text before match
            if (matchStart > lastMatch) {
                result.append(text.substring(lastMatch, matchStart));
            }

            // The code's bits 8-15 and 0-7 fill the first two bytes and the last two stay zero;
            // UTF-16 without a byte-order mark decodes big-endian, so 0x4E2D gives U+4E2D then
            // U+0000, which trim drops. Bits above 16 are lost, and trim also drops a decoded char
            // at or below U+0020.
            int code = Integer.valueOf(m.group(1), 16);
            byte[] buffer = new byte[4];
            buffer[0] = (byte) ((code >> 8) & 0xFF);
            buffer[1] = (byte) (code & 0xFF);

            CharBuffer decode = c.decode(ByteBuffer.wrap(buffer));
            result.append(String.valueOf(decode).trim());

            lastMatch = m.end();
        }

        // append remaining text
        int length = text.length();
        if (length > lastMatch) {
            result.append(text.substring(lastMatch, length));
        }
        return result.toString();
    }
    /** Room-socket name fields (big gift): Base64 of the given bytes. */
    public static byte[] encode(byte[] input) {
        return base64Encode(input);
    }

    /** The reverse of encode for a zero-padded field. */
    public static byte[] decode(byte[] input) {
        // The field ends at its first zero byte, or at its full length if none; only that prefix
        // is decoded, so 8 Base64 characters followed by zeros yield up to 6 bytes.
        int n = 0;
        while (n < input.length && input[n] != 0) n++;
        byte[] text = new byte[n];
        System.arraycopy(input, 0, text, 0, n);
        return base64Decode(text);
    }

    /** A Base64 UTF-8 text field of the room JSON messages. */
    public static String decodeText(String text) {
        try {
            // Input that is not Base64 makes Base64.decode throw IllegalArgumentException, which
            // is not caught here; the catch hands back text unchanged.
            return new String(base64DecodeString(text), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
