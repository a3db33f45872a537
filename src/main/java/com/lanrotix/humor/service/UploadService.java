/*
 * Queues video and multi-image posts as intents and uploads them as multipart POSTs, reporting
 * progress to the rest of the app through broadcasts. The two static starters pack paths and post
 * details into an intent. onHandleIntent, which IntentService runs for one intent at a time,
 * copies the extras into instance fields and calls handleUploadVideo or handleUploadImage. Those
 * methods read the fields, build a JSON "data" part plus file parts, and send them through
 * OkHttpUtils tagged with CANCEL_TAG. Each callback sends ACTION_UPLOAD_BROADCAST with UPLOAD_FLAG
 * set to UPLOAD_BEGIN, UPLOAD_ING or UPLOAD_END plus a text, and shows toasts, most of them posted
 * through handler.
 */
package com.lanrotix.humor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传
 */
public class UploadService extends IntentService {
    /**
     * Intent action that onHandleIntent routes to handleUploadVideo; it is private, so only
     * startUploadVideo builds such intents.
     */
    private static final String ACTION_UPLOAD_VIDEO = "com.lanbevik.humor.uploadService.action.upload.video";
    /**
     * Extra keys shared by the static starters and onHandleIntent; if a key is changed on only one
     * side, the read returns null.
     */
    public static final String EXTRA_VIDEO_PATH = "extra.video.path";
    public static final String EXTRA_IMG_PATH = "extra.img.path";
    public static final String EXTRA_TITLE = "extra.title";
    public static final String EXTRA_SUBJECTID = "extra.subjectId";
    public static final String EXTRA_SUBJECTNAME = "extra.subjectName";
    public static final String EXTRA_lat = "extra.lat";
    public static final String EXTRA_lng = "extra.lng";
    public static final String EXTRA_push = "extra.is_push";
    public static final String EXTRA_TIME = "extra.video_time";


    /**
     * Intent action that onHandleIntent routes to handleUploadImage; it is private, so only
     * startUploadImage builds such intents.
     */
    private static final String ACTION_UPLOAD_IMAGE = "com.lanbevik.humor.uploadService.action.upload.image";

    /**
     * Holds an ArrayList<String> of image paths; it is read back with getStringArrayListExtra, so
     * it must be put with putStringArrayListExtra.
     */
    public static final String EXTRA_LIST_IMAGE_PATH = "extra.list.image.path";
    //发起上传请求时的tag
    public static String CANCEL_TAG = "UploadService";
    //广播的类型
    public static final int UPLOAD_BEGIN = 0;
    public static final int UPLOAD_ING = 1;
    public static final int UPLOAD_END = 2;

    /**
     * Action of every status broadcast; receivers read UPLOAD_FLAG and EXTRA_TEXT, and read the
     * float EXTRA_PROGRESS only on UPLOAD_ING.
     */
    public static final String ACTION_UPLOAD_BROADCAST = "com.lanbevik.humor.uploadService.message.broadcast";
    /**
     * key
     */
    public static final String UPLOAD_FLAG = "com.lanbevik.humor.uploadService.message.flag";
    /**
     * Float progress as handed to inProgress by the HTTP callback, forwarded unscaled; only
     * UPLOAD_ING broadcasts carry it.
     */
    public static final String EXTRA_PROGRESS = "ccom.lanbevik.humor.uploadService.extra.progress";
    public static final String EXTRA_TEXT = "com.lanbevik.humor.uploadService.extra.text";

    public static int NOTIFICATION_ID = 1;

    /**
     * Queues one video plus its cover image. The handler later needs videoPath and imgPath
     * non-null and containing a '.', and subjectId non-null, or it throws.
     */
    public static void startUploadVideo(Context context, String videoPath, String imgPath, String title, String subjectId, String subjectName, String video_time) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_VIDEO);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_IMG_PATH, imgPath);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBJECTID, subjectId);
        intent.putExtra(EXTRA_SUBJECTNAME, subjectName);
        intent.putExtra(EXTRA_TIME, video_time);

        context.startService(intent);

    }

    /**
     * Queues a multi-image post. imagePath must be non-null because onHandleIntent calls size() on
     * it, and each entry needs a '.' for its extension.
     */
    public static void startUploadImage(Context context, String title, ArrayList<String> imagePath, String subjectId, String subjectName) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE);
        intent.putStringArrayListExtra(EXTRA_LIST_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBJECTID, subjectId);
        intent.putExtra(EXTRA_SUBJECTNAME, subjectName);
        context.startService(intent);
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public UploadService() {
        super("UploadService");
    }

    /**
     * Per-request state copied from the current intent. IntentService reuses one instance for the
     * intents it has queued, so each handled intent overwrites these fields before the handle
     * methods read them.
     */
    private String videoPath;
    private String imgPath;
    private String title;
    private String subjectId;
    private String subjectName;
    private String video_time;
    private String releaseId;

    private ArrayList<String> imagePaths;
    /**
     * Built with the no-arg constructor while the service object is created, so it is bound to the
     * Looper of the thread that builds the service; toasts posted through it run there rather than
     * on the IntentService worker.
     */
    public Handler handler = new Handler();
    /**
     * Maps a random upload file name to its File. Keys are a UUID plus the extension, so the same
     * path listed twice still gives two entries and two parts.
     */
    private Map<String, File> imageFiles = new HashMap<>();//图片集合
    private int is_push = 0;
    private double lat = 0.0;
    private double lng = 0.0;


    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_VIDEO.equals(action)) {
                // Missing extras come back as null. videoPath, imgPath and subjectId are
                // dereferenced later without checks.
                videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
                imgPath = intent.getStringExtra(EXTRA_IMG_PATH);
                title = intent.getStringExtra(EXTRA_TITLE);
                subjectId = intent.getStringExtra(EXTRA_SUBJECTID);
                subjectName = intent.getStringExtra(EXTRA_SUBJECTNAME);
                video_time = intent.getStringExtra(EXTRA_TIME);

                handleUploadVideo();
            } else if (ACTION_UPLOAD_IMAGE.equals(action)) {
                imagePaths = intent.getStringArrayListExtra(EXTRA_LIST_IMAGE_PATH);
                title = intent.getStringExtra(EXTRA_TITLE);
                subjectId = intent.getStringExtra(EXTRA_SUBJECTID);
                subjectName = intent.getStringExtra(EXTRA_SUBJECTNAME);

                /**
                 * 将字符串的图片路径转换成File，以随机文件名为key
                 */
                imageFiles.clear();
                // The clear() above is needed because imageFiles outlives one intent; without it,
                // images from an earlier image intent would be sent again. Example:
                // "/sdcard/DCIM/a.jpg" becomes key "<uuid>.jpg". For a path with no '.',
                // lastIndexOf returns -1 and substring throws.
                for (int x = 0; x < imagePaths.size(); x++) {
                    imageFiles.put(UUID.randomUUID().toString() + imagePaths.get(x).substring(imagePaths.get(x).lastIndexOf(".")), new File(imagePaths.get(x)));
                }
                // Runs after the map is filled; handleUploadImage reads imageFiles, not
                // imagePaths.
                handleUploadImage();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle logging only. IntentService creates the service for the first queued intent
        // and destroys it once its queue is empty.
        Log.e("TAG", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy");
    }

    /**
     * 上传视频的业务，上传与当前影片关联的 图片和视频数据
     */
    public void handleUploadVideo() {
        String url_video = "";
        if ("".equals(Hawk.get("up_domain", ""))) {
            url_video = "http://up.upload.example:8088/zk5ei/post/publish";
        } else {
            url_video = "http://" + Hawk.get("up_domain", "") + ":8088/zk5ei/post/publish";
        }


        // Only the video file is checked for existence below; a missing cover file is not caught
        // here.
        File videoFile = new File(videoPath);
        File imgFile = new File(imgPath);
        // Fails before any request. The UPLOAD_END failure is sent without a preceding
        // UPLOAD_BEGIN, so receivers must accept END on its own.
        if (!videoFile.exists()) {
            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
            intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
            intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
            sendBroadcast(intent1);
            Toast.makeText(this, "视频文件不存在，请选择正确文件路径.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The JSON travels as the multipart "data" field. type "2" marks a video, and play_time
        // passes the caller's string through unchanged.
        JSONObject jo_data = new JSONObject();
        try {
            jo_data.put("userid", UserUtils.getUserId());
            jo_data.put("content", title);
            jo_data.put("type", "2");//2为视频
            jo_data.put("play_time", video_time);//时间
            // A subjectId of "0" switches topic_id to subjectName: ("0", "cats") sends "cats",
            // while ("17", "cats") sends "17". A null subjectId throws here.
            if (!subjectId.equals("0")) {
                jo_data.put("topic_id", subjectId);//话题ID
            } else {
                jo_data.put("topic_id", subjectName);//话题名称
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jo_data.toString();
        // Sends data, the video and the cover as parts, each file renamed to a UUID plus its
        // original extension, with 100 s connect, read and write timeouts. It carries the same
        // CANCEL_TAG as the other uploads.
        OkHttpUtils.post()
                .addParams("data", data)
                .addFile("video", UUID.randomUUID().toString() + videoPath.substring(videoPath.lastIndexOf(".")), videoFile)
                .addFile("cover", UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), imgFile)
                .addHeader("content", "text/html; charset=utf-8")
                .addHeader("enctype", "multipart/form-data")
                .getParams()
                .url(url_video)
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(100000)
                .readTimeOut(100000)
                .writeTimeOut(100000)
                .execute(new StringCallback() {
                    // Time of the last progress broadcast, starting when the callback is created.
                    // inProgress sends UPLOAD_ING only after more than 500 ms. Example: calls at
                    // 300, 600, 900 and 1200 ms broadcast at 600 and 1200 only.
                    long time = System.currentTimeMillis();

                    @Override
                    public void onBefore(Request request, int id) {
                        // Sent from onBefore, ahead of any progress broadcasts, so receivers can
                        // reset their display.
                        Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent1.putExtra(UPLOAD_FLAG, UPLOAD_BEGIN);
                        intent1.putExtra(EXTRA_TEXT, "开始上传视频...");
                        sendBroadcast(intent1);
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP failure: broadcast an END failure, then show the
                        // exception message through handler.
                        Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
                        sendBroadcast(intent1);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // e is onError's parameter; it is effectively final, so the
                                // anonymous Runnable may capture it.
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject json = new JSONObject(response);
                            // getInt throws JSONException when "code" is missing or the body is
                            // not JSON. The catch below prints it and sends an UPLOAD_END failure
                            // broadcast for that response.
                            int code = json.getInt("code");
                            // Only a body code of exactly 200 counts as success; any other value,
                            // even when the HTTP status was fine, takes the failure branch.
                            if (code == 200) {
                                final Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传完成));

                                sendBroadcast(intent1);

                                // The success toast goes through handler so that it runs on
                                // handler's Looper.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();

                                    }
                                });


                            } else {
                                Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
                                sendBroadcast(intent1);

                                // The failure text comes from the server's "msg" field. If it is
                                // missing, getString throws and the catch below prints it and
                                // sends UPLOAD_END again.
                                Toast.makeText(JokeApp.getApp(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Any parse failure still ends in a failure UPLOAD_END, so receivers
                            // are not left waiting on the begin or progress state.
                            e.printStackTrace();
                            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                            intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
                            sendBroadcast(intent1);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        if (System.currentTimeMillis() - time > 500) {
                            time = System.currentTimeMillis();

                            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent1.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            // Sent at most once per 500 ms window; see the time field above.
                            intent1.putExtra(EXTRA_PROGRESS, progress);
                            intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传中));
                            sendBroadcast(intent1);
                        }
                    }
                });
    }

    /**
     * 上传视频封面图片
     */
    public void handleUploadVideoImg() {
        // Only the cover file is checked. If it is missing, the method broadcasts END with the
        // video-failure text and returns before any request.
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
            intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
            intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
            sendBroadcast(intent1);
            Toast.makeText(this, "封面文件不存在，请选择正确文件路径.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");

        JSONObject jo_data = new JSONObject();
        try {
            jo_data.put("uId", UserUtils.getUserId());
            jo_data.put("releaseId", releaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jo_data.toString();
        // Posts the cover as part "image" to the fixed host on port 8089 with 60 s timeouts;
        // up_domain is not consulted here.
        OkHttpUtils.post()
                .addParams("data", "")
                .addFile("image", UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), imgFile)
                .addHeader("content", "text/html; charset=utf-8")
                .addHeader("enctype", "multipart/form-data")
                .getParams()
                .url("http://up.upload.example:8089/zk5ei/post/publish")
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    // Throttles UPLOAD_ING to one per 100 ms, five times the rate of the other two
                    // uploads.
                    long time = System.currentTimeMillis();

                    // No UPLOAD_BEGIN is sent for this request, so receivers see only ING and END.
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent1.putExtra(EXTRA_TEXT, getString(R.string.封面上传失败));
                        sendBroadcast(intent1);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            // On 200, success is reported with the video-complete text rather than
                            // a cover-specific one.
                            if (code == 200) {
                                //发送成功广播
                                final Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.视频上传完成));

                                sendBroadcast(intent1);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();

                                    }
                                });


                            } else {
                                Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.封面上传失败));
                                sendBroadcast(intent1);

                                // Shows the server's "msg" directly; if it is missing, getString
                                // throws into the catch below.
                                Toast.makeText(JokeApp.getApp(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        if (System.currentTimeMillis() - time > 100) {
                            time = System.currentTimeMillis();

                            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent1.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            intent1.putExtra(EXTRA_PROGRESS, progress);
                            intent1.putExtra(EXTRA_TEXT, getString(R.string.封面上传中));
                            sendBroadcast(intent1);
                        }
                    }
                });
    }


    /**
     * 上传多张图片
     */
    public void handleUploadImage() {
        String url_image = "";
        if ("".equals(Hawk.get("up_domain", ""))) {
            url_image = "http://up.upload.example:8089/zk5ei/post/publish";
        } else {
            url_image = "http://" + Hawk.get("up_domain", "") + ":8088/zk5ei/post/publish";
        }


        // Empty only when the intent carried an empty list. Unlike the video path, the image files
        // themselves are not checked for existence.
        if (imageFiles.isEmpty()) {
            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
            intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
            intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传失败));
            sendBroadcast(intent1);
            Toast.makeText(this, "图片文件不存在，请重新选择图片.", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        // type "1" marks images. topic_id here is always subjectId, with none of the subjectName
        // fallback used for video.
        JSONObject jo_data = new JSONObject();
        try {
            jo_data.put("userid", UserUtils.getUserId());
            jo_data.put("content", title);
            jo_data.put("type", "1");//1为图片
            jo_data.put("topic_id", subjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jo_data.toString();
        // Passes imageFiles under the part name "photo[]", using the map keys as upload file
        // names, with 60 s timeouts.
        OkHttpUtils.post()
                .addParams("data", data)
                .files("photo[]", imageFiles)
                .addHeader("content", "text/html; charset=utf-8")
                .addHeader("enctype", "multipart/form-data")
                .getParams()
                .url(url_image)
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    // Same 500 ms progress throttle as the video upload.
                    long time = System.currentTimeMillis();

                    @Override
                    public void onBefore(Request request, int id) {
                        // Sent from onBefore so receivers know the image upload has started before
                        // progress arrives.
                        Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent1.putExtra(UPLOAD_FLAG, UPLOAD_BEGIN);
                        intent1.putExtra(EXTRA_TEXT, getString(R.string.开始上传图片));
                        sendBroadcast(intent1);
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传失败));
                        sendBroadcast(intent1);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            // Same success rule as the video upload: only a body code of 200.
                            if (code == 200) {
                                Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传完成));
                                sendBroadcast(intent1);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();

                                    }
                                });
                            } else {
                                Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传失败));
                                sendBroadcast(intent1);

                                // The server's "msg" is shown as is; if it is missing, the catch
                                // below sends a second UPLOAD_END.
                                Toast.makeText(JokeApp.getApp(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure still produces an UPLOAD_END with the image-failure
                            // text.
                            e.printStackTrace();
                            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent1.putExtra(UPLOAD_FLAG, UPLOAD_END);
                            intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传失败));
                            sendBroadcast(intent1);
                        }

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        // As in the video upload, progress is dropped unless more than 500 ms have
                        // passed since the last broadcast.
                        if (System.currentTimeMillis() - time > 500) {
                            time = System.currentTimeMillis();


                            Intent intent1 = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent1.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            intent1.putExtra(EXTRA_PROGRESS, progress);
                            intent1.putExtra(EXTRA_TEXT, getString(R.string.图片上传中));
                            sendBroadcast(intent1);
                        }
                    }
                });
    }
}
