/*
 * Decodes a Data Matrix symbol from a binarized image and returns a ZXing Result carrying the
 * text, raw bytes and metadata. Without the PURE_BARCODE hint, it takes four rough corners from
 * DataMatrixDetector, reorders and corrects them using transitionsBetween counts, estimates the
 * module grid, and samples it through a perspective transform. With the hint, it treats the black
 * area as an upright symbol and reads one pixel per module directly. Both paths give the sampled
 * BitMatrix to the same Decoder, and shared code then attaches byte segments, error-correction
 * data and the symbology identifier.
 */
package app.barcode;

import com.google.zxing.common.DecoderResult;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.decoder.Decoder;

import app.nfc.ui.SwitchlyUtils;
import com.google.zxing.common.GridSampler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {
    /**
     * A single Decoder serves both decoding paths and every call to decode.
     */
    public final Decoder decoder = new Decoder();
    /**
     * Shared zero-length array used as the result points on the pure-barcode path, which computes
     * no corners.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    /**
     * Only the presence of the PURE_BARCODE key matters; its value is never read, and null hints
     * take the detection path. NotFoundException is thrown when corners or the module size can't
     * be established, and the Decoder's ChecksumException or FormatException pass straight
     * through.
     */
    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints) throws com.google.zxing.ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bitMatrix = binaryBitmap.getBlackMatrix();
            DataMatrixDetector detector = new DataMatrixDetector(bitMatrix);
            // Only the first four detected points are read, as points 0 to 3, and they are
            // relabelled below.
            ResultPoint[] detected = detector.rectangleDetector.detect();
            ResultPoint point0 = detected[0];
            ResultPoint point1 = detected[1];
            ResultPoint point2 = detected[2];
            ResultPoint point3 = detected[3];
            // These four counts run around the quadrilateral 0-1-3-2. Every reassignment of
            // corners below is a rotation of the cycle 2, 0, 1, 3, so the array always walks the
            // sides in one direction.
            int transitions01 = detector.transitionsBetween(point0, point1);
            int transitions13 = detector.transitionsBetween(point1, point3);
            int transitions32 = detector.transitionsBetween(point3, point2);
            int transitions20 = detector.transitionsBetween(point2, point0);
            ResultPoint[] corners = new ResultPoint[4];
            corners[0] = point2;
            corners[1] = point0;
            corners[2] = point1;
            corners[3] = point3;
            // Example: with counts 01=10, 13=3, 32=12 and 20=11, the first test rotates the array
            // to p0, p1, p3, p2 with a minimum of 3. Neither later test fires, so the p1–p3 side
            // stays in the middle.
            int minTransitions;
            // After these three comparisons, corners[1] and corners[2] are the pair with the
            // fewest transitions. On a tie the earlier pair is kept.
            if (transitions01 > transitions13) {
                corners[0] = point0;
                corners[1] = point1;
                corners[2] = point3;
                corners[3] = point2;
                minTransitions = transitions13;
            } else {
                minTransitions = transitions01;
            }
            if (minTransitions > transitions32) {
                corners[0] = point1;
                corners[1] = point3;
                corners[2] = point2;
                corners[3] = point0;
            } else {
                // transitions32 is reused here as the running minimum for the final comparison
                // with transitions20.
                transitions32 = minTransitions;
            }
            if (transitions32 > transitions20) {
                corners[0] = point3;
                corners[1] = point2;
                corners[2] = point0;
                corners[3] = point1;
            }
            ResultPoint first = corners[0];
            ResultPoint second = corners[1];
            ResultPoint third = corners[2];
            ResultPoint fourth = corners[3];
            // The shiftPoint argument comes from the first–fourth count; 9 transitions give
            // (9+1)*4 = 40.
            int shift = (detector.transitionsBetween(first, fourth) + 1) * 4;
            ResultPoint shiftedSecond = DataMatrixDetector.shiftPoint(second, third, shift);
            ResultPoint shiftedThird = DataMatrixDetector.shiftPoint(third, second, shift);
            // Second and third are each shifted toward the other. If the shifted second has fewer
            // transitions to first than the shifted third has to fourth, the order is kept;
            // otherwise, including a tie, the array rotates one step so that second leads.
            if (detector.transitionsBetween(shiftedSecond, first) < detector.transitionsBetween(shiftedThird, fourth)) {
                corners[0] = first;
                corners[1] = second;
                corners[2] = third;
                corners[3] = fourth;
            } else {
                corners[0] = second;
                corners[1] = third;
                corners[2] = fourth;
                corners[3] = first;
            }
            ResultPoint pointA = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[2];
            ResultPoint pointD = corners[3];
            int transitionsAD = detector.transitionsBetween(pointA, pointD);
            // A is shifted toward B using the B–D count, and C is shifted toward B using the A–D
            // count. Their counts to D become the divisors for the two estimates of the fourth
            // corner.
            ResultPoint pointAs = DataMatrixDetector.shiftPoint(pointA, pointB, (detector.transitionsBetween(pointB, pointD) + 1) * 4);
            ResultPoint pointCs = DataMatrixDetector.shiftPoint(pointC, pointB, (transitionsAD + 1) * 4);
            int transitionsAsD = detector.transitionsBetween(pointAs, pointD);
            int transitionsCsD = detector.transitionsBetween(pointCs, pointD);
            // The +1 keeps the divisor at least 1 when transitionsBetween returns 0.
            float stepsAs = transitionsAsD + 1;
            // candidate1 is D plus the B-to-C vector divided by the step count. With B=(0,0),
            // C=(100,0), D=(0,100) and 9 transitions, steps is 10, so candidate1 is (10,100).
            ResultPoint candidate1 = new ResultPoint((pointC.getX() - pointB.getX()) / stepsAs + pointD.getX(), (pointC.getY() - pointB.getY()) / stepsAs + pointD.getY());
            float stepsCs = transitionsCsD + 1;
            // candidate2 uses the B-to-A vector and the count from pointCs in the same way.
            ResultPoint candidate2 = new ResultPoint((pointA.getX() - pointB.getX()) / stepsCs + pointD.getX(), (pointA.getY() - pointB.getY()) / stepsCs + pointD.getY());
            // Choose between the two estimates of the fourth corner
            ResultPoint correctedD;
            // A candidate must pass isValid to be used. If both pass, the one with the larger sum is
            // kept, and a tie goes to candidate2. If neither passes, the corner is null and
            // decoding fails with NotFoundException.
            if (!detector.isValid(candidate1)) {
                correctedD = detector.isValid(candidate2) ? candidate2 : null;
            } else if (detector.isValid(candidate2)) {
                int candidate1Transitions = detector.transitionsBetween(pointAs, candidate1) + detector.transitionsBetween(pointCs, candidate1);
                int candidate2Transitions = detector.transitionsBetween(pointAs, candidate2) + detector.transitionsBetween(pointCs, candidate2);
                correctedD = candidate1Transitions <= candidate2Transitions ? candidate2 : candidate1;
            } else {
                correctedD = candidate1;
            }
            corners[3] = correctedD;
            if (correctedD == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The shift-and-count steps are repeated against the corrected D to get the module
            // counts along the two sides that meet at it.
            int transitionsToD = detector.transitionsBetween(pointA, correctedD) + 1;
            ResultPoint shiftedA = DataMatrixDetector.shiftPoint(pointA, pointB, (detector.transitionsBetween(pointC, correctedD) + 1) * 4);
            ResultPoint shiftedC = DataMatrixDetector.shiftPoint(pointC, pointB, transitionsToD * 4);
            int modulesFromA = detector.transitionsBetween(shiftedA, correctedD) + 1;
            int modulesFromC = detector.transitionsBetween(shiftedC, correctedD) + 1;
            // Each count is rounded up to an even number, so 13 becomes 14 and 14 stays 14.
            if ((modulesFromA & 1) == 1) {
                modulesFromA++;
            }
            if ((modulesFromC & 1) == 1) {
                modulesFromC++;
            }
            // The centre is the plain average of the four corners. Each corner is passed to
            // moveAway together with this centre before the final shifts.
            float centerX = (pointA.getX() + pointB.getX() + pointC.getX() + correctedD.getX()) / 4.0F;
            float centerY = (pointA.getY() + pointB.getY() + pointC.getY() + correctedD.getY()) / 4.0F;
            ResultPoint centeredA = DataMatrixDetector.moveAway(pointA, centerX, centerY);
            ResultPoint centeredB = DataMatrixDetector.moveAway(pointB, centerX, centerY);
            ResultPoint centeredC = DataMatrixDetector.moveAway(pointC, centerX, centerY);
            ResultPoint centeredD = DataMatrixDetector.moveAway(correctedD, centerX, centerY);
            int shiftC = modulesFromC * 4;
            int shiftA = modulesFromA * 4;
            ResultPoint[] moduleCorners = new ResultPoint[4];
            // shiftC always pairs A with B and C with D, while shiftA pairs A with D and B with C.
            // This treats all four corners the same way.
            moduleCorners[0] = DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(centeredA, centeredB, shiftC), centeredD, shiftA);
            moduleCorners[1] = DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(centeredB, centeredA, shiftC), centeredC, shiftA);
            moduleCorners[2] = DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(centeredC, centeredD, shiftC), centeredB, shiftA);
            moduleCorners[3] = DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(centeredD, centeredC, shiftC), centeredA, shiftA);
            ResultPoint resultA = moduleCorners[0];
            ResultPoint resultB = moduleCorners[1];
            ResultPoint resultC = moduleCorners[2];
            ResultPoint resultD = moduleCorners[3];
            // Width comes from the A–D count and height from the C–D count, each +1 and rounded up
            // to even like the counts above.
            int width = detector.transitionsBetween(resultA, resultD) + 1;
            int height = detector.transitionsBetween(resultC, resultD) + 1;
            if ((width & 1) == 1) {
                width++;
            }
            if ((height & 1) == 1) {
                height++;
            }
            // Nearly square symbols are sampled as square
            if (width * 4 < height * 6 && height * 4 < width * 6) {
                // Both ratios must stay under 3:2. For 12x14, 48<84 and 56<72, so both become 14.
                // For 10x16, 64<60 fails and the grid stays rectangular.
                width = Math.max(width, height);
                height = width;
            }
            // Module centres (offset by 0.5) are mapped onto A, D, C, B in that order. A is grid
            // cell (0,0), D lies along the width, C is the far corner and B lies along the height.
            // sampleGrid can throw NotFoundException.
            BitMatrix bits = GridSampler.getInstance().sampleGrid(bitMatrix, width, height, com.google.zxing.common.PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, width - 0.5F, 0.5F, width - 0.5F, height - 0.5F, 0.5F, height - 0.5F, resultA.getX(), resultA.getY(), resultD.getX(), resultD.getY(), resultC.getX(), resultC.getY(), resultB.getX(), resultB.getY()));
            // Result points are reported in A, B, C, D order, which differs from the sampling
            // order.
            points = new ResultPoint[]{resultA, resultB, resultC, resultD};
            decoderResult = decoder.decode(bits);
        } else {
            BitMatrix bitMatrix = binaryBitmap.getBlackMatrix();
            // Either array is null when the image has no black pixel, and then no symbol can be
            // measured.
            int[] leftTopBlack = bitMatrix.getTopLeftOnBit();
            int[] rightBottomBlack = bitMatrix.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int matrixWidth = bitMatrix.getWidth();
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // The black run to the right of the top-left black pixel is taken as the width of one
            // module. For example, black from x=10 to x=13 gives a moduleSize of 4.
            while (x < matrixWidth && bitMatrix.get(x, y)) {
                x++;
            }
            // A run that reaches the image edge leaves no module boundary to measure.
            if (x == matrixWidth) {
                throw NotFoundException.getNotFoundInstance();
            }
            int moduleSize = x - leftTopBlack[0];
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int right = rightBottomBlack[0];
            int left = leftTopBlack[0];
            // Integer division drops partial modules: right 89, left 10 and size 4 give 80/4 = 20
            // columns.
            int columns = ((right - left) + 1) / moduleSize;
            int rows = ((bottom - top) + 1) / moduleSize;
            if (columns <= 0 || rows <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Each module is sampled at its centre pixel. With size 4, half is 2, so column 0 is
            // read at left+2 and column 1 at left+6.
            int halfModule = moduleSize / 2;
            int startY = top + halfModule;
            int startX = left + halfModule;
            BitMatrix bits = new BitMatrix(columns, rows);
            for (int row = 0; row < rows; row++) {
                int offsetY = startY + (row * moduleSize);
                for (int column = 0; column < columns; column++) {
                    if (bitMatrix.get((column * moduleSize) + startX, offsetY)) {
                        bits.set(column, row);
                    }
                }
            }
            decoderResult = decoder.decode(bits);
            points = EMPTY_POINTS;
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // ERRORS_CORRECTED is always set, while byte segments and the EC level are added only when
        // they are non-null.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
        String symbologyModifier = String.valueOf(decoderResult.getSymbologyModifier());
        // For example, a modifier of 1 yields "]d1".
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + symbologyModifier);
        return result;
    }

    /**
     * This reader stores nothing between calls, so there is nothing to clear.
     */
    @Override
    public final void reset() {
    }

    /**
     * Passing null hints always selects the detection path.
     */
    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException, com.google.zxing.ChecksumException, FormatException {
        return decode(image, null);
    }
}
