/*
 * Bottom-anchored input dialog for a comment or reply that holds text plus picked images and GIFs,
 * and reports them through CommentListener on send or on cancel. mediaBeans keeps every attached
 * item in display order and is split by type into picBeans and gifBeans. The adapter shows
 * mediaBeans, and the send button is enabled from the text and mediaBeans. show() hooks a one-shot
 * global layout listener, which then installs a layout-change listener that cancels the dialog
 * when the window returns to the screen bottom. cancel() saves the text so that showInput or
 * showSelectImg can restore it.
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.picker.PhotoPicker;
import com.hy.picker.PictureSelectorActivity;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.adapters.CommentImageAdapter;

import java.util.ArrayList;

/**
 * 评论/回复的输入Dialog
 */
public class ReplyContentDialog extends Dialog implements TextWatcher, DialogInterface.OnCancelListener, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.edt_dlg_reply)
    MsgEditText mEdtDlg;
    @BindView(R.id.rcy_img_dlg_reply)
    RecyclerView mRcyImgDlg;
    @BindView(R.id.tv_send_dlg_reply)
    TextView mTvSendDlg;
    /**
     * Every item here is also in exactly one of picBeans or gifBeans. Its index equals its
     * position in mAdapter, which deleteItem and the item click handler rely on when they remove
     * by position.
     */
    private ArrayList<PictureSelectorActivity.PicItem> mediaBeans = new ArrayList<>();
    private ArrayList<PictureSelectorActivity.PicItem> picBeans = new ArrayList<>();
    private ArrayList<PictureSelectorActivity.PicItem> gifBeans = new ArrayList<>();
    /**
     * Editable captured in cancel() and written back by showInput and showSelectImg, so unsent
     * text survives closing the dialog; it is null until the first cancel.
     */
    private Editable mText;
    private CommentListener mCommentListener;
    private CommentImageAdapter mAdapter = new CommentImageAdapter();
    /**
     * Becomes true once the decor view's bottom edge has been off the screen bottom since this
     * show; onLayoutChange cancels when the edge moves back.
     */
    private boolean isShown = false;

    public ReplyContentDialog(@NonNull Context context, CommentListener commentListener) {
        // commentListener is called without a null check on both send and cancel, so it must not
        // be null.
        super(context, R.style.CommentContentDialog);
        mCommentListener = commentListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reply_content);
        // Binding has to come before the listener setup below, because those lines use the bound
        // views.
        ButterKnife.bind(this);
        setSize();
        mEdtDlg.addTextChangedListener(this);
        // Clicks with type 1 are ignored. Any other type removes the item at that position from
        // the adapter, from mediaBeans and from its typed list, hides the strip when nothing is
        // left, and re-evaluates send.
        mAdapter.setOnItemClickListener((position, type) -> {
            if (1 != type) {
                mAdapter.deleteItem(position);
                PictureSelectorActivity.PicItem remove = mediaBeans.remove(position);
                if (remove.isGif()) {
                    gifBeans.remove(remove);
                } else {
                    picBeans.remove(remove);
                }
                if (mediaBeans.size() == 0) {
                    mRcyImgDlg.setVisibility(View.GONE);
                }
                // Send stays enabled unless both the text and the media are empty; for example,
                // empty text with one image left keeps it enabled.
                mTvSendDlg.setEnabled(!(TextUtils.isEmpty(mEdtDlg.getText()) && mediaBeans.isEmpty()));
            }

        });
        mRcyImgDlg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyImgDlg.setAdapter(mAdapter);
        // Cancelling routes through onCancel below, which hands the current draft to
        // onDialogCancel.
        setOnCancelListener(this);
    }

    /**
     * Clears all attachments and empties the saved draft Editable if one was captured.
     */
    public void reset() {
        mAdapter.clear();
        mediaBeans.clear();
        picBeans.clear();
        gifBeans.clear();
        if (mText != null) {
            mText.clear();
        }
    }

    /**
     * show() runs first so that onCreate has bound the views before setText and the picker use
     * them.
     */
    public void showSelectImg(boolean isGif) {
        show();
        mEdtDlg.setText(mText);
        addPhoto(isGif);
    }

    public void showInput() {
        show();
        mEdtDlg.setText(mText);
        // The input method is requested in a posted callback, after show() has attached the
        // window, rather than inline.
        AppTool.postDelay(() -> {
            AppTool.showInputMethod(getContext(), mEdtDlg);
        }, 5);
    }

    /**
     * Unlike showInput, this discards the draft and the attachments and starts the text with only
     * the @ span, so onTextChanged keeps send disabled until more is typed.
     */
    public void showAtUser(String atUser) {
        show();
        AppTool.postDelay(() -> {
            setEmpty();
            mEdtDlg.addAtSpan(atUser, "");
            AppTool.showInputMethod(getContext(), mEdtDlg);
        }, 5);
    }

    @Override
    public void cancel() {
        // The draft is saved before closing, so a later showInput or showSelectImg can restore it.
        mText = mEdtDlg.getText();
        isShown = false;
        AppTool.hideKeyboard(mEdtDlg);
        Window window = getWindow();
        if (window != null) {
            // Dropping the listener stops later layout passes from calling cancel() on a closed
            // dialog; show() re-adds it through onGlobalLayout.
            window.getDecorView().removeOnLayoutChangeListener(this);
        }
        // super.cancel() also notifies the OnCancelListener set in onCreate, i.e. onCancel below.
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Global layout fires once the window has been laid out; onGlobalLayout then swaps to
            // a layout-change listener.
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setEmpty() {
        mEdtDlg.setText("");
        mediaBeans.clear();
        picBeans.clear();
        gifBeans.clear();
        mAdapter.clear();
    }

    /**
     * Public counterpart of the click-to-delete path. Here send is re-evaluated only when the last
     * attachment goes, and then from text presence alone.
     */
    public void deleteItem(int position) {
        mAdapter.deleteItem(position);
        PictureSelectorActivity.PicItem remove = mediaBeans.remove(position);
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
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            // ADJUST_PAN shifts the window instead of resizing it when the input method shows,
            // which is the movement onLayoutChange watches for.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setAttributes(params);
        }
    }

    @OnClick({R.id.iv_img_dlg_reply, R.id.tv_send_dlg_reply, R.id.iv_gif_dlg_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img_dlg_reply:
                addPhoto(false);
                break;
            case R.id.tv_send_dlg_reply:
                String content = mEdtDlg.getText().toString();
                // cancel() runs right after onSend and triggers onCancel, so the listener also
                // receives onDialogCancel with the same content.
                mCommentListener.onSend(content, mediaBeans, mEdtDlg.getAtUser());
                cancel();
                break;
            case R.id.iv_gif_dlg_reply:
                addPhoto(true);
                break;
            default:
                break;
        }
    }

    /**
     * Images and GIFs are picked in separate sessions, each preselected with its own held list, so
     * the callback reconciles only that kind.
     */
    private void addPhoto(boolean isGif) {
        // At most 9 per pick. Held items the user unpicked are dropped; returned items already
        // held (by contains) are skipped.
        new PhotoPicker().select((isGif ? gifBeans : picBeans)).max(9).gifOnly(isGif).gif(isGif).start(picItems -> {
            ArrayList<PictureSelectorActivity.PicItem> held = isGif ? gifBeans : picBeans;
            // Iterates over a copy so that held can shrink during the loop. Example: held {A,B}
            // and returned {B,C} remove A from held and from mediaBeans, keep B where it was, and
            // append C at the end.
            for (PictureSelectorActivity.PicItem item : new ArrayList<>(held)) {
                if (!picItems.contains(item)) {
                    held.remove(item);
                    mediaBeans.remove(item);
                }
            }
            if (isGif) {
                for (PictureSelectorActivity.PicItem picItem : picItems) {
                    if (gifBeans.contains(picItem)) {
                        continue;
                    }
                    gifBeans.add(picItem);
                    mediaBeans.add(picItem);
                }
            } else {
                for (PictureSelectorActivity.PicItem picItem : picItems) {
                    if (picBeans.contains(picItem)) {
                        continue;
                    }
                    picBeans.add(picItem);
                    mediaBeans.add(picItem);
                }
            }
            mRcyImgDlg.setVisibility(View.VISIBLE);
            mAdapter.reset(mediaBeans);
            // Send is enabled if there is text or at least one attachment.
            mTvSendDlg.setEnabled(!TextUtils.isEmpty(mEdtDlg.getText()) || !mediaBeans.isEmpty());
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For non-empty text, send is disabled only when the text equals the at-user string
        // exactly. For empty text, send is enabled only if attachments exist.
        if (!TextUtils.isEmpty(s)) {
            //当只有@某人时，Dialog不能点击发送按钮
            String str = s.toString();
            String atUser = mEdtDlg.getAtUser();
            if (str.equals(atUser)) {
                mTvSendDlg.setEnabled(false);
            } else {
                mTvSendDlg.setEnabled(true);
            }
        } else {
            if (!mediaBeans.isEmpty()) {
                mTvSendDlg.setEnabled(true);
            } else {
                mTvSendDlg.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The draft is reported as text, the live attachment list and the @ user, while the dialog
        // still holds them.
        AppTool.hideKeyboard(mEdtDlg);
        String content = mEdtDlg.getText().toString();
        mCommentListener.onDialogCancel(content, mediaBeans, mEdtDlg.getAtUser());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int[] location = new int[2];
        window.getDecorView().getLocationOnScreen(location);
        if (isShown) {
            if (location[1] + bottom == JokeApp.getScreenHeight()) {
                // Cleared before cancel, so this branch fires only once per shown state.
                isShown = false;
                this.cancel();
            }
        } else {
            isShown = location[1] + bottom != JokeApp.getScreenHeight();
        }
    }

    @Override
    public void onGlobalLayout() {
        Window window = getWindow();
        if (window != null) {
            // Registering here rather than in show() means only layout changes after the first
            // full layout are seen. Removing itself makes this run once per show.
            window.getDecorView().addOnLayoutChangeListener(this);
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Both callbacks receive the dialog's own mediaBeans list, which reset and setEmpty later
     * clear, rather than a separate list.
     */
    public interface CommentListener {

        //取消
        void onDialogCancel(String content, ArrayList<PictureSelectorActivity.PicItem> imgs, String at);

        //发送
        void onSend(String content, ArrayList<PictureSelectorActivity.PicItem> imgs, String at);
    }
}
