/*
 * Runs a post composer where the user writes text, picks a topic and attaches either up to nine
 * pictures or one video, then publishes. Pictures and video exclude each other: switching kind
 * asks first and clears the other choice. Publish reads the shared state: mediaBeans and imgs for
 * pictures, thumbnailSmallPath for the video, and subjectId and subjectName for the topic. Picture
 * and video posts are handed to UploadService, and the screen closes at once. Text-only posts are
 * sent here as one AES-encrypted form parameter, and the screen closes when the reply code is 0.
 * The publish button is disabled while a post is sent and is re-enabled on the validation and
 * request failure paths.
 */
package com.lanbevik.mvp.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hy.picker.PhotoPicker;
import com.hy.picker.PictureSelectorActivity;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.service.UploadService;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.FileUtils;
import com.lanbevik.common.utils.OssUploadManager;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.humor.R;
import com.lanbevik.library.dialog.callback.ConfigProgress;
import com.lanbevik.library.dialog.callback.params.ProgressParams;
import com.lanbevik.library.dialog.view.CircleDialog;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.Logger;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.BGAProgressBar;
import com.lanbevik.library.view.SquareLayout;
import com.lanbevik.mvp.adapters.AddAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher so that each edit updates the remaining-character counter and the
 * topic label.
 */
public class AddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.add_edit)
    EditText addEdit;
    @BindView(R.id.add_recycler)
    RecyclerView addRecycler;
    @BindView(R.id.add_choice)
    TextView addChoice;
    @BindView(R.id.add_picture)
    RadioButton addPicture;
    @BindView(R.id.add_video)
    RadioButton addVideo;
    @BindView(R.id.add_publish)
    TextView addPublish;
    @BindView(R.id.add_tvnum)
    TextView addTvnum;
    @BindView(R.id.add_progress)
    BGAProgressBar addProgress;
    @BindView(R.id.add_back)
    ImageView addBack;
    private AddAdapter addAdapter = new AddAdapter();
    /**
     * Picker items in grid order; package-visible because ImagePostCallback clears it on success.
     */
    ArrayList<PictureSelectorActivity.PicItem> mediaBeans = new ArrayList<>();
    /**
     * 0 means no numeric topic id, and the topic name is then sent in subject_id instead.
     */
    private int subjectId;
    /**
     * URIs of mediaBeans at the same indexes, rebuilt by addPhoto and trimmed in step by the
     * delete handler.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private String subjectName;
    /**
     * Path of the chosen video; a non-empty value is what marks the composer as being in video
     * mode.
     */
    String thumbnailSmallPath;
    @BindView(R.id.video_delete)
    ImageView videoDelete;
    @BindView(R.id.add_video_img)
    ImageView addVideoImg;
    @BindView(R.id.add_playImg)
    ImageView addPlayImg;
    @BindView(R.id.add_isAnonymous)
    CheckBox addIsAnonymous;
    @BindView(R.id.video_relative)
    SquareLayout videoRelative;

    @Override
    protected int layout() {
        return R.layout.activity_add;
    }

    @Override
    protected void initView() {

        AppTool.processMIUI(this, true);

        addEdit.addTextChangedListener(this);

        // Three columns with 5dp white gaps between cells.
        addRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        addRecycler.addItemDecoration(new DefaultItemDecoration(0xffffffff, SizeUtils.dp2px(this, 5), SizeUtils.dp2px(this, 5)));

        addRecycler.setAdapter(addAdapter);

        // Type 2 is the add tile and opens the picker; type 1 is ignored; any other type deletes
        // the picture at that position.
        addAdapter.setOnItemClickListener((position, type) -> {
            if (2 == type) {
                addPhoto();
            } else if (1 != type) {
                // Removing the same index from the adapter, mediaBeans and imgs keeps them
                // aligned. For example, deleting position 1 of three shifts the old item 2 to
                // index 1 in all three lists.
                addAdapter.deleteItem(position);
                mediaBeans.remove(position);
                // The bounds check covers the case where imgs holds fewer entries than mediaBeans.
                if (position < imgs.size())
                    imgs.remove(position);
                // The grid is hidden once the last picture is gone.
                if (mediaBeans.size() == 0)
                    addRecycler.setVisibility(View.GONE);
            }
        });
        // contentUpLoad shows this dialog, so initView must run before any text-only publish.
        dialogLoding = new DialogLoding(this);
    }
    private DialogLoding dialogLoding;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit animation for a slide to the bottom.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    @OnClick({R.id.add_video, R.id.video_delete, R.id.add_picture, R.id.add_choice, R.id.add_publish, R.id.add_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_back:
                onBackPressed();
                break;
            case R.id.add_choice:
                // Request code 666 is the one that onActivityResult reads to store the chosen
                // topic.
                toActivityForResult(SearchActivity.class, null, 666);
                break;
            case R.id.add_video:
                // Switching to video while pictures are selected asks first. Confirming empties
                // both lists and the adapter before the video picker opens; cancelling keeps the
                // pictures.
                if (!this.mediaBeans.isEmpty()) {
                    new CircleDialog.Builder(AddActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setText("切换为发表视频，\n已选择图片将从编辑器清除")
                            .setWidth(0.8f)
                            .setNegative("取消", null)
                            .setPositive("确定", v1 -> {
                                mediaBeans.clear();
                                imgs.clear();
                                addAdapter.reset(mediaBeans);
                                addRecycler.setVisibility(View.GONE);
                                openVideo();
                            })
                            .show();
                } else {
                    openVideo();
                }
                break;
            case R.id.add_picture:
                // Switching to pictures while a video is selected asks first; confirming drops the
                // video and hides its preview.
                if (!TextUtils.isEmpty(thumbnailSmallPath)) {
                    new CircleDialog.Builder(AddActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setText("切换为发表图片，\n已选择视频将从编辑器清除")
                            .setWidth(0.8f)
                            .setNegative("取消", null)
                            .setPositive("确定", v1 -> {
                                thumbnailSmallPath = null;
                                videoRelative.setVisibility(View.GONE);
                                addPhoto();
                            })
                            .show();
                } else {
                    addPhoto();
                }
                break;
            case R.id.video_delete:
                // Removing the video clears its path, so a later publish falls through to the
                // text-only branch.
                addPublish.setEnabled(true);
                videoRelative.setVisibility(View.GONE);
                thumbnailSmallPath = null;
                break;
            case R.id.add_publish:
                boolean isAnonymous = addIsAnonymous.isChecked();
                // A checked anonymous box sends is_public = 1; an unchecked one sends 0.
                int is_public = isAnonymous ? 1 : 0;
                // A topic is required before any kind of post is attempted.
                if (TextUtils.isEmpty(subjectName)) {
                    ToastWrapper.show("请选择话题", new Object[0]);
                } else {
                    // This emoji-parsed text is used only for the text-only check and request.
                    // Picture and video uploads get the raw trimmed text.
                    String s = EmojiParser.parseEmoji(addEdit.getText().toString().trim());
                    // Disabling the button blocks a second tap. Every early return below
                    // re-enables it.
                    addPublish.setEnabled(false);
                    if (!this.mediaBeans.isEmpty()) {//图片
                        for (int i = 0; i < imgs.size(); i++) {
                            // The limit is 1024 * 1024 * 30 = 31,457,280 bytes. The first
                            // oversized picture aborts the whole publish.
                            if (FileUtils.getFileOrFilesSize(imgs.get(i)) > 1024 * 1024 * 30) {
                                Toast.makeText(this, "图片不许超过30M，请重新选择", Toast.LENGTH_LONG).show();
                                addPublish.setEnabled(true);
                                return;
                            }
                        }
                        // The topic id is passed as a string. The screen finishes right away and
                        // the service carries the upload on without it.
                        UploadService.startUploadImage(this, addEdit.getText().toString().trim(), imgs, subjectId+"", subjectName, is_public);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(thumbnailSmallPath)) {//视频
                            if (FileUtils.getFileOrFilesSize(thumbnailSmallPath) > 1024 * 1024 * 30) {
                                Toast.makeText(AddActivity.this, "视频不能超过30MB，请重新选择", Toast.LENGTH_LONG).show();
                                addPublish.setEnabled(true);
                                return;
                            }
                            // The cover is the frame at the retriever's default time. A null frame
                            // aborts the publish.
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(thumbnailSmallPath);
                            Bitmap thumbnailMin = mmr.getFrameAtTime();
                            try {
                                mmr.release();
                            } catch (IOException e) { // release() declares IOException on newer SDKs
                                e.printStackTrace();
                            }
                            if (thumbnailMin == null) {
                                Toast.makeText(AddActivity.this, "视频封面获取失败，请重新选择", Toast.LENGTH_LONG).show();
                                addPublish.setEnabled(true);
                                return;
                            }
                            // The frame is stored as a JPEG in the cache folder, and its path
                            // becomes the cover sent with the video.
                            video_img = saveBitmap(AddActivity.this, thumbnailMin);
                            UploadService.startUploadVideo(AddActivity.this, thumbnailSmallPath, video_img, addEdit.getText().toString().trim(), subjectId+"",subjectName, is_public);
                            finish();
                        } else if (!TextUtils.isEmpty(s)) {//纯文本
                            contentUpLoad(s, is_public, subjectId);
                        } else {
                            addPublish.setEnabled(true);
                            ToastWrapper.show("帖子不能为空！", new Object[0]);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cover path from the most recent video publish.
     */
    String video_img;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. For 666, a null intent is ignored, and the extras
        // supply the topic id and name, which are then shown as #name#.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666:
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    subjectId = extras.getInt("subjectId");
                    subjectName = extras.getString("subjectName");
                    addChoice.setText("#"+subjectName+"#");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts a type 3, text-only entry. The host comes from the Hawk key up_ip, with a built-in
     * default host used when that key is empty; the port is 8089 in both cases.
     */
    private void contentUpLoad(String s, int is_public, int subjectId) {
        dialogLoding.show();
        String url = "";
        if ("".equals(Hawk.get("up_ip", ""))) {
            url = "http://up.example:8089/api/Post/video";
        } else {
            url = "http://" + Hawk.get("up_ip", "") + ":8089" + "/api/Post/video";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", CacheUserUtils.getId());
            jsonObject.put("type", 3);
            jsonObject.put("content", s);
            jsonObject.put("is_public", is_public);
            // A non-zero id is sent as a number; otherwise the topic name string goes in the same
            // key.
            if (subjectId != 0) {
                jsonObject.put("subject_id", subjectId);
            } else {
                jsonObject.put("subject_id", subjectName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("url", url + "   " + jsonObject.toString());
        // The whole JSON is encrypted and sent as the single form parameter data, with 60-second
        // connect, read and write timeouts.
        String user_data = AesUtils.encrypt(jsonObject.toString());
        Log.d("user_data", user_data);
        OkHttpUtils.post().addParams("data", user_data).getParams().url(url).build().connTimeOut(60000).readTimeOut(60000).writeTimeOut(60000).execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                // The loading dialog closes as soon as the request starts.
                dialogLoding.dismiss();
                CircleDialog.Builder builder = new CircleDialog.Builder(AddActivity.this)
                        .setCanceledOnTouchOutside(true)
                        .configProgress(new ConfigProgress() {
                            @Override
                            public void onConfig(ProgressParams params) {

                            }
                        });
            }

            @Override
            public void onAfter(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the user sees the exception message and can tap publish
                // again.
                dialogLoding.dismiss();
                addPublish.setEnabled(true);
                Toast.makeText(AddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dialogLoding.dismiss();
                try {
                    // The reply is decrypted before parsing. Code 0 means success and closes the
                    // screen; any other code shows the server's message and re-enables publish.
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                    Log.d("jsonObject", AesUtils.decrypt(response));
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(AddActivity.this, "发布成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        addPublish.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and reported, and the screen stays open.
                    e.printStackTrace();
                    Toast.makeText(AddActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                    addPublish.setEnabled(true);
                }
            }

        });
    }

    /**
     * Opens the picker in video mode and takes the first returned item. The picture grid is hidden
     * and the preview shows the video's first frame.
     */
    private void openVideo() {
        new PhotoPicker()
                .video()
                .start(picItems -> {
                    addRecycler.setVisibility(View.GONE);
                    videoRelative.setVisibility(View.VISIBLE);
                    thumbnailSmallPath= picItems.get(0).getUri();
                    Bitmap thumbnailSmall = getVideoSmallThumbnail(thumbnailSmallPath);
                    addVideoImg.setImageBitmap(thumbnailSmall);
                });
    }
    @Override
    public void onSucceed(int requestCode) {

    }

    /**
     * Uploads the video file through OssUploadManager with type 3, then posts a type 2 entry with
     * the first uploaded URL and the cover URL. Any failed path re-enables publish and stops
     * before the post.
     */
    private void uploadVideo(String thumbnailSmallPath, int is_public, int subjectId) {
        AddActivity activity = this;
        OssUploadManager.getInstance().type(3).listener(new OssUploadManager.OnUploadListener() {
            @Override
            public void onProgress(int position, int progress) {

            }

            @Override
            public void onSuccess(int position) {

            }

            @Override
            public void onFailure(int position) {

            }
        }).onResult((upload_urls, video_img, failedPaths) -> {
            if (failedPaths.size() > 0) {
                if (activity.addProgress != null)
                    activity.addPublish.setEnabled(true);
                return;
            }
            String content = addEdit.getText().toString().trim();
            SimpleRequest simpleRequest = new SimpleRequest().add("user_id", CacheUserUtils.getId())
                    .add("type", 2).add("is_public", is_public).add("subject_id", subjectId)
                    .add("video", upload_urls.get(0)).add("video_img", video_img).add("content", content);
            if (subjectId != 0) {
                simpleRequest.add("subject_id", subjectId);
            } else {
                simpleRequest.add("subject_id", subjectName);
            }
            JokeClient.getInstance().postAsync("/api/Post/video", simpleRequest.json()
                    , new VideoPostCallback(activity));
        }).file(thumbnailSmallPath).start(this);
    }


    /**
     * Queues every selected picture URI on one OssUploadManager with type 2, then posts a type 1
     * entry with all uploaded URLs. Any failed path re-enables publish and skips the post.
     */
    private void uploadImage(String content, int is_public, int subjectId) {
        AddActivity activity = this;
        OssUploadManager manager = OssUploadManager.getInstance().type(2).listener(new OssUploadManager.OnUploadListener() {
            @Override
            public void onProgress(int position, int progress) {
                Logger.d("position.....   "+position+"\n"+position);
            }

            @Override
            public void onSuccess(int position) {
                Logger.d("position.....2   "+position);
            }

            @Override
            public void onFailure(int position) {

            }
        }).onResult((upload_urls, video_img, failedPaths) -> {
            if (failedPaths.size() > 0) {
                if (activity.addProgress != null)
                    activity.addPublish.setEnabled(true);
                return;
            }

            SimpleRequest request = new SimpleRequest().add("user_id", CacheUserUtils.getId())
                    .add("type", 1).add("is_public", is_public)
                    .add("image", upload_urls).add("content", content);
            if (subjectId != 0) {
                request.add("subject_id", subjectId);
            } else {
                request.add("subject_id", subjectName);
            }
            JokeClient.getInstance().postAsync("/api/Post/video", request.json()
                    , new ImagePostCallback(activity));
        });

        for (PictureSelectorActivity.PicItem datum : mediaBeans) {
            manager.file(datum.getUri());
        }

        manager.start(this);
    }

    /**
     * Builds the Luban/image folder under the external cache directory. The mkdirs result is
     * ignored, and the same path is returned either way.
     */
    private String getPath() {
        String path = getExternalCacheDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 保存Bitmap至本地
     */
    public String saveBitmap(Context context, Bitmap mBitmap) {
        // Each call writes a new file named by a random UUID at JPEG quality 60. It returns the
        // absolute path, or null if the write throws IOException.
        String savePath = getPath();
        File filePic;
        try {
            filePic = new File(savePath + UUID.randomUUID().toString() + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    //获取视屏第一帧的缩略图
    public Bitmap getVideoSmallThumbnail(String filePath) {
        // Returns null when the source cannot be read or no frame is found. The retriever is
        // released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    /**
     * Opens the picture picker with a limit of nine and the current items preselected. The result
     * replaces mediaBeans wholesale, imgs is rebuilt from the URIs in the same order, and the
     * video preview is hidden.
     */
    private void addPhoto() {
        AddActivity activity = this;
        new PhotoPicker()
                .max(9)
                .select(mediaBeans)
                .start(picItems -> {
                    activity.mediaBeans.clear();
                    activity.mediaBeans.addAll(picItems);
                    activity.videoRelative.setVisibility(View.GONE);
                    activity.addRecycler.setVisibility(View.VISIBLE);
                    activity.addAdapter.reset(mediaBeans);
                    activity.imgs.clear();
                    for (int i = 0; i < activity.mediaBeans.size(); i++) {
                        Log.d("lujing", mediaBeans.get(i).getSize() + "");
                        imgs.add(mediaBeans.get(i).getUri());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit resets the label here, and afterTextChanged then writes the final text, so the
        // later call decides what is shown.
        addChoice.setText("# 选择话题 #");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts down from 300 using the current text length. Five characters of text leave
        // 295.
        int size = 300 - s.length();
        addTvnum.setText("您还能输入" + (size) + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text shows the topic placeholder, text with a chosen topic shows #topic#, and text
        // with no topic shows a default topic label. subjectName stays unset in that last case, so
        // publish still asks for a topic.
        String add = addEdit.getText().toString();
        if (TextUtils.isEmpty(add)) {
            addChoice.setText("# 选择话题 #");
        } else {
            if (!TextUtils.isEmpty(subjectName)) {
                addChoice.setText("#" + subjectName + "#");
            } else {
                addChoice.setText("# 猫咪段子 #");
            }
        }
    }
}
