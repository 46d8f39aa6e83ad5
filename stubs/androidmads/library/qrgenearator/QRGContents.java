// Stand-in for the QR code generator library's content types
// (androidmads.library.qrgenearator.QRGContents): the type of data that QRGEncoder is given.
package androidmads.library.qrgenearator;

public final class QRGContents {

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }
}
