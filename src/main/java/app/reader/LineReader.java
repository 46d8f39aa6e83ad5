package app.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * {@code LineReader} implements a buffered reader that returns lines of bytes as strings. {@code "\n"}
 * or {@code "\r\n"} are interpreted as a line separator.
 * <p>
 * Only the charset {@link LineEncodings#SUPPORTED} is accepted.
 * <p>
 * Reading and closing synchronize on the underlying stream.
 */
class LineReader implements Closeable {
    /** The underlying stream to read from. Not null. */
    private final InputStream stream;

    /** The currently used charset to decode bytes to {@code String}s. Not null. */
    private final Charset charset;

    /** The current byte buffer. Not null in an open {@code LineReader}. */
    private byte[] buf;

    /**
     * The position in {@code buf} where the next line begins. Nonnegative. If {@code pos == end} the buffer
     * needs to be filled.
     */
    private int pos;

    /**
     * The end of the buffer contents in {@code buf}. Valid contents range from {@code pos} inclusive to
     * {@code end} exclusive. Nonnegative. If {@code end} is -1, no data is buffered even if the {@code pos}
     * array index in {@code buf} is valid.
     */
    private int end;

    /**
     * Constructs a new {@code LineReader} with the specified byte stream and the specified charset and
     * the default internal buffer size.
     *
     * @param stream  the byte stream to read from.
     * @param charset the charset to use.
     * @throws NullPointerException     if {@code stream == null || charset == null}.
     * @throws IllegalArgumentException if the charset is not supported.
     */
    public LineReader(InputStream stream, Charset charset) {
        // Delegates with a buffer of 8192 bytes; each fill reads at most that many bytes.
        this(stream, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified byte stream and the specified charset and
     * the given internal buffer size.
     *
     * @param stream  the byte stream to read from.
     * @param charset the charset to use.
     * @param size    is the size of the internal buffer.
     * @throws NullPointerException     if {@code stream == null || charset == null}.
     * @throws IllegalArgumentException if {@code size <= 0} or the charset is not supported.
     * @see #LineReader(InputStream,Charset)
     */
    public LineReader(InputStream stream, int size, Charset charset) {

        if (stream == null || charset == null) {
            // Throwing a null reference raises a NullPointerException, which matches the
            // documented contract.
            throw null;
        }
        if (size <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Only the exact charset in LineEncodings.SUPPORTED passes; an equal-named alias of
        // another charset instance is still compared by equals.
        if (!charset.equals(LineEncodings.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;

        // The buffer size stays fixed for the reader's lifetime; lines longer than it are
        // assembled in readLine's overflow path.
        this.buf = new byte[size];
    }

    /**
     * Tries to fill the buffer.
     * <p>
     * Must hold the {@code stream} lock.
     *
     * @throws IOException              if an I/O error occurred while reading in the underlying {@code
     *                                  InputStream}.
     * @throws java.io.EOFException     if no more data is in the stream.
     */
    private void fillBuffer() throws IOException {

        // Reads into locals so one read call sees a consistent stream and buffer while the caller
        // holds the stream lock.
        InputStream stream = this.stream;
        byte[] buf = this.buf;

        // A short read is normal; end records only the bytes actually delivered, so positions past
        // end hold stale data.
        int read = stream.read(buf, 0, buf.length);
        if (read == -1) {
            // pos and end are left unchanged at the end of the stream
            throw new EOFException();
        }

        // pos and end are updated only after a successful read, so an EOFException leaves the
        // previous state intact.
        pos = 0;
        end = read;
    }


    /**
     * Returns a new {@code String} representing the next line read in this {@code LineReader}.
     *
     * @return the next line as String without providing information about the separators in the stream.
     * @throws IOException              if this reader is closed or some other I/O error occurred.
     * @throws java.io.EOFException     if no more data is in the stream.
     */
    public String readLine() throws IOException {
        // Locks on the stream rather than this object so close() and readLine() exclude each other
        // on the same monitor.
        synchronized (stream) {
            // buf == null means the reader is closed
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Also true when end is -1 after an earlier EOF inside the overflow loop, which forces
            // a fresh fill attempt.
            if (pos >= end) {
                fillBuffer();
            }

            // Search for the next line separator character in the buffer. This assumes an encoding
            // where values 10 and 13 in a byte array can only be decoded as '\n' and '\r'.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {

                    // Shadows the field: the local marks where the line content ends, while
                    // this.pos still marks where it starts.
                    int pos = i;
                    // The pos != this.pos check keeps a lone "\n" at the line start from reading
                    // the byte before the line.
                    if (pos != this.pos && buf[pos - 1] == '\r') {
                        pos -= 1; // Trim the character, if byte 13 and 10 are used ("\r\n")
                    }

                    // Example: bytes "ab\r\n" at pos 0 give i = 3, the trimmed length 2, the line
                    // "ab", and the next pos 4.
                    String line = new String(buf, this.pos, pos - this.pos, charset.name());
                    this.pos = i + 1;
                    return line;
                }
            }

            // Otherwise, append the buffered characters to a local variable and read more
            // next, starting with 80 bytes of extra room.
            // Note: If the line was already in the buffer, this is not executed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                // Overrides toString so the assembled line drops a trailing '\r' that arrived in
                // an earlier chunk than its '\n'.
                @Override
                public String toString() {
                    // count and buf here are the ByteArrayOutputStream's own fields, not the
                    // reader's buffer.
                    int pos = count;
                    if (pos > 0 && buf[pos - 1] == '\r') {
                        pos -= 1; // Trim the character, if byte 13 and 10 are used ("\r\n")
                    }

                    try {
                        // The charset name comes from a Charset instance, so the encoding lookup
                        // is not expected to fail.
                        return new String(buf, 0, pos, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            // Each pass moves the rest of the buffer into out and refills it; the loop ends on a
            // '\n', or at the end of the stream, which ends the last line unless it is empty.
            while (true) {
                // Consume the buffer.
                out.write(buf, pos, end - pos);
                // When the next fill throws at end of stream, end stays -1, so a retried readLine
                // refills instead of re-appending the same bytes.
                end = -1; // Avoid a double buffer consumation, if EOFException is thrown

                // Read more.
                try {
                    fillBuffer();
                } catch (EOFException e) {
                    if (out.size() == 0) {
                        throw e;
                    }
                    return out.toString();
                }

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {

                        // A '\n' as the first byte of a new chunk adds nothing; any '\r' before it
                        // is already in out and toString trims it.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        // Content after the '\n' remains buffered from pos to end for the next
                        // call.
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Closes this reader. The underlying {@code InputStream} of this reader is closed and the buffer is
     * destroyed. This reader cannot be used after it is closed.
     *
     * @throws IOException if an I/O error occurred.
     */
    @Override
    public void close() throws IOException {
        // Holding the same lock as readLine keeps the buffer from being cleared in the middle of a
        // read.
        synchronized (stream) { // does nothing if buf == null -> closed already
            if (buf != null) {
                // Clearing buf before closing the stream marks the reader closed even if
                // stream.close() throws.
                buf = null;
                stream.close();
            }
        }
    }
}
