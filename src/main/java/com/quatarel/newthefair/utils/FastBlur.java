package com.quatarel.newthefair.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with three rounds of a box blur of the given radius (close to a Gaussian blur).
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true to blur sentBitmap itself (it must be mutable), false to blur a
     *                         copy
     * @return the blurred bitmap, or null for a radius below 1
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size buffers are needed. For example, a 1000 by 1000 bitmap takes about 8 MB of
        // int arrays.
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each round blurs the rows into tmp, then the columns back into pix, so after three
        // rounds the result is in pix.
        for (int round = 0; round < 3; round++) {
            boxBlur(pix, tmp, w, h, radius, 1, w);
            // Columns reuse the row routine: lines of length h, w of them, with pixels w apart and
            // neighbouring columns 1 apart.
            boxBlur(tmp, pix, h, w, radius, w, 1);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction. Lines are
     * `lines` long; step is the distance between pixels of a line, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // The window starts centred on pixel 0. Positions outside the line repeat the edge
                // pixel.
                int c = in[base + Math.min(Math.max(i, 0), length - 1) * step];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int x = 0; x < length; x++) {
                // Integer division truncates. For example, radius 2 averages 5 pixels.
                out[base + x * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one pixel: the oldest pixel leaves and the next enters, both
                // clamped to the line's ends.
                int cOut = in[base + Math.max(x - radius, 0) * step];
                int cIn = in[base + Math.min(x + radius + 1, length - 1) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }
}
