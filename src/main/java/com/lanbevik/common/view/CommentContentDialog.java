/*
 * Bottom-anchored, full-width dialog for writing a comment with optional pictures or gifs, which
 * hands the draft to a CommentListener on send and on cancel. mediaBeans holds every picked item
 * in display order and feeds the adapter, while picBeans and gifBeans split the same items by kind
 * so each picker call can preselect its own kind. Every add or remove touches mediaBeans and one
 * kind list together. Send stays enabled while there is text or at least one item. Closing the
 * keyboard closes the dialog: show arms a one-shot global layout listener, which attaches a layout
 * change listener that cancels once the window settles back at the screen bottom.
 */
package com.lanbevik.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.picker.PhotoPicker;
import com.hy.picker.PictureSelectorActivity.PicItem;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.adapters.CommentImageAdapter;

import java.util.ArrayList;

public class CommentContentDialog extends Dialog implements TextWatcher, DialogInterface.OnCancelListener, View.OnLayoutChangeListener, OnGlobalLayoutListener {

    @BindView(R.id.edt_dlg)
    EditText mEdtDlg;
    @BindView(R.id.rcy_img_dlg)
    RecyclerView mRcyImgDlg;
    @BindView(R.id.tv_send_dlg)
    TextView mTvSendDlg;

    private ArrayList<PicItem> mediaBeans = new ArrayList<>();
    private ArrayList<PicItem> picBeans = new ArrayList<>();
    private ArrayList<PicItem> gifBeans = new ArrayList<>();
    private CommentImageAdapter mAdapter = new CommentImageAdapter();
    /**
     * True while the keyboard has panned the window above the screen bottom; onLayoutChange
     * cancels only after this flag has been set and the window has returned.
     */
    private boolean isShown = false;
    private CommentListener mCommentListener;

    public CommentContentDialog(@NonNull Context context, CommentListener commentListener) {
        super(context, R.style.CommentContentDialog);
        mCommentListener = commentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_content);
        ButterKnife.bind(this);
        setSize();

        mEdtDlg.addTextChangedListener(this);
        mAdapter.setOnItemClickListener((position, type) -> {
            // type 1 is the "add" item, every other item is a picked image
            if (1 != type) {
                mAdapter.deleteItem(position);
                // Removing by index keeps the adapter and mediaBeans aligned, since the adapter
                // shows mediaBeans in the same order.
                PicItem remove = mediaBeans.remove(position);
                if (remove.isGif()) {
                    gifBeans.remove(remove);
                } else {
                    picBeans.remove(remove);
                }
                if (mediaBeans.size() == 0) {
                    mRcyImgDlg.setVisibility(View.GONE);
                }

                // Recomputed after each removal so send turns off once both the text and the items
                // are gone.
                mTvSendDlg.setEnabled(!TextUtils.isEmpty(mEdtDlg.getText()) || !mediaBeans.isEmpty());
            }
        });
        mRcyImgDlg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyImgDlg.setAdapter(mAdapter);
        // Routes every cancel, including the one after send and a back press, to onCancel, which
        // reports the draft.
        this.setOnCancelListener(this);
    }

    /**
     * The text is cleared last, so the text watcher fires with the lists already empty and
     * disables send.
     */
    public void reset() {
        mAdapter.clear();
        mediaBeans.clear();
        picBeans.clear();
        gifBeans.clear();
        mEdtDlg.setText("");
    }

    public void showSelectImg(boolean isGif) {
        show();
        addPhoto(isGif);
    }

    public void showInput() {
        show();
        // The keyboard is requested through a 5 ms delayed post after show has run, not in the
        // same call.
        AppTool.postDelay(() -> AppTool.showInputMethod(getContext(), mEdtDlg), 5L);
    }

    public void setEmpty() {
        mEdtDlg.setText("");
        mediaBeans.clear();
        picBeans.clear();
        gifBeans.clear();
        mAdapter.clear();
    }

    /**
     * Unlike the click handler, this refreshes send only when the last item goes; while items
     * remain, the button stays enabled anyway.
     */
    public void deleteItem(int position) {
        mAdapter.deleteItem(position);
        PicItem remove = mediaBeans.remove(position);
        if (remove.isGif()) {
            gifBeans.remove(remove);
        } else {
            picBeans.remove(remove);
        }
        if (mediaBeans.isEmpty()) {
            mRcyImgDlg.setVisibility(View.GONE);
            mTvSendDlg.setEnabled(!TextUtils.isEmpty(mEdtDlg.getText()));
        }
    }

    private void setSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            // ADJUST_PAN makes the keyboard shift the window up instead of resizing it, and that
            // shift is what onLayoutChange measures.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setAttributes(params);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int[] position = new int[2];
        window.getDecorView().getLocationOnScreen(position);

        // the dialog reaching the screen bottom again means the keyboard was closed
        if (isShown) {
            // Top plus bottom equals the screen height only when the window rests on the screen
            // bottom. With a 1920 px screen and a 420 px window, top 1500 gives 1920; a keyboard
            // panning it to 900 gives 1320 and sets isShown; a return to 1500 then cancels.
            if (position[1] + bottom == JokeApp.getScreenHeight()) {
                isShown = false;
                cancel();
            }
        } else {
            isShown = position[1] + bottom != JokeApp.getScreenHeight();
        }
    }

    @OnClick({R.id.iv_gif_dlg, R.id.iv_img_dlg, R.id.tv_send_dlg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gif_dlg:
                addPhoto(true);
                break;
            case R.id.iv_img_dlg:
                addPhoto(false);
                break;
            case R.id.tv_send_dlg:
                String content = mEdtDlg.getText().toString();
                // cancel also fires onCancel, so right after onSend the listener gets
                // onDialogCancel with the same content and items.
                mCommentListener.onSend(content, mediaBeans);
                cancel();
                break;
            default:
                break;
        }
    }

    private void addPhoto(boolean isGif) {
        // The picker returns the full new selection for one kind, preselected from that kind's
        // list, with a limit of 9 passed for that kind.
        new PhotoPicker()
                .select(isGif ? gifBeans : picBeans)
                .max(9)
                .gifOnly(isGif)
                .gif(isGif)
                .start(items -> {
                    ArrayList<PicItem> held = isGif ? gifBeans : picBeans;
                    // Iterates over a copy so held can change inside the loop; items deselected in
                    // the picker leave both held and mediaBeans.
                    for (PicItem item : new ArrayList<>(held)) {
                        if (!items.contains(item)) {
                            held.remove(item);
                            mediaBeans.remove(item);
                        }
                    }
                    // New items are appended after the kept ones, so the order already in
                    // mediaBeans is preserved. With pictures [A,B], media [A,G,B] and a result of
                    // [B,C], A is dropped and C is added, giving pictures [B,C] and media [G,B,C].
                    if (isGif) {
                        for (PicItem item : items) {
                            if (!gifBeans.contains(item)) {
                                gifBeans.add(item);
                                mediaBeans.add(item);
                            }
                        }
                    } else {
                        for (PicItem item : items) {
                            if (!picBeans.contains(item)) {
                                picBeans.add(item);
                                mediaBeans.add(item);
                            }
                        }
                    }
                    mRcyImgDlg.setVisibility(View.VISIBLE);
                    // Reloads the adapter with the whole mediaBeans list so its positions match
                    // the indexes used when deleting.
                    mAdapter.reset(mediaBeans);
                    mTvSendDlg.setEnabled(!TextUtils.isEmpty(mEdtDlg.getText()) || !mediaBeans.isEmpty());
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTvSendDlg.setEnabled(!TextUtils.isEmpty(s) || !mediaBeans.isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void cancel() {
        // Clearing the flag and detaching the layout listener stops layout changes from reaching
        // onLayoutChange after closing, and the next show starts from a clean flag.
        isShown = false;
        AppTool.hideKeyboard(mEdtDlg);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().removeOnLayoutChangeListener(this);
        }
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The layout change listener is attached from onGlobalLayout, after the shown window
            // has been laid out, instead of here.
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String content = mEdtDlg.getText().toString();
        mCommentListener.onDialogCancel(content, mediaBeans);
    }

    @Override
    public void onGlobalLayout() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().addOnLayoutChangeListener(this);
            // Removed right away so the layout change listener is added once per show.
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public interface CommentListener {
        void onSend(String comment, ArrayList<PicItem> images);

        void onDialogCancel(String comment, ArrayList<PicItem> images);
    }
}
