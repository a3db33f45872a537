/*
 * Default text, colour, size, travel distance, duration and alpha-range constants; the Y travel
 * ends at DISTANCE, 60.
 */
package com.lanbevik.common.view;

import android.graphics.Color;

public interface IGoodView {
    int TEXT_SIZE = 16;
    int TEXT_COLOR = Color.BLACK;
    String TEXT = "";
    int DISTANCE = 60;
    int DURATION = 800;
    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = DISTANCE;
}
