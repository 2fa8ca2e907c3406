package app.barcode;

import E1.e_2;

import F.i;

import I1.c_2;

import app.nfc.ui.SwitchlyUtils;

import java.util.ArrayList;
import java.util.EnumMap;

import y1.a_2;
import y1.b_2;
import y1.d;
import y1.f_2;
import y1.j_2;
import y1.l_2;
import y1.n_2;
import y1.o_2;
import y1.p_2;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements l_2 {
    public final c_2 decoder = new c_2(0);
    public static final p_2[] EMPTY_POINTS = new p_2[0];

    @Override
    public final n_2 a(b_2 binaryBitmap, EnumMap enumMap) throws y1.c_2, f_2, j_2 {
        e_2 decoderResult;
        p_2[] points;
        // Without the PURE_BARCODE hint the symbol is located in the image. With it, the code is
        // assumed to sit upright and unskewed in the bitmap.
        if (enumMap == null || !enumMap.containsKey(d.PURE_BARCODE)) {
            E1.b_2 bitMatrix = binaryBitmap.a();
            i detector = new i(bitMatrix, 1);
            p_2[] detected = ((F1.a_2) detector.c).b();
            p_2 point0 = detected[0];
            p_2 point1 = detected[1];
            p_2 point2 = detected[2];
            p_2 point3 = detected[3];
            int transitions01 = detector.a0(point0, point1);
            int transitions13 = detector.a0(point1, point3);
            int transitions32 = detector.a0(point3, point2);
            int transitions20 = detector.a0(point2, point0);
            p_2[] corners = new p_2[4];
            corners[0] = point2;
            corners[1] = point0;
            corners[2] = point1;
            corners[3] = point3;
            int minTransitions;
            // After these three comparisons, corners[1] and corners[2] are the pair with the
            // smallest a0 value. On a tie the earlier pair is kept.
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
                // transitions32 now holds the running minimum, not the value for point3 to point2.
                transitions32 = minTransitions;
            }
            if (transitions32 > transitions20) {
                corners[0] = point3;
                corners[1] = point2;
                corners[2] = point0;
                corners[3] = point1;
            }
            p_2 first = corners[0];
            p_2 second = corners[1];
            p_2 third = corners[2];
            p_2 fourth = corners[3];
            int shift = (detector.a0(first, fourth) + 1) * 4;
            p_2 shiftedSecond = i.W(second, third, shift);
            p_2 shiftedThird = i.W(third, second, shift);
            // The orientation is chosen by comparing the two shifted points. If the first
            // comparison fails, the order is rotated by one.
            if (detector.a0(shiftedSecond, first) < detector.a0(shiftedThird, fourth)) {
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
            p_2 pointA = corners[0];
            p_2 pointB = corners[1];
            p_2 pointC = corners[2];
            p_2 pointD = corners[3];
            int transitionsAD = detector.a0(pointA, pointD);
            p_2 pointAs = i.W(pointA, pointB, (detector.a0(pointB, pointD) + 1) * 4);
            p_2 pointCs = i.W(pointC, pointB, (transitionsAD + 1) * 4);
            int transitionsAsD = detector.a0(pointAs, pointD);
            int transitionsCsD = detector.a0(pointCs, pointD);
            // The +1 keeps the divisor at least 1 when a0 returns 0.
            float stepsAs = transitionsAsD + 1;
            p_2 candidate1 = new p_2((pointC.a - pointB.a) / stepsAs + pointD.a, (pointC.b - pointB.b) / stepsAs + pointD.b);
            float stepsCs = transitionsCsD + 1;
            p_2 candidate2 = new p_2((pointA.a - pointB.a) / stepsCs + pointD.a, (pointA.b - pointB.b) / stepsCs + pointD.b);
            // Choose between the two estimates of the fourth corner
            p_2 correctedD;
            // A candidate must pass H to be used. If both pass, the one with the larger sum is
            // kept, and a tie goes to candidate2. If neither passes, the corner is null and
            // decoding fails with j_2.
            if (!detector.H(candidate1)) {
                correctedD = detector.H(candidate2) ? candidate2 : null;
            } else if (detector.H(candidate2)) {
                int sum1 = detector.a0(pointAs, candidate1) + detector.a0(pointCs, candidate1);
                int sum2 = detector.a0(pointAs, candidate2) + detector.a0(pointCs, candidate2);
                correctedD = sum1 <= sum2 ? candidate2 : candidate1;
            } else {
                correctedD = candidate1;
            }
            corners[3] = correctedD;
            if (correctedD == null) {
                throw j_2.a();
            }
            int transitionsToD = detector.a0(pointA, correctedD) + 1;
            p_2 shiftedA = i.W(pointA, pointB, (detector.a0(pointC, correctedD) + 1) * 4);
            p_2 shiftedC = i.W(pointC, pointB, transitionsToD * 4);
            int modulesFromA = detector.a0(shiftedA, correctedD) + 1;
            int modulesFromC = detector.a0(shiftedC, correctedD) + 1;
            // Data Matrix rows and columns are always even, so odd counts are rounded up. For
            // example, 13 becomes 14.
            if ((modulesFromA & 1) == 1) {
                modulesFromA++;
            }
            if ((modulesFromC & 1) == 1) {
                modulesFromC++;
            }
            // The centre is the mean of the four corners. For example, (0,0), (10,0), (10,10) and
            // (0,10) give (5,5).
            float centerX = (pointA.a + pointB.a + pointC.a + correctedD.a) / 4.0F;
            float centerY = (pointA.b + pointB.b + pointC.b + correctedD.b) / 4.0F;
            p_2 centeredA = i.K(pointA, centerX, centerY);
            p_2 centeredB = i.K(pointB, centerX, centerY);
            p_2 centeredC = i.K(pointC, centerX, centerY);
            p_2 centeredD = i.K(correctedD, centerX, centerY);
            int shiftC = modulesFromC * 4;
            int shiftA = modulesFromA * 4;
            p_2[] moduleCorners = new p_2[4];
            moduleCorners[0] = i.W(i.W(centeredA, centeredB, shiftC), centeredD, shiftA);
            moduleCorners[1] = i.W(i.W(centeredB, centeredA, shiftC), centeredC, shiftA);
            moduleCorners[2] = i.W(i.W(centeredC, centeredD, shiftC), centeredB, shiftA);
            moduleCorners[3] = i.W(i.W(centeredD, centeredC, shiftC), centeredA, shiftA);
            p_2 resultA = moduleCorners[0];
            p_2 resultB = moduleCorners[1];
            p_2 resultC = moduleCorners[2];
            p_2 resultD = moduleCorners[3];
            int width = detector.a0(resultA, resultD) + 1;
            int height = detector.a0(resultC, resultD) + 1;
            if ((width & 1) == 1) {
                width++;
            }
            if ((height & 1) == 1) {
                height++;
            }
            // Nearly square symbols are sampled as square
            if (width * 4 < height * 6 && height * 4 < width * 6) {
                width = Math.max(width, height);
                height = width;
            }
            // Module centres at half-module offsets are mapped onto the found corners in the order
            // A, D, C, B.
            E1.b_2 bits = SwitchlyUtils.sampleGrid(bitMatrix, width, height, E1.i.a(0.5F, 0.5F, width - 0.5F, 0.5F, width - 0.5F, height - 0.5F, 0.5F, height - 0.5F, resultA.a, resultA.b, resultD.a, resultD.b, resultC.a, resultC.b, resultB.a, resultB.b));
            points = new p_2[]{resultA, resultB, resultC, resultD};
            decoderResult = decoder.b(bits);
        } else {
            E1.b_2 bitMatrix = binaryBitmap.a();
            int[] leftTopBlack = bitMatrix.e();
            int[] rightBottomBlack = bitMatrix.c();
            // Null means the bitmap has no black pixel at all.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw j_2.a();
            }
            int matrixWidth = bitMatrix.a;
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // The run of black pixels from the top-left along the top row is taken as one module
            // width, since the top edge of the symbol alternates. A run reaching the right edge
            // fails.
            while (x < matrixWidth && bitMatrix.b(x, y)) {
                x++;
            }
            if (x == matrixWidth) {
                throw j_2.a();
            }
            int moduleSize = x - leftTopBlack[0];
            if (moduleSize == 0) {
                throw j_2.a();
            }
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int right = rightBottomBlack[0];
            int left = leftTopBlack[0];
            // For example, left 10, right 49 and module 4 give 40/4 = 10 columns. The integer
            // division drops a partial module.
            int columns = ((right - left) + 1) / moduleSize;
            int rows = ((bottom - top) + 1) / moduleSize;
            if (columns <= 0 || rows <= 0) {
                throw j_2.a();
            }
            // Each module is read at its centre pixel, half a module in from its top-left.
            int halfModule = moduleSize / 2;
            int startY = top + halfModule;
            int startX = left + halfModule;
            E1.b_2 bits = new E1.b_2(columns, rows);
            for (int row = 0; row < rows; row++) {
                int offsetY = startY + (row * moduleSize);
                for (int column = 0; column < columns; column++) {
                    if (bitMatrix.b((column * moduleSize) + startX, offsetY)) {
                        bits.h(column, row);
                    }
                }
            }
            decoderResult = decoder.b(bits);
            // The pure path reports no result points.
            points = EMPTY_POINTS;
        }
        n_2 result = new n_2(decoderResult.b, decoderResult.a, points, a_2.DATA_MATRIX);
        ArrayList byteSegments = decoderResult.c;
        if (byteSegments != null) {
            result.b(o_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.d;
        if (ecLevel != null) {
            result.b(o_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        result.b(o_2.ERRORS_CORRECTED, decoderResult.e);
        String symbologyModifier = String.valueOf(decoderResult.j);
        // "]d" followed by the modifier is the symbology identifier prefix for Data Matrix.
        result.b(o_2.SYMBOLOGY_IDENTIFIER, "]d" + symbologyModifier);
        return result;
    }

    @Override
    public final void b() {
    }
}
