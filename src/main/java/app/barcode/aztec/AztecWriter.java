/*
 * Renders text as an Aztec barcode bitmap through ZXing's Writer interface. Either encode overload
 * reads the character set, error-correction percent and layer count from the hints, falling back
 * to ISO-8859-1, 33 and 0. encodeAztec then checks the format, encodes the bytes and hands the
 * symbol to renderMatrix, which scales it by a whole factor and centres it in the requested size.
 * No state is kept between calls.
 */
package app.barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

final public class AztecWriter implements Writer {

  /**
   * The format is checked only here, after the hints were already parsed, so a bad hint value
   * fails before a wrong format does. The contents become bytes in the chosen charset before
   * Encoder sees them.
   */
  private static BitMatrix encodeAztec(String contents,
                                                BarcodeFormat format,
                                                int width,
                                                int height,
                                                Charset charset,
                                                int eccPercent,
                                                int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
    BitMatrix matrix = aztec.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    // Accomodate the width selected by the caller, and the what-it-takes width
    // of the aztec matrix.
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    // Whole-number scale that fits both ways. Example: a 23x23 symbol in 100x80 gives min(100/23,
    // 80/23) = min(4, 3) = 3, so it fills 69x69 pixels, with padding (100-69)/2 = 15 on the left
    // and (80-69)/2 = 5 on top. A size smaller than the symbol is raised to it, so scale is at
    // least 1.
    int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);


    int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
    int topPadding = (outputHeight - (matrixHeight * scale)) / 2;
    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    // Each set module becomes a scale-by-scale square, and unset modules stay clear in the new
    // BitMatrix.
    for (int y = 0, outputY = topPadding; y < matrixHeight; y++, outputY += scale) {
      // Write the contents of this row of the barcode
      for (int x = 0, outputX = leftPadding; x < matrixWidth; x++, outputX += scale) {
        if (matrix.get(x, y)) {
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                                                BarcodeFormat format,
                                                int width,
                                                int height,
                                                Map<EncodeHintType,?> hints) {
    // Hint values are read through toString, so a Charset or its name and an Integer or a numeric
    // string all work. An unknown charset name or non-numeric text throws. A layer count of 0
    // leaves the choice of layers to the encoder.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

}
