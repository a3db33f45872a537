/*
 * Builds the dialog's views in code into one vertical LinearLayout. CircleDialog calls buildRoot
 * first, since every other step adds to root, then the content sections, one of the three button
 * layouts and finally regInputListener; getView returns the finished root. Views that can change
 * later (message, progress bar, list, text field, positive button) are kept in fields so that the
 * refresh methods and the input listener can reach them; each refresh does nothing when its
 * section was never built. Every button or list click dismisses the dialog before calling the
 * user's listener.
 */
package com.lanbevik.library.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevik.library.dialog.callback.params.ButtonParams;
import com.lanbevik.library.dialog.res.drawable.InputDrawable;

import java.util.Arrays;

/**
 * Builds the content of a {@link CircleDialog} from its builder's parameters, one section at a
 * time; a section without parameters is left out.
 */
class BuildViewImpl implements BuildView {
    private final Context context;
    private final CircleDialog.Builder params;
    private final CircleDialog dialog;
    private final float density;
    private LinearLayout root;
    private TextView textView;
    private ProgressBar progressBar;
    private ListView listView;
    private EditText editText;
    private TextView positiveView;

    BuildViewImpl(Context context, CircleDialog.Builder params, CircleDialog dialog) {
        this.context = context;
        this.params = params;
        this.dialog = dialog;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.75, dp(12) = (int)(33 + 0.5) = 33
     * and dp(1) = (int)(2.75 + 0.5) = 3.
     */
    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * Appends a centred, padded, full-width text row to the bottom of root, so the order of the
     * build calls decides the vertical order.
     */
    private TextView addText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addDivider(LinearLayout parent, boolean vertical) {
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        // Dividers are one pixel thick on every density; a vertical one spans the full height of
        // its row.
        parent.addView(line, vertical ? new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void buildRoot() {
        // A white background with rounded corners; CircleDialog makes the window background
        // transparent so that these corners show.
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
    }

    @Override
    public void buildTitle() {
        if (params.title != null) {
            // The title view is not kept, since no refresh method updates it.
            addText(params.title.text, params.title.textColor, params.title.textSize).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void buildText() {
        if (params.text != null) {
            textView = addText(params.text.text, params.text.textColor, params.text.textSize);
        }
    }

    @Override
    public void buildProgress() {
        if (params.progress != null) {
            // The horizontal style is given through the third constructor argument; a plain
            // ProgressBar would be a spinner. refreshProgress below applies the initial max and
            // progress.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(16), dp(8), dp(16), dp(16));
            root.addView(progressBar, lp);
            refreshProgress();
        }
    }

    @Override
    public void buildItems() {
        if (params.items != null) {
            listView = new ListView(context);
            // refreshItems checks listView, so it must run after the list view has been created.
            refreshItems();
            // Dismisses first, then forwards the click; an item with no listener still closes the
            // dialog.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (params.items.listener != null) {
                    params.items.listener.onItemClick(parent, view, position, id);
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void buildInput() {
        if (params.input != null) {
            editText = new EditText(context);
            editText.setHint(params.input.hintText);
            editText.setBackground(new InputDrawable(dp(1), params.input.strokeColor, params.input.backgroundColor));
            editText.setPadding(dp(8), dp(8), dp(8), dp(8));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(16), dp(8), dp(16), dp(16));
            root.addView(editText, lp);
        }
    }

    /**
     * Width 0 with a weight lets buttons share their row: two buttons of weight 1 each take half
     * of it; the height is fixed at 48 dp.
     */
    private TextView button(LinearLayout parent, ButtonParams button, float weight) {
        TextView view = new TextView(context);
        view.setText(button.text);
        view.setTextColor(button.textColor);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // The dialog is dismissed before the listener runs, so a listener cannot keep it open.
        view.setOnClickListener(v -> {
            dialog.dismiss();
            if (button.listener != null) {
                button.listener.onClick(v);
            }
        });
        parent.addView(view, new LinearLayout.LayoutParams(0, dp(48), weight));
        return view;
    }

    /**
     * Adds a horizontal divider and then an empty row below it; CircleDialog's choice of button
     * layout creates at most one such row per dialog.
     */
    private LinearLayout buttonRow() {
        addDivider(root, false);
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void buildSingleButton() {
        // Prefers the positive button when it has a label, otherwise the negative one; when
        // neither has a label no row is added.
        ButtonParams only = params.positive.text != null ? params.positive : params.negative;
        if (only.text != null) {
            TextView view = button(buttonRow(), only, 1);
            if (only == params.positive) {
                // Only a positive button is recorded, since regInputListener needs it and nothing
                // else.
                positiveView = view;
            }
        }
    }

    @Override
    public void buildMultipleButton() {
        // Negative on the left, a vertical divider, positive on the right; CircleDialog calls this
        // only when both have labels.
        LinearLayout row = buttonRow();
        button(row, params.negative, 1);
        addDivider(row, true);
        positiveView = button(row, params.positive, 1);
    }

    @Override
    public void buildItemsButton() {
        // A list dialog shows at most the negative button; the positive settings are not used
        // here.
        if (params.negative.text != null) {
            button(buttonRow(), params.negative, 1);
        }
    }

    @Override
    public void refreshText() {
        if (textView != null) {
            // Reads the builder's current text, so changing params.text.text and then calling this
            // updates the shown message.
            textView.setText(params.text.text);
        }
    }

    @Override
    public void refreshProgress() {
        if (progressBar != null) {
            progressBar.setMax(params.progress.max);
            progressBar.setProgress(params.progress.progress);
        }
    }

    @Override
    public void refreshItems() {
        if (listView != null) {
            // Builds a fresh adapter from the builder's current array each time, so replacing
            // items and refreshing shows the new list.
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList(params.items.items)));
        }
    }

    @Override
    public void regInputListener() {
        // All three parts must exist: the text field, a positive button and an input listener.
        // This replaces the click handler set by button(), so the positive button's own listener
        // is no longer called; the dialog is still dismissed, then the field's current text and
        // the clicked view are passed on.
        if (editText != null && positiveView != null && params.input.listener != null) {
            positiveView.setOnClickListener(v -> {
                dialog.dismiss();
                params.input.listener.onClick(editText.getText().toString(), v);
            });
        }
    }

    @Override
    public View getView() {
        return root;
    }
}
