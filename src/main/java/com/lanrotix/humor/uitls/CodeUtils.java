/*
 * Encodes text as a QR code with ZXing and turns the module matrix into a black-and-white bitmap.
 * If a logo is given, it is overlaid in the center.
 */
package com.lanrotix.humor.uitls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class CodeUtils {

    /**
     * A w by h QR code of text, with logo (if any) drawn in its middle; null when text cannot be
     * encoded.
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error-correction level, H, lets the code still scan with its centre covered
        // by the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Uses a quiet zone of one module, narrower than ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major ARGB array: pixel (x, y) sits at y * w + x, so with w=200, (5, 2) is at 405.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap created from a pixel array is immutable, so Canvas needs a mutable copy.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo takes a fifth of the shorter side, centred. With w=h=500 that is a 100 px
            // square from (200,200) to (300,300).
            int size = Math.min(w, h) / 5;
            new Canvas(result).drawBitmap(logo, null, new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2), null);
            return result;
        }
        return bitmap;
    }
}
