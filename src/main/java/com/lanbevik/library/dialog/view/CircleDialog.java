/*
 * A DialogFragment whose content BuildViewImpl assembles in onCreateDialog from the Builder handed
 * over in show. The Builder starts with dialog, negative and positive settings always present,
 * while title, text, items, input and progress stay null until a setter or config call creates
 * them, and a null one is left out of the dialog. show gives the builder to a new fragment,
 * applies cancelable and adds it under the tag "CircleDialog". onStart then sizes the window as a
 * share of the screen width.
 */
package com.lanbevik.library.dialog.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.lanbevik.library.dialog.callback.ConfigButton;
import com.lanbevik.library.dialog.callback.ConfigDialog;
import com.lanbevik.library.dialog.callback.ConfigProgress;
import com.lanbevik.library.dialog.callback.params.ButtonParams;
import com.lanbevik.library.dialog.callback.params.DialogParams;
import com.lanbevik.library.dialog.callback.params.InputParams;
import com.lanbevik.library.dialog.callback.params.ItemsParams;
import com.lanbevik.library.dialog.callback.params.ProgressParams;
import com.lanbevik.library.dialog.callback.params.TextParams;
import com.lanbevik.library.dialog.callback.params.TitleParams;
import com.lanbevik.library.dialog.view.listener.OnInputClickListener;

/**
 * Rounded dialog with a title, a message, a list, a text field or a progress bar, and a negative
 * and a positive button. Built with {@link Builder}; each button or item closes it after calling
 * its listener.
 */
public class CircleDialog extends DialogFragment {
    /**
     * Held only in this field, not in fragment arguments or saved state, so an instance recreated
     * by the system has none.
     */
    private Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system without its builder: it closes instead of building.
        if (builder == null) {
            // Without a dialog to show, onCreateDialog, which reads the builder, is not reached;
            // the state-loss variant allows dismissing even after state has been saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be dropped before setContentView, or a title bar would sit above
        // the rounded content.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BuildView view = new BuildViewImpl(getActivity(), builder, this);
        // buildRoot must come first; the sections then stack top to bottom in call order: title,
        // text, progress, list, text field, buttons.
        view.buildRoot();
        view.buildTitle();
        view.buildText();
        view.buildProgress();
        view.buildItems();
        view.buildInput();
        // Example: setItems plus setPositive shows only the list and no positive button;
        // setNegative and setPositive without items give two buttons; anything else goes to the
        // single-button path.
        if (builder.items != null) {
            view.buildItemsButton();
        } else if (builder.negative.text != null && builder.positive.text != null) {
            view.buildMultipleButton();
        } else {
            view.buildSingleButton();
        }
        // Must follow the button step, because it needs the positive view that step records.
        view.regInputListener();
        dialog.setContentView(view.getView());
        // Only touching outside is set here; cancelable is applied to the fragment in
        // Builder.show.
        dialog.setCanceledOnTouchOutside(builder.dialog.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // Removes the default window background so only the rounded root is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.dialog.animStyle != 0) {
            window.setWindowAnimations(builder.dialog.animStyle);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated instance without a builder is already being dismissed, so sizing is skipped.
        if (builder == null) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px wide screen with width 0.8 the window is 864 px wide; its height
        // wraps the content.
        getDialog().getWindow().setLayout((int) (screenWidth * builder.dialog.width), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final FragmentActivity activity;
        final DialogParams dialog = new DialogParams();
        /**
         * Both buttons exist from the start with a null label, meaning hidden; negative starts
         * grey, positive with its own fixed colour.
         */
        final ButtonParams negative = new ButtonParams(Color.GRAY);
        final ButtonParams positive = new ButtonParams(0xFF007AFF);
        TitleParams title;
        TextParams text;
        ItemsParams items;
        InputParams input;
        ProgressParams progress;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /**
         * @param width share of the screen width, e.g. 0.8f
         */
        public Builder setWidth(float width) {
            dialog.width = width;
            return this;
        }

        public Builder setTitle(String text) {
            // title() creates the title settings on first use, so calling either title setter adds
            // a title to the dialog.
            title().text = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            title().textColor = color;
            return this;
        }

        private TitleParams title() {
            if (title == null) {
                title = new TitleParams();
            }
            return title;
        }

        public Builder setText(String text) {
            // Creating the text settings here is what adds a message section; a later call only
            // replaces the text.
            if (this.text == null) {
                this.text = new TextParams();
            }
            this.text.text = text;
            return this;
        }

        public Builder setItems(Object[] items, AdapterView.OnItemClickListener listener) {
            // Replaces any earlier list settings as a whole, including the listener.
            this.items = new ItemsParams();
            this.items.items = items;
            this.items.listener = listener;
            return this;
        }

        public Builder setInputHint(String hint) {
            input().hintText = hint;
            return this;
        }

        private InputParams input() {
            if (input == null) {
                input = new InputParams();
            }
            return input;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            // A null label leaves this button out again.
            negative.text = text;
            negative.listener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive.text = text;
            positive.listener = listener;
            return this;
        }

        /**
         * The positive button hands the text field's content to listener.
         */
        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            // Also creates the input settings, so this alone adds a text field even without
            // setInputHint; positive.listener keeps its old value but is bypassed once
            // regInputListener takes over the click.
            positive.text = text;
            input().listener = listener;
            return this;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialog);
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            // The callback can change any field of the negative button, for example its text
            // colour.
            configButton.onConfig(negative);
            return this;
        }

        public Builder configProgress(ConfigProgress configProgress) {
            // The first call creates the progress settings and so adds the bar; later calls change
            // the same object.
            if (progress == null) {
                progress = new ProgressParams();
            }
            configProgress.onConfig(progress);
            return this;
        }

        public CircleDialog show() {
            CircleDialog circleDialog = new CircleDialog();
            circleDialog.builder = this;
            // Set on the fragment, which passes it to its dialog, so back-key cancelling follows
            // this setting.
            circleDialog.setCancelable(dialog.cancelable);
            // The fragment is added through the activity's support fragment manager; the returned
            // instance keeps this builder, so its refresh state lives here.
            circleDialog.show(activity.getSupportFragmentManager(), "CircleDialog");
            return circleDialog;
        }
    }
}
