/*
 * Keeps a width-by-height bitmap of pen strokes and reports which of up to four rectangular answer
 * boxes hold any ink. line clips a segment to the sheet, walks it in evenly spaced pixel steps and
 * passes each point to stamp, which either sets one pixel or clears a square. selectedMask and
 * drawInk read the same bit set: the first gives one bit per inked box, the second hands
 * horizontal runs to a renderer.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import java.util.BitSet;

public final class AnswerSheet {

    private final int width;
    private final int height;
    /**
     * Each box is {x, y, width, height}, checked to lie fully inside the sheet and cloned, so
     * later changes to the caller's arrays have no effect.
     */
    private final int[][] boxes;
    /**
     * Pixel (x, y) is bit y * width + x, so each row is a contiguous block of width bits.
     */
    private final BitSet ink;

    public AnswerSheet(int width, int height, int[][] boxes) {
        // The caps keep width * height at most 16,777,216, well inside int range, and allow at
        // most four boxes, one bit each in selectedMask.
        if (width < 1 || width > 512 || height < 1 || height > 32768 || boxes.length < 1 || boxes.length > 4)
            throw new IllegalArgumentException("Invalid answer sheet size");
        this.width = width;
        this.height = height;
        this.boxes = new int[boxes.length][];
        for (int index = 0; index < boxes.length; index++) {
            int[] box = boxes[index];
            if (box.length != 4 || box[0] < 0
                || box[1] < 0
                || box[2] < 1
                || box[3] < 1
                || box[0] + box[2] > width
                || box[1] + box[3] > height)
                throw new IllegalArgumentException("Invalid answer box");
            this.boxes[index] = box.clone();
        }
        ink = new BitSet(width * height);
    }

    public int height() {
        return height;
    }

    public void line(int x0, int y0, int x1, int y1, boolean erase) {
        double dx = (double) x1 - x0;
        double dy = (double) y1 - y0;
        double[] range = { 0, 1 };
        // Parametric clipping: t in [0, 1] is narrowed against the left, right, top and bottom
        // edges in turn, and a segment wholly off the sheet draws nothing.
        if (!clip(-dx, x0, range)
            || !clip(dx, width - 1.0 - x0, range)
            || !clip(-dy, y0, range)
            || !clip(dy, height - 1.0 - y0, range))
            return;
        int startX = (int) Math.round(x0 + range[0] * dx);
        int startY = (int) Math.round(y0 + range[0] * dy);
        int endX = (int) Math.round(x0 + range[1] * dx);
        int endY = (int) Math.round(y0 + range[1] * dy);
        // There is one point per unit of the longer axis, so the line has no gaps: (0,0) to (4,2)
        // gives steps 4 and five stamped points.
        int steps = Math.max(Math.abs(endX - startX), Math.abs(endY - startY));
        for (int step = 0; step <= steps; step++) {
            double t = steps == 0 ? 0 : step / (double) steps;
            stamp((int) Math.round(startX + (endX - startX) * t), (int) Math.round(startY + (endY - startY) * t), erase);
        }
    }

    /**
     * p is the segment's movement towards an edge and q is how far inside that edge the start
     * lies. When p == 0 the segment is parallel, and it is kept only if already inside. For x0 =
     * -2 and dx = 4, the left edge gives clip(-4, -2): t = 0.5 raises range[0], so drawing starts
     * at x = 0.
     */
    private static boolean clip(double p, double q, double[] range) {
        if (p == 0) return q >= 0;
        double t = q / p;
        if (p < 0) {
            if (t > range[1]) return false;
            range[0] = Math.max(range[0], t);
        } else {
            if (t < range[0]) return false;
            range[1] = Math.min(range[1], t);
        }
        return true;
    }

    private void stamp(int x, int y, boolean erase) {
        // Erasing clears a 7x7 square centred on the point, clipped to the sheet; drawing sets a
        // single pixel.
        int radius = erase ? 3 : 0;
        for (int row = Math.max(0, y - radius); row <= Math.min(height - 1, y + radius); row++) {
            int first = Math.max(0, x - radius);
            int last = Math.min(width - 1, x + radius);
            if (first <= last) ink.set(row * width + first, row * width + last + 1, !erase);
        }
    }

    public int selectedMask() {
        int mask = 0;
        for (int index = 0; index < boxes.length; index++) {
            int[] box = boxes[index];
            scan: for (int y = box[1]; y < box[1] + box[3]; y++) {
                // The first set bit at or after the box's left edge on this row counts only if it
                // falls before the box's right edge. Any later bit belongs to a column past the
                // box or to a later row.
                int pixel = ink.nextSetBit(y * width + box[0]);
                if (pixel >= 0 && pixel < y * width + box[0] + box[2]) {
                    mask |= 1 << index;
                    break scan;
                }
            }
        }
        return mask;
    }

    public void drawInk(InkRun renderer) {
        for (int pixel = ink.nextSetBit(0); pixel >= 0;) {
            int y = pixel / width;
            int x = pixel % width;
            // A run stops at the first clear bit or at the end of the row, so it never wraps into
            // the next row.
            int end = Math.min(ink.nextClearBit(pixel), (y + 1) * width);
            renderer.draw(x, y, end - pixel);
            pixel = ink.nextSetBit(end);
        }
    }

    @FunctionalInterface
    public interface InkRun {

        void draw(int x, int y, int length);
    }
}
