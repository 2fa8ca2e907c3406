package app.scan.aztec;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;
import barcode.ResultPointCallback;
import common.DecoderOutput;
import decoder.AztecDecoder;
import detector.AztecDetector;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Decodes Aztec symbols, trying a normal detection first and a mirrored one only if that fails.
 */
public final class AztecReader implements Reader {

    @Override
    public final Result decode(BinaryBitmap image, EnumMap hints)
            throws NotFoundException, FormatException {

        // One detector serves both attempts, so the black matrix is computed only once.
        AztecDetector detector = new AztecDetector(image.getBlackMatrix());
        NotFoundException firstNotFound = null;
        FormatException firstFormatError = null;
        DecoderOutput decoderOutput = null;
        AztecDetectionResult detectionResult = null;
        // points and correctedErrors end up from whichever attempt decoded, because the second
        // attempt overwrites them.
        int correctedErrors = 0;
        ResultPoint[] points = null;

        try {
            detectionResult = detector.detect(false);
            points = detectionResult.points;
            correctedErrors = detectionResult.correctedErrors;
            decoderOutput = new AztecDecoder().decode(detectionResult);
        } catch (FormatException e) {
            firstFormatError = e;
        } catch (NotFoundException e) {
            firstNotFound = e;
        }

        // Retry with a mirrored detection; on failure report the first attempt's error
        if (decoderOutput == null) {
            try {
                detectionResult = detector.detect(true);
                points = detectionResult.points;
                correctedErrors = detectionResult.correctedErrors;
                decoderOutput = new AztecDecoder().decode(detectionResult);
            } catch (FormatException | NotFoundException e) {
                // On a double failure the first attempt's error wins, with a format error ahead of
                // not-found; the second attempt's error is thrown only if the first produced
                // neither.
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
                // points is non-null here, because a decoded result needs a detection that
                // succeeded.
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        BarcodeFormat format = BarcodeFormat.AZTEC;
        System.currentTimeMillis();
        Result result = new Result(decoderOutput.text, decoderOutput.rawBytes, points, format, 0);
        ArrayList segments = decoderOutput.byteSegments;
        if (segments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, segments);
        }
        String ecLevel = decoderOutput.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // The reported total adds errors repaired during detection to those the decoder repaired.
        int totalErrors = decoderOutput.errorsCorrected + correctedErrors;
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(totalErrors));
        // The identifier is "]z" followed by the decoder's modifier, so a modifier of 0 gives
        // "]z0".
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderOutput.symbologyModifier);

        return result;
    }

    @Override
    public final void reset() {
        // No state to reset
    }
}
