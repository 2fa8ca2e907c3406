/*
 * Provides point geometry and line sampling on a binarized image for a Data Matrix search.
 * shiftPoint and moveAway adjust corner estimates, isValid keeps them inside the image, and
 * transitionsBetween scores an edge by counting colour changes along it. The image is fixed at
 * construction and shared by the instance methods, and the WhiteRectangleDetector is built over
 * that same image.
 */
package app.barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * The point steps of ZXing's Data Matrix detector that DataMatrixReader runs inline; ZXing keeps
 * them private, so they are repeated here.
 */
public final class DataMatrixDetector {
    public final BitMatrix image;
    public final WhiteRectangleDetector rectangleDetector;

    public DataMatrixDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        // Any NotFoundException from WhiteRectangleDetector's constructor passes out of this
        // constructor, so no detector is created for such an image.
        this.rectangleDetector = new WhiteRectangleDetector(image);
    }

    /** Moves the point a 1/(steps+1) part of the way towards the other point. */
    public static ResultPoint shiftPoint(ResultPoint point, ResultPoint towards, int steps) {
        // Example: point (0,0), towards (8,4) and steps 3 give offsets 8/4=2 and 4/4=1, so the
        // result is (2,1); steps is expected to be 0 or more.
        float x = (towards.getX() - point.getX()) / (steps + 1);
        float y = (towards.getY() - point.getY()) / (steps + 1);
        return new ResultPoint(point.getX() + x, point.getY() + y);
    }

    /** Moves the point one pixel further away from the centre on each axis. */
    public static ResultPoint moveAway(ResultPoint point, float fromX, float fromY) {
        // A coordinate equal to the centre counts as not below it and moves by +1; for example
        // (5,5) with centre (5,3) becomes (6,6).
        float x = point.getX() < fromX ? point.getX() - 1 : point.getX() + 1;
        float y = point.getY() < fromY ? point.getY() - 1 : point.getY() + 1;
        return new ResultPoint(x, y);
    }

    public boolean isValid(ResultPoint point) {
        // Column 0 counts as inside but row 0 does not, since x uses >= 0 and y uses > 0; both
        // upper bounds accept the last pixel.
        return point.getX() >= 0 && point.getX() <= image.getWidth() - 1
                && point.getY() > 0 && point.getY() <= image.getHeight() - 1;
    }

    /** Counts the black/white changes on the line between the two points (Bresenham walk). */
    public int transitionsBetween(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        // Only the end row is clamped to the last image row; the other coordinates are used as
        // given, so they must already lie within the image.
        int toY = Math.min(image.getHeight() - 1, (int) to.getY());
        // For lines steeper than 45 degrees x and y are swapped, so the loop always steps one
        // pixel along the longer axis; every image read swaps them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error term starts at -dx/2 so that y steps at the midpoint. Example: from (0,0) to
        // (4,1), dx is 4, dy 1 and error -2; error rises to -1, then 0, then 1 at x=2, where y
        // becomes 1 and error drops to -3.
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int transitions = 0;
        // Starting from the first pixel's colour means the first loop pass never counts a change.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        // The loop stops as soon as x reaches toX, so the end pixel itself is never sampled.
        for (int x = fromX, y = fromY; x != toX; x += xStep) {
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early once y already sits on the end row and would otherwise step past it.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }
}
