/*
 * Lets the user compose a post made of text under a required topic, plus either several pictures
 * or one video, and then publish it. Gallery and topic pickers return through onActivityResult,
 * which fills mediaBeans and imgs for pictures or thumbnailSmallPath and video_time for a video.
 * On publish, picked pictures are sent first, then a video, both through UploadService after which
 * the screen finishes; text alone is posted straight to the server. The chosen video previews in a
 * SurfaceVideoView, driven by the MediaPlayer callbacks on this class and paused and resumed
 * through mNeedResume across onPause and onResume.
 */
package com.lanrotix.humor.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.picker.utils.DefaultItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.service.UploadService;
import com.lanrotix.humor.ui.adapter.GridImageAdapter;
import com.lanrotix.humor.uitls.FileUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.SurfaceVideoView.SurfaceVideoView;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.dialog.view.CircleDialog;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.DeviceUtils;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.utils.TimeUtils;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.BGAProgressBar;
import com.lanbevik.library.view.SquareLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, text and player listener interfaces itself, so initView and the view
 * bindings register this instance directly.
 */
public class AddActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    /**
     * Passed to forResult by openVideo, while onActivityResult matches the literal 0x6F, so a new
     * value must be written in both places.
     */
    public static final int REQUEST_VIDEO = 0x6F;
    /**
     * Passed to forResult by addPhoto and matched as the literal 0x70 in onActivityResult; the two
     * must stay equal.
     */
    public static final int REQUEST_ALBUM = 0x70;

    @BindView(R.id.add_edit)
    EditText addEdit;
    @BindView(R.id.add_isAnonymous)
    CheckBox addIsAnonymous;
    @BindView(R.id.add_choice)
    TextView addChoice;
    @BindView(R.id.add_tvnum)
    TextView addTvnum;
    @BindView(R.id.add_picture)
    RadioButton addPicture;
    @BindView(R.id.add_video)
    RadioButton addVideo;
    @BindView(R.id.add_publish)
    TextView addPublish;
    @BindView(R.id.add_recycler)
    RecyclerView addRecycler;
    @BindView(R.id.add_back)
    ImageView addBack;
    @BindView(R.id.add_progress)
    BGAProgressBar addProgress;
    @BindView(R.id.add_playImg) ImageView addPlayImg;
    @BindView(R.id.video_delete)
    ImageView videoDelete;
    @BindView(R.id.add_video_img)
    ImageView addVideoImg;
    @BindView(R.id.video_relative)
    SquareLayout videoRelative;
    @BindView(R.id.video_root_fl)
    FrameLayout videoRootFl;
    @BindView(R.id.add_videoview_img)
    ImageView addVideoviewImg;
    @BindView(R.id.videoview)
    SurfaceVideoView videoview;

    /**
     * Path of the JPEG cover frame saved at publish time for a video; null if saveBitmap failed.
     */
    String video_img ;
    /**
     * Video length as two-digit minutes and seconds, set when a video is picked and sent with the
     * video upload; stays null if the player could not be prepared.
     */
    String video_time;
    /**
     * Pictures from the last gallery pick. Non-empty means picture mode: it is checked first on
     * publish, drives the add_video confirm dialog, is shown by the adapter and is handed back to
     * the picker as preselection.
     */
    private List<LocalMedia> mediaBeans = new ArrayList<>();
    /**
     * Result of the last video pick, handed back to the picker so it opens with that clip already
     * selected.
     */
    private List<LocalMedia> selectVideoList=new ArrayList<>();
    /**
     * Upload path for each picture, built in the same order as mediaBeans so index i in both
     * refers to the same item.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Built when the activity is constructed on the main thread, so runnables posted to it run on
     * the UI thread.
     */
    Handler handler = new Handler();
    private GridImageAdapter addAdapter;
    /**
     * Set true once pictures are picked, which stops onPrepared from auto-starting the video;
     * nothing in this class sets it back to false.
     */
    private boolean mPhoto = false;
    /**
     * Topic id and name come back from SearchTopicActivity under request code 666; publish is
     * refused while the name is empty.
     */
    private int subjectId;
    private String subjectName;
    /**
     * Holds the path of the picked video file. Non-empty means a video is attached; video_delete
     * clears it.
     */
    String  thumbnailSmallPath;
    /**
     * Set only by onPause when the video was playing, and consumed by the next onResume.
     */
    private boolean mNeedResume;//是否重新播放

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_add;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this,true);
        addAdapter = new GridImageAdapter(AddActivity.this, onAddPicClickListener);
        addEdit.addTextChangedListener(this);
        // Three columns, with 5 dp white gaps from the decoration on the next line.
        addRecycler.setLayoutManager(new GridLayoutManager(this, 3));//3列
        addRecycler.addItemDecoration(new DefaultItemDecoration(Color.WHITE, SizeUtils.dp2px(this, 5), SizeUtils.dp2px(this, 5)));
        addRecycler.setAdapter(addAdapter);
        // The position indexes mediaBeans, the same list the adapter shows. Only items whose mime
        // type maps to 1 open the full-screen preview; other types do nothing.
        addAdapter.setOnItemClickListener((position, v) -> {
            if (mediaBeans.size() > 0) {
                LocalMedia media = mediaBeans.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                if (mediaType == 1) {
                    // 预览图片
                    PictureSelector.create(AddActivity.this).externalPicturePreview(position, mediaBeans);
                }
            }
        });
        // Every player callback comes to this class; onPrepared starts playback and onCompletion
        // loops it.
        videoview.setOnPreparedListener(this);
        videoview.setOnPlayStateListener(this);
        videoview.setOnErrorListener(this);
        videoview.setOnInfoListener(this);
        videoview.setOnCompletionListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide-out toward the bottom.
        overridePendingTransition(0, com.lanbevik.library.R.anim.slide_bottom_out);
    }

    @Override
    public void onSucceed(int requestCode) {
    }

    /**
     * Also bound through ButterKnife, so each listed view id reaches this switch without manual
     * listeners.
     */
    @Override
    @OnClick({R.id.add_back, R.id.add_picture, R.id.add_video, R.id.add_choice, R.id.add_publish,R.id.video_delete, 2131231641, 2131230783, 2131231639})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_back:
                onBackPressed();
                break;
            case R.id.add_picture:
                // With a video attached the user must confirm first. Confirming only opens the
                // picker, but publish checks pictures before the video, so newly picked pictures
                // win.
                if (TextUtils.isEmpty(thumbnailSmallPath)){
                    addPhoto();
                }else{
                   new CircleDialog.Builder(this)
                           .setCanceledOnTouchOutside(false)
                           .setCancelable(false)
                           .setTitle("温馨提示")
                           .setText("切换为发表图片，\n已选择视频将从编辑器清除")
                           .setWidth(0.8f)
                           .setNegative("取消",null)
                           .setPositive("确定", v -> addPhoto())
                           .show();
                }
                break;
            case R.id.add_video:
                // With pictures attached the user must confirm; confirming empties mediaBeans
                // before the video picker opens, so publish no longer takes the picture branch.
                if (mediaBeans.isEmpty()){
                    openVideo();
                }else{
                    new CircleDialog.Builder(this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setText("切换为发表视频，\n已选择图片将从编辑器清除")
                            .setWidth(0.8f)
                            .setNegative("取消",null)
                            .setPositive("确定", v -> {
                                mediaBeans.clear();
                                openVideo(); })
                            .show();
                }
                break;
            case R.id.add_choice:
                // 666 is matched in onActivityResult to read the chosen topic.
                toActivityForResult(SearchTopicActivity.class, null, 666);
                break;
            case R.id.add_publish:
                boolean anonymous = addIsAnonymous.isChecked();
                // A missing topic returns before the button is disabled, so no re-enable is needed
                // here.
                if (TextUtils.isEmpty(subjectName)) {
                    ToastWrapper.show("请选择话题");
                    return;
                }
                String content = addEdit.getText().toString().trim();
                // The button is disabled before the checks; a refused check turns it back on.
                addPublish.setEnabled(false);
                // The publish branches run in a fixed order (pictures, then video, then text
                // only), and the first one whose data is present decides the request.
                if (!mediaBeans.isEmpty()) {   //图片不为空
                    for (int i = 0; i < imgs.size(); i++) {
                        // Each path in imgs is measured against 30*1024*1024 = 31,457,280; one
                        // oversized picture stops the whole publish.
                        if(FileUtils.getFileOrFilesSize(imgs.get(i)) > 30*1024*1024){
                            Toast.makeText(this, "图片不许超过30M，请重新选择", Toast.LENGTH_LONG).show();
                            addPublish.setEnabled(true);
                            return;
                        }
                    }
                    // The service does the upload, and the screen finishes at once, so this
                    // activity never sees the upload's result.
                    UploadService.startUploadImage(this, addEdit.getText().toString().trim(), imgs, subjectId+"", subjectName);
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(thumbnailSmallPath)){  //视频不为空
                    if(FileUtils.getFileOrFilesSize(thumbnailSmallPath) > 30*1024*1024){
                        Toast.makeText(this, "视频不能超过30MB，请重新选择", Toast.LENGTH_LONG).show();
                        addPublish.setEnabled(true);
                        return;
                    }
                    // A representative frame is taken from the video, saved as a JPEG through
                    // saveBitmap and uploaded as the cover image.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(thumbnailSmallPath);
                    Bitmap bitmap = media.getFrameAtTime();
                    try {
                        media.release();
                    } catch (IOException e) { // release() declares IOException on newer SDKs
                        e.printStackTrace();
                    }
                    video_img = saveBitmap(this,bitmap);
                    UploadService.startUploadVideo(this,thumbnailSmallPath, video_img, addEdit.getText().toString().trim(), subjectId+"", subjectName,video_time);
                    finish();
                    return;
                }
                // Text-only posting needs non-blank trimmed text; otherwise the button is
                // re-enabled and a toast asks for content.
                if(!TextUtils.isEmpty(content)){  //内容不为空
                    contentUpLoad(content,subjectId);
                }else {
                    addPublish.setEnabled(true);
                    ToastWrapper.show("帖子不能为空！");
                }
                break;
            case R.id.video_delete:
                // Hiding the block and nulling the path makes the next publish skip the video
                // branch; the button is re-enabled in case an earlier check left it off.
                addPublish.setEnabled(true);
                videoRelative.setVisibility(View.GONE);
                thumbnailSmallPath = null;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no RESULT_OK and leaves all current selections unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x6F:
                    selectVideoList=PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectVideoList.get(0);
                    //判断视频格式时长和大小
                    String substring = localMedia.getPath().substring(localMedia.getPath().lastIndexOf(".") + 1);
                    if (!"mp4".equals(substring)) {
                        Toast.makeText(this, "上傳視頻只能為mp4格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file=new File(localMedia.getPath());
                    // Duration is in milliseconds and length in bytes. A clip under 30 s may be at
                    // most 30*1024*1024 bytes, and any clip may be at most 50*1024*1024: a 20 s
                    // clip of 35 MB is rejected, a 60 s clip of 35 MB passes, and a 60 s clip of
                    // 55 MB is rejected.
                    boolean isTooLarge = localMedia.getDuration() < 30 * 1000 && file.length() > 30 * 1024 * 1024;
                    isTooLarge = file.length() > 50 * 1024 * 1024 || isTooLarge;
                    if (isTooLarge) {
                        Toast.makeText(this, "视频过大请重新选择！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Video mode shows the preview block and hides the picture grid.
                    videoRootFl.setVisibility(View.VISIBLE);
                    videoRelative.setVisibility(View.VISIBLE);
                    addRecycler.setVisibility(View.GONE);
                    thumbnailSmallPath = localMedia.getPath();
                    // Picks between the placeholder image and the live video view, depending on
                    // whether a path was returned.
                    if (TextUtils.isEmpty(thumbnailSmallPath)){
                        addVideoviewImg.setVisibility(View.VISIBLE);
                        videoview.setVisibility(View.GONE);
                    }else{
                        videoview.setVisibility(View.VISIBLE);
                        addVideoviewImg.setVisibility(View.GONE);
                    }
                    // onPrepared, registered in initView, starts playback once preparation
                    // completes, unless pictures were picked earlier.
                    videoview.setVideoPath(thumbnailSmallPath);
                    // This frame is only used to read the video's orientation for sizing the
                    // preview.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(thumbnailSmallPath);
                    Bitmap bitmap = media.getFrameAtTime();
                    try {
                        media.release();
                    } catch (IOException e) { // release() declares IOException on newer SDKs
                        e.printStackTrace();
                    }
                    ViewGroup.LayoutParams layoutParams = videoview.getLayoutParams();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // A portrait frame gets a 120x200 dp view; landscape and square frames get
                    // 200x150 dp.
                    if (width < height) {
                        //竖着的视频
                        layoutParams.height = ConvertUtils.dp2px(this, 200);
                        layoutParams.width = ConvertUtils.dp2px(this, 120);

                    } else {
                        layoutParams.height = ConvertUtils.dp2px(this, 150);
                        layoutParams.width = ConvertUtils.dp2px(this, 200);
                    }
                    videoview.setLayoutParams(layoutParams);//设置默认高宽
                    // A separate player is prepared synchronously only to read the duration. If
                    // that throws, video_time keeps its previous value.
                    MediaPlayer mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(thumbnailSmallPath);
                        mediaPlayer.prepare();
                        long duration = mediaPlayer.getDuration();
                        // The pattern gives two-digit minutes and seconds, joined by a full-width
                        // colon instead of ":".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("mm：ss");
                        video_time= TimeUtils.millis2String(mediaPlayer.getDuration(), dateFormat);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x70:
                    // The old lists are emptied and mediaBeans is replaced by the picker's list;
                    // imgs is then rebuilt in the same order.
                    mediaBeans.clear();
                    imgs.clear();
                    mediaBeans = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        // A cropped but uncompressed item uses its crop path, and any other
                        // uncompressed item uses its original path. Every compressed item uses its
                        // compressed path, whether or not it was cropped.
                        if (mediaBeans.get(i).isCut() && !mediaBeans.get(i).isCompressed()) {
                            // 裁剪过
                            imgs.add(mediaBeans.get(i).getCutPath());
                        } else if (!mediaBeans.get(i).isCompressed() && (!mediaBeans.get(i).isCut() || !mediaBeans.get(i).isCompressed())) {
                            imgs.add(mediaBeans.get(i).getPath());
                        } else {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            imgs.add(mediaBeans.get(i).getCompressPath());
                        }
                    }
                    // From now on a prepared video will not auto-start.
                    mPhoto = true;
                    videoRootFl.setVisibility(View.GONE);
                    addRecycler.setVisibility(View.VISIBLE);
                    // The adapter gets the same list object as mediaBeans, so item-click positions
                    // line up with it.
                    addAdapter.setList(mediaBeans);
                    addAdapter.notifyDataSetChanged();
                    break;
                case 666:
                    if (data == null)
                        return;
                    // The topic search returns the id and name as extras; the name is shown
                    // wrapped in # marks.
                    Bundle extras = data.getExtras();
                    subjectId = extras.getInt("subjectId");
                    subjectName = extras.getString("subjectName");
                    addChoice.setText("#" + subjectName + "#");//话题
                    break;
            }
        }
    }

    /**
     * Sends a text-only post as a JSON string in the form field "data", with user id, a type code,
     * the content and the topic id. The result only shows up in the callbacks below, which close
     * the screen on success or re-enable publishing on failure.
     */
    private void contentUpLoad(final String content, int subjectId) {
        // The server host is read from Hawk storage on every call, so a host changed elsewhere
        // takes effect on the next publish.
        final String url = "http://"+ Hawk.get("new_ip", "") + ":8088/zk5ei/post/publish";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("type", 3);
            jsonObject.put("content", content);
            jsonObject.put("topic_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // Connect, read and write timeouts are each 60000 ms, so a stalled request ends in onError
        // after at most about a minute per phase.
        OkHttpUtils.post()
                .addParams("data", json)
                .getParams().url(url)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Posted through the main-thread handler so the progress display is
                        // created on the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress();
                            }
                        });

                    }

                    @Override
                    public void onAfter(int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the progress display and re-enables publish so
                        // the user can retry.
                        Toast.makeText(AddActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        setCloseProgress();
                        addPublish.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The progress display is closed before parsing, so it goes away whatever
                        // the reply contains.
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 200 closes the screen. Any other code shows the server's
                            // "msg" and stays open for another try, as does an unparseable reply.
                            if (code == 200) {
                                Toast.makeText(AddActivity.this, "发布成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                String string = jsonObject.getString("msg");
                                Toast.makeText(AddActivity.this, string, Toast.LENGTH_SHORT).show();
                                addPublish.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                            addPublish.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Opens the gallery for exactly one video of 10 to 300 seconds; camera recording is also
     * capped at 300 s. The previous pick is preselected, and the result arrives under
     * REQUEST_VIDEO.
     */
    private void openVideo() {
        PictureSelector.create(AddActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewVideo(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .compress(true)
                .compressSavePath(getPath())
                .selectionMedia(selectVideoList)
                .synOrAsy(true)
                .videoQuality(0)
                .videoMaxSecond(5 * 60)
                .videoMinSecond(10)
                .recordVideoSecond(5 * 60)
                .isDragFrame(false)
                .forResult(REQUEST_VIDEO);
    }

    //压缩路径
    private String getPath() {
        // Returns the same path whether mkdirs created the folder or it already existed; picture
        // compression output and saved cover frames both go here.
        String path = getExternalCacheDir() + "/Luban/image/" ;
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 under a random UUID name in the getPath folder.
     * Returns the absolute path, or null when any file step throws.
     */
    public String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath = getPath();
        File filePic = null;
        try {
            filePic = new File(savePath + UUID.randomUUID().toString() + ".jpg");
            if (!filePic.exists()) {
                // Creates the parent folder first so that createNewFile does not fail on a missing
                // directory.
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
    //显示缩略图
    public  Bitmap getVideoSmallThumbnail(String filePath){
        // Returns the video's representative frame, or null when the path is invalid or extraction
        // throws; the retriever is released in finally on both outcomes.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap b = null;
        try {
            retriever.setDataSource(filePath);
            b=retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) { // release() declares IOException on newer SDKs
                e.printStackTrace();
            }
        }
        return b;
    }

    //发布照片
    private void addPhoto(){
        // Opens the gallery for 1 to 9 images in multi-select mode, with GIFs allowed, cropping
        // off and compression on, and the previous picks preselected. The result arrives under
        // REQUEST_ALBUM.
        PictureSelector.create(AddActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(true)
                .isGif(true)
                .compressSavePath(getPath())
                .selectionMedia(mediaBeans)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isDragFrame(false)
                .forResult(REQUEST_ALBUM);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts down from 300 using the current text length.
        int i = 300 - s.length();
        // Length counts UTF-16 units, so an emoji uses two of the 300; with 120 characters typed
        // the label reads 180, and past 300 the number goes negative.
        addTvnum.setText("您还能输入" + i + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this layout.
        ButterKnife.bind(this);
    }

    //视频播放
    @Override
    public void onResume() {
        super.onResume();
        // Resumes only what onPause stopped: a released player is reopened, otherwise playback
        // just continues.
        if (videoview != null && mNeedResume) {
            mNeedResume = false;
            if (videoview.isRelease()) {
                videoview.reOpen();
            } else {
                videoview.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video sets the flag, so a video the user had stopped stays stopped after
        // returning.
        if (videoview != null && videoview.isPlaying()) {
            mNeedResume = true;
            videoview.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after release, which the null checks in onResume and onPause rely
        // on.
        if (videoview != null) {
            videoview.release();
            videoview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts at the system volume only while no pictures have been picked.
        if (!mPhoto) {
            videoview.setVolume(SurfaceVideoView.getSystemVolumn(this));
            videoview.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys go to the video view first and then still reach super, so normal volume
        // handling continues.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                videoview.dispatchKeyEvent(this, event);
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStateChanged(boolean isPlaying) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any playback error closes the screen. Returning false makes MediaPlayer also call
        // onCompletion, whose isFinishing check then stops a reopen.
        finish();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Loops the preview by reopening the video after each completion, unless the activity is
        // closing.
        if (!isFinishing()) {
            videoview.reOpen();
        }
    }

    @TargetApi(16)
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Rendering start clears the view's background so the first frame shows; buffering start
        // pauses and buffering end resumes, both skipped while finishing.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (DeviceUtils.hasJellyBean()) {
                    videoview.setBackground(null);
                } else {
                    videoview.setBackgroundDrawable(null);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing()) {
                    videoview.start();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!isFinishing()) {
                    videoview.pause();
                }
                break;
        }
        return false;
    }

}
