/*
 * Decodes an Aztec symbol from a binarized image with ZXing's Detector and Decoder. It tries a
 * normal detection first and falls back to a mirrored one. If both fail, it throws the first
 * attempt's error, preferring a format error over a not-found error. On success it sends the
 * result points to any callback given in the hints and builds a Result with byte segments, the
 * error-correction level, the total of corrected errors and a symbology identifier.
 */
package app.scan.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Delegates with no hints, so no point callback is invoked.
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {

        // Both attempts share one Detector built from the same black matrix.
        Detector detector = new Detector(image.getBlackMatrix());
        NotFoundException firstNotFound = null;
        FormatException firstFormatError = null;
        DecoderResult decoderOutput = null;
        AztecDetectorResult detectionResult = null;
        int correctedErrors = 0;
        ResultPoint[] points = null;

        try {
            // points and correctedErrors are assigned before decoding, so a later decode failure
            // can leave them set from this attempt.
            detectionResult = detector.detect(false);
            points = detectionResult.getPoints();
            correctedErrors = detectionResult.getErrorsCorrected();
            decoderOutput = new Decoder().decode(detectionResult);
        } catch (FormatException e) {
            firstFormatError = e;
        } catch (NotFoundException e) {
            firstNotFound = e;
        }

        // Retry with a mirrored detection; on failure report the first attempt's error
        if (decoderOutput == null) {
            try {
                detectionResult = detector.detect(true);
                points = detectionResult.getPoints();
                correctedErrors = detectionResult.getErrorsCorrected();
                decoderOutput = new Decoder().decode(detectionResult);
            } catch (FormatException | NotFoundException e) {
                // Suppose the first attempt gave NotFoundException and the mirrored one gave
                // FormatException: the NotFoundException is thrown, and e is thrown only if the
                // first attempt stored no exception.
                if (firstFormatError != null) {
                    throw firstFormatError;
                }
                if (firstNotFound != null) {
                    throw firstNotFound;
                }
                throw e;
            }
        }

        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                // points is non-null here, because decoderOutput is only set after points in the
                // same attempt.
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        BarcodeFormat format = BarcodeFormat.AZTEC;
        Result result = new Result(decoderOutput.getText(), decoderOutput.getRawBytes(), points, format, System.currentTimeMillis());
        List<byte[]> segments = decoderOutput.getByteSegments();
        if (segments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, segments);
        }
        String ecLevel = decoderOutput.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Totals the errors fixed while reading the symbol's mode data in detection and those
        // fixed in the data codewords; for example, 1 plus 3 gives 4.
        int totalErrors = decoderOutput.getErrorsCorrected() + correctedErrors;
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(totalErrors));
        // The identifier is the prefix ]z followed by the decoder's symbology modifier digit.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderOutput.getSymbologyModifier());

        return result;
    }

    @Override
    public final void reset() {
        // No state to reset
    }
}
