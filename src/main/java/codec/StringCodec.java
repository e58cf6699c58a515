/*
 * Converts between strings and ASCII or UTF-8 bytes. UTF-8 decoding follows a shared, changeable
 * error policy and reports bad input as a WebSocket InvalidDataException.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

import org.java_websocket.exceptions.InvalidDataException;

public class StringCodec {

    /**
     * Shared by every later decodeUtf8 call. With REPORT, malformed or unmappable input raises an
     * error instead of being replaced.
     */
    public static CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;

    /**
     * String.getBytes replaces characters that have no ASCII mapping with '?' instead of failing.
     */
    public static byte[] toAsciiBytes(String s) {
        try {
            return s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            // Should never happen.
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] utf8bytes, int offset, int length) {
        try {
            return new String(utf8bytes, offset, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            // Should never happen.
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer bytes) throws InvalidDataException {
        CharsetDecoder utf8Decoder = Charset.forName("UTF8").newDecoder();
        utf8Decoder.onMalformedInput(codingErrorAction);
        utf8Decoder.onUnmappableCharacter(codingErrorAction);
        // Marking before decoding and resetting after success leaves the caller's buffer position
        // where it was, although decode consumes the bytes.
        try {
            ((Buffer) bytes).mark();
            String s = utf8Decoder.decode(bytes).toString();
            ((Buffer) bytes).reset();
            return s;
        } catch (CharacterCodingException e) {
            // The code 1007 travels with the exception as the close status for payload data that
            // does not match its declared type.
            throw new InvalidDataException(1007, e);
        }
    }

    public static byte[] encodeUtf8(String s) {
        try {
            return s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // Should never happen.
            throw new RuntimeException(e);
        }
    }
}
