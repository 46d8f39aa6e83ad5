package app.reader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charsets that {@link LineReader} accepts: UTF-8 only.
 */
public final class LineEncodings {

    /** The one charset a LineReader decodes lines with. */
    public static final Charset SUPPORTED = StandardCharsets.UTF_8;

    private LineEncodings() {
    }
}
