/*
 * Checks LineReader, which splits a byte stream into lines through a fixed-size buffer. Each test
 * builds a reader over UTF-8 bytes with a chosen buffer size, then calls readLine until it throws
 * EOFException. The tests cover LF and CRLF endings, lines split across buffer refills and an
 * unterminated last line. They also cover the refusals of a zero-size buffer, of another charset
 * and of reading after close.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {

    /**
     * Encodes the text as UTF-8 and passes size as the buffer length, so each test can choose how
     * the bytes fall across refills.
     */
    private static LineReader reader(String text, int size) {
        return new LineReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), size, LineEncodings.SUPPORTED);
    }

    @Test
    public void readsLinesSplitByNewlineAndCrLf() throws Exception {
        // The blank middle line comes back as an empty string, and CRLF endings leave no trailing
        // carriage return; "fünf" checks that the two-byte UTF-8 "ü" decodes whole.
        LineReader reader = reader("one\ntwo\r\n\nfünf\r\n", 64);
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("fünf", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
    }

    @Test
    public void joinsLinesAcrossTheBufferEnd() throws Exception {
        // A 4-byte buffer splits "abcdefg\r" from its "\n" and "hij" over several fills.
        LineReader reader = reader("abcdefg\r\nhij\n", 4);
        assertEquals("abcdefg", reader.readLine());
        assertEquals("hij", reader.readLine());
    }

    @Test
    public void anUnterminatedLastLineIsReadAndAnEmptyBufferIsRefused() throws Exception {
        LineReader reader = reader("one\nlast", 64);
        assertEquals("one", reader.readLine());
        assertEquals("last", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
        // A buffer of size zero is refused when the reader is built, before any read.
        assertThrows(IllegalArgumentException.class, () -> reader("x\n", 0));
    }

    @Test
    public void refusesOtherCharsetsAndReadsNothingAfterClose() throws Exception {
        // The two-argument constructor rejects ISO-8859-1 even for an empty stream.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.ISO_8859_1));
        LineReader reader = reader("x\n", 8);
        reader.close();
        // Once closed, the reader throws an IOException even though a full line was still unread.
        assertThrows(java.io.IOException.class, reader::readLine);
    }
}
