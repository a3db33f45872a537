/*
 * Runs share uploads on the IntentService worker thread: either a video with its cover image, or a
 * set of images. Each upload is one multipart POST whose "data" field holds AES-encrypted JSON
 * describing the post. Progress and outcome are reported in two ways: broadcasts on
 * ACTION_UPLOAD_BROADCAST and a notification under NOTIFICATION_ID. The static start methods pack
 * paths and post details into an Intent. onHandleIntent copies those extras into instance fields
 * and then calls the matching handler, which reads the fields back. The video and image handlers
 * block on a CountDownLatch until a callback ends the request, so queued intents are processed one
 * full upload at a time.
 */
package com.lanbevik.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.NotificationUtils;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：上传服务
 */
public class UploadService extends IntentService {
    // 用于广播的参数
    public static final String ACTION_UPLOAD_BROADCAST="com.lanbevik.humor.uploadService.message.broadcast";
    /**
     * Key of the broadcast extra that carries one of the stage values below; receivers match
     * broadcasts by ACTION_UPLOAD_BROADCAST and read the stage under this key.
     */
    public static final String UPLOAD_FLAG="com.lanbevik.humor.uploadService.message.flag";
    /**
     * UPLOAD_BEGIN is sent from onBefore, UPLOAD_ING from the throttled inProgress callbacks, and
     * UPLOAD_END on success and on every failure path, including broadcastUploadFailed.
     */
    public static final int UPLOAD_BEGIN=0;
    public static final int UPLOAD_ING=1;
    public static final int UPLOAD_END=2;

    /**
     * Set as the request tag on every upload request built in this class.
     */
    public static String CANCEL_TAG="UploadService";
    /**
     * Progress, success and failure notifications all pass this same ID to NotificationUtils.
     */
    public static int NOTIFICATION_ID=1;

    /**
     * Only the static start methods put these actions on an Intent, and onHandleIntent dispatches
     * on them; an intent with any other action does nothing.
     */
    private static final String ACTION_UPLOAD_VIDEO="com.lanbevik.humor.uploadService.action.upload.video";
    private static final String ACTION_UPLOAD_IMAGE="com.lanbevik.humor.uploadService.action.upload.image";

    /**
     * Intent extra keys. The video and cover paths are used only by the video action,
     * EXTRA_LIST_IMAGE_PATH only by the image action, and title, subject and isPublic by both.
     */
    public static final String EXTRA_VIDEO_PATH="extra.video.path";
    public static final String EXTRA_IMG_PATH="extra.img.path";
    public static final String EXTRA_TITLE="extra.title";
    public static final String EXTRA_SUBJECTID="extra.subjectId";
    public static final String EXTRA_SUBJECTNAME="extra.subjectName";
    public static final String EXTRA_IS_PUBLIC="extra.isPublic";

    /**
     * Broadcast extra keys: EXTRA_TEXT holds a status message and EXTRA_PROGRESS holds the float
     * from inProgress, treated as a fraction; (int)(progress * 100) turns 0.42 into 42 for the
     * notification.
     */
    public static final String EXTRA_TEXT="com.lanbevik.humor.uploadService.extra.text";
    public static final String EXTRA_PROGRESS="ccom.lanbevik.humor.uploadService.extra.progress";

    public static final String EXTRA_LIST_IMAGE_PATH="extra.list.image.path";

    /**
     * Created in the field initializer when the service is constructed on the main thread, so
     * posted Runnables such as toasts run on the main looper rather than on the worker thread.
     */
    public Handler handler = new Handler();


    /**
     * Read only by handleUploadVideoImg, which sends it in its JSON.
     */
    private String releaseId; // 作品id

    private String videoPath; // 视频路径
    private String imgPath; // 图片全路径

    private String title; // 分享标题

    private String subjectId; // 话题id
    private String subjectName; // 话题名称
    /**
     * Copied unchanged into the JSON as is_public; it is 0 when the intent lacks the extra.
     */
    private int isPublic; // 1 匿名

    /**
     * Maps a generated upload name to a local file and is rebuilt for each image intent. Keys are
     * random UUIDs, so the same path listed twice still gives two entries.
     */
    private Map<String, File> imageFiles=new HashMap<>();
    private ArrayList<String> imagePaths;

    /**
     * IntentService takes the name for its worker thread through the super constructor.
     */
    public UploadService() {
        super("UploadService");
    }

    /**
     * 启动服务执行video上传分享
     * @see IntentService
     */
    public static void startUploadVideo(Context context, String videoPath, String imgPath, String title,String subjectId,String subjectName,int isPublic) {
        // The extras are read back in onHandleIntent under the same keys. startService only queues
        // the intent, so the caller returns before any upload work starts.
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_VIDEO);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_IMG_PATH, imgPath);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_SUBJECTID,subjectId);
        intent.putExtra(EXTRA_SUBJECTNAME,subjectName);
        intent.putExtra(EXTRA_IS_PUBLIC,isPublic);
        context.startService(intent);
    }

    /**
     * 启动服务执行image上传分享
     * @param context
     * @param title
     * @param imagePath
     * @param subjectId
     * @param subjectName
     */
    public static void startUploadImage(Context context,String title,ArrayList<String> imagePath,String subjectId,String subjectName,int isPublic){
        // The paths travel as a String ArrayList extra. An empty list leads to handleUploadImage
        // reporting failure without sending a request.
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE);
        intent.putStringArrayListExtra(EXTRA_LIST_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_SUBJECTID,subjectId);
        intent.putExtra(EXTRA_SUBJECTNAME,subjectName);
        intent.putExtra(EXTRA_IS_PUBLIC,isPublic);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is skipped, and so is an unknown action.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_VIDEO.equals(action)) {
                // The handlers take no arguments and read these fields, so the fields must be
                // filled before the handler call. Intents are handled one after another, so each
                // handler sees the values set just before it.
                videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
                imgPath = intent.getStringExtra(EXTRA_IMG_PATH);
                title = intent.getStringExtra(EXTRA_TITLE);
                subjectId = intent.getStringExtra(EXTRA_SUBJECTID);
                subjectName = intent.getStringExtra(EXTRA_SUBJECTNAME);
                // A missing extra yields 0.
                isPublic = intent.getIntExtra(EXTRA_IS_PUBLIC, 0);
                handleUploadVideo();
            } else if (ACTION_UPLOAD_IMAGE.equals(action)) {
                imagePaths=intent.getStringArrayListExtra(EXTRA_LIST_IMAGE_PATH);
                title = intent.getStringExtra(EXTRA_TITLE);
                subjectId = intent.getStringExtra(EXTRA_SUBJECTID);
                subjectName = intent.getStringExtra(EXTRA_SUBJECTNAME);
                isPublic = intent.getIntExtra(EXTRA_IS_PUBLIC, 0);
                // The map is a field, so it is cleared first; otherwise files from the previous
                // image intent would be uploaded again.
                imageFiles.clear();
                for(int i=0;i<imagePaths.size();i++){
                    // Name = random UUID + the path's extension from its last dot, dot included:
                    // "/sdcard/a.jpg" gives "<uuid>.jpg". Each path is therefore expected to
                    // contain a dot.
                    imageFiles.put(UUID.randomUUID().toString()+imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf(".")),new File(imagePaths.get(i)));
                }
                handleUploadImage();
            }
        }
    }




    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle logging. An IntentService is created when its first intent arrives and is
        // destroyed after its queue runs empty.
        Log.e("TAG", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy");
    }

    /**
     * 上传video原视频文件部分
     */
    public void handleUploadVideo() {
        String url="";
        if("".equals(Hawk.get("up_ip",""))){
            url="http://upload.example:8089/api/Post/video";
        }else{
            url="http://"+Hawk.get("up_ip","")+":8089/api/Post/video";
        }

        // Only the video file's existence is checked here; the cover file is attached as given.
        File videoFile = new File(videoPath);
        File imgFile = new File(imgPath);

        if (!videoFile.exists()) {
            broadcastUploadFailed(R.string.视频上传失败);
            Toast.makeText(UploadService.this, "视频文件不存在，请选择正确文件路径.", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        // Post details sent to the server: type "2" is used for video posts here, and
        // handleUploadImage uses "1". subject_id carries the topic ID, or the topic name when the
        // ID is "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", CacheUserUtils.getId());
            jsonObject.put("content", title);
            jsonObject.put("is_public", isPublic);
            jsonObject.put("type", "2");
            if (!subjectId.equals("0")) {
                jsonObject.put("subject_id", subjectId);
            } else {
                jsonObject.put("subject_id", subjectName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON goes out encrypted as the single form field "data", and onResponse
        // decrypts the reply with the same utility.
        String data = AesUtils.encrypt(jsonObject.toString());

        // One count: onError or onResponse calls countDown, which releases the await at the end of
        // this method. This keeps onHandleIntent from returning, and the service from stopping
        // itself, while the request is still running.
        final CountDownLatch done = new CountDownLatch(1);
        // Part names are a random UUID plus the original extension, so local file names are not
        // sent. "file" holds the video and "image" holds the cover, and each timeout is 60
        // seconds.
        OkHttpUtils.post().addParams("data", data)
                .addFile("file", UUID.randomUUID().toString() + videoPath.substring(videoPath.lastIndexOf(".")), videoFile)
                .addFile("image", UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), imgFile)
                .headers(headers)
                .getParams().
                url(url)
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    // Time of the last progress broadcast, initialised when the callback is
                    // created; inProgress uses it to throttle broadcasts.
                    long time = System.currentTimeMillis();

                    @Override
                    public void onBefore(Request request, int id) {
                        // Sent once before the request starts, so the receiver can show the upload
                        // as begun.
                        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent.putExtra(UPLOAD_FLAG, UPLOAD_BEGIN);
                        intent.putExtra(EXTRA_TEXT, "开始上传视频...");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onAfter(int id) {

                    }

                    // On transport failure: send the END broadcast, post a toast of the exception
                    // message to the main thread, replace the notification with a failure one, and
                    // finally release the latch.
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent.putExtra(EXTRA_TEXT, getString(R.string.视频上传失败));
                        sendBroadcast(intent);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.d("getMessage", String.valueOf(e.getMessage()));
                            }
                        });
                        NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享失败), getString(R.string.视频上传失败),
                                new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                        done.countDown();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply body is decrypted and then parsed. code 0 means success;
                            // any other code shows the server's "message" and reports failure.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            if (jsonObject.getInt("code") == 0) {
                                NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享成功), getString(R.string.视频上传完成),
                                        new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                                Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent.putExtra(EXTRA_TEXT, getString(R.string.视频上传完成));
                                sendBroadcast(intent);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                broadcastUploadFailed(R.string.视频上传失败);
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed as JSON, or that lacks "code", is
                            // reported with the same failure text as a non-zero code.
                            e.printStackTrace();
                            broadcastUploadFailed(R.string.视频上传失败);
                        } finally {
                            // Runs on every onResponse outcome, including the error branch and
                            // JSONException, so await always returns once a response arrives.
                            done.countDown();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Broadcasts at most once per 500 ms. With callbacks at 100, 300 and 700
                        // ms after start, only the one at 700 ms sends a broadcast and resets
                        // time. The notification below updates on every callback.
                        if ((System.currentTimeMillis() - time) > 500) {
                            time = System.currentTimeMillis();
                            Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            intent.putExtra(EXTRA_PROGRESS, progress);
                            intent.putExtra(EXTRA_TEXT, getString(R.string.视频上传中));
                            sendBroadcast(intent);
                        }
                        // The fraction is scaled to a whole percent for the progress bar; 0.999
                        // truncates to 99.
                        NotificationUtils.showProgressNotification(UploadService.this, getString(R.string.准备分享), getString(R.string.视频上传中),
                                new Intent(UploadService.this, MainActivity.class),
                                false, (int) (progress * 100), R.mipmap.ic_launcher, NOTIFICATION_ID, 0);
                    }
                });
        try {
            // Blocks the worker thread until a callback counts down. If interrupted, it restores
            // the interrupt flag and returns without waiting further.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 上传视频封面图
     */
    public void handleUploadVideoImg() {
        // Cover-only upload. It always uses the default host and skips the up_ip lookup, and it
        // has no latch, so it returns as soon as the request is enqueued. Its callbacks report
        // progress and errors with the cover strings.
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            broadcastUploadFailed(R.string.视频上传失败);
            Toast.makeText(UploadService.this, "封面文件不存在，请选择正确文件路径.", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uId", CacheUserUtils.getId());
            jsonObject.put("releaseId", releaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonObject.toString();
        OkHttpUtils.post().addParams("data", "")
                .addFile("image", UUID.randomUUID().toString() + imgPath.substring(imgPath.lastIndexOf(".")), imgFile)
                .headers(headers)
                .getParams().
                url("http://upload.example:8089/api/Post/video")
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    long time = System.currentTimeMillis();

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(int id) {

                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent.putExtra(EXTRA_TEXT, getString(R.string.封面上传失败));
                        sendBroadcast(intent);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享失败), getString(R.string.封面上传失败),
                                new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // This reply is parsed as plain JSON without decryption. A parse error
                            // is only printed, with no broadcast.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享成功), getString(R.string.视频上传完成),
                                        new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                                Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent.putExtra(EXTRA_TEXT, getString(R.string.视频上传完成));
                                sendBroadcast(intent);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                broadcastUploadFailed(R.string.封面上传失败);
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // This handler throttles progress broadcasts at 100 ms instead of 500 ms.
                        if ((System.currentTimeMillis() - time) > 100) {
                            time = System.currentTimeMillis();
                            Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            intent.putExtra(EXTRA_PROGRESS, progress);
                            intent.putExtra(EXTRA_TEXT, getString(R.string.封面上传中));
                            sendBroadcast(intent);
                        }
                        NotificationUtils.showProgressNotification(UploadService.this, getString(R.string.准备分享), getString(R.string.封面上传中),
                                new Intent(UploadService.this, MainActivity.class),
                                false, (int) (progress * 100), R.mipmap.ic_launcher, NOTIFICATION_ID, 0);
                    }
                });
    }

    /**
     * 上传图片
     */
    public void handleUploadImage() {
        // Same host rule as handleUploadVideo: use up_ip when it is set, otherwise the default
        // host.
        String url="";
        if("".equals(Hawk.get("up_ip",""))){
            url="http://upload.example:8089/api/Post/video";
        }else{
            url="http://"+Hawk.get("up_ip","")+":8089/api/Post/video";
        }
        // The map is empty when the intent's list was empty; failure is reported and no request is
        // sent.
        if(imageFiles.isEmpty()){
            broadcastUploadFailed(R.string.图片上传失败);
            Toast.makeText(UploadService.this, "图片文件不存在，请重新选择图片.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", CacheUserUtils.getId());
            jsonObject.put("content", title);
            jsonObject.put("is_public", isPublic);
            // type "1" is used for image posts. subject_id follows the same ID-or-name rule as the
            // video handler.
            jsonObject.put("type", "1");
            if (!subjectId.equals("0")) {
                jsonObject.put("subject_id", subjectId);
            } else {
                jsonObject.put("subject_id", subjectName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = AesUtils.encrypt(jsonObject.toString());

        final CountDownLatch done = new CountDownLatch(1);
        OkHttpUtils.post().addParams("data", data)
                .files("file[]",imageFiles)
                .headers(headers)
                .getParams().
                url(url)
                .tag(CANCEL_TAG)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    long time = System.currentTimeMillis();

                    @Override
                    public void onBefore(Request request, int id) {
                        // Begin broadcast for images, using a string resource rather than the
                        // literal used in the video handler.
                        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent.putExtra(UPLOAD_FLAG, UPLOAD_BEGIN);
                        intent.putExtra(EXTRA_TEXT, getString(R.string.开始上传图片));
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onAfter(int id) {

                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                        intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                        intent.putExtra(EXTRA_TEXT, getString(R.string.图片上传失败));
                        sendBroadcast(intent);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JokeApp.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享失败), getString(R.string.图片上传失败),
                                new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                        done.countDown();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Decrypted before parsing, as in the video handler. code 0 is
                            // success; otherwise the server's "message" is shown.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            if (jsonObject.getInt("code") == 0) {
                                NotificationUtils.showIntentNotification(UploadService.this, getString(R.string.分享成功), getString(R.string.图片上传完成),
                                        new Intent(UploadService.this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
                                Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                                intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
                                intent.putExtra(EXTRA_TEXT, getString(R.string.图片上传完成));
                                sendBroadcast(intent);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(), "上传成功，动态正在审核，请稍等!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                broadcastUploadFailed(R.string.图片上传失败);
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is reported as a failure, and the finally block
                            // still releases the latch.
                            broadcastUploadFailed(R.string.图片上传失败);
                        } finally {
                            done.countDown();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Same 500 ms throttle as the video upload; the notification updates on
                        // every callback.
                        if ((System.currentTimeMillis() - time) > 500) {
                            time = System.currentTimeMillis();
                            Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
                            intent.putExtra(UPLOAD_FLAG, UPLOAD_ING);
                            intent.putExtra(EXTRA_PROGRESS, progress);
                            intent.putExtra(EXTRA_TEXT, getString(R.string.图片上传中));
                            sendBroadcast(intent);
                        }
                        NotificationUtils.showProgressNotification(UploadService.this, getString(R.string.准备分享), getString(R.string.图片上传中),
                                new Intent(UploadService.this, MainActivity.class),
                                false, (int) (progress * 100), R.mipmap.ic_launcher, NOTIFICATION_ID, 0);
                    }
                });
        try {
            // Waits for the callback so the next queued intent starts only after this upload ends.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Tells the publish screen (UPLOAD_END with the given text) and the notification bar that
     * the share failed.
     */
    private void broadcastUploadFailed(int textRes) {
        Intent intent = new Intent(ACTION_UPLOAD_BROADCAST);
        intent.putExtra(UPLOAD_FLAG, UPLOAD_END);
        intent.putExtra(EXTRA_TEXT, getString(textRes));
        sendBroadcast(intent);
        // Uses NOTIFICATION_ID like the progress notification. The method does not touch any
        // latch; callers inside onResponse rely on their finally block for that.
        NotificationUtils.showIntentNotification(this, getString(R.string.分享失败), getString(textRes),
                new Intent(this, MainActivity.class), R.mipmap.ic_launcher, NOTIFICATION_ID, 2, 0);
    }
}
