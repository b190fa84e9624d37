/*
 * Wraps one static OSS client that uploads either a local file or an in-memory byte array to a
 * bucket, reporting back through `UploadCallback`. `init` must run first, because it builds the
 * shared client that both upload methods use, and a later `init` replaces it. `upload` returns at
 * once and reports only through callbacks. `uploadBytes` also reports through callbacks but then
 * blocks until the transfer ends.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUtils {
    /**
     * 阿里云oss工具类
     */

    private static OSS client;

    public static void init(Context context, String accessKeyId, String accessKeySecret, String endpoint, String securityToken) {
        // Authenticates with temporary STS credentials, meaning a key id, a key secret and a
        // security token, rather than a long-lived key pair alone.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration oslog = new ClientConfiguration();
        // HTTP DNS is turned off, and the SDK's logging is switched on globally each time `init`
        // runs.
        oslog.setHttpDnsEnable(false);
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        client = new OSSClient(context, endpoint, credentialProvider, oslog);


    }

    /**
     * @param bucketName    oss博客空间名称
     * @param filename      oss博客空间的存放文件名 eg:  fentarex/test.mp4
     * @param uploadFilePath  本地需要上传的文件路径地址
     */
    public static void upload(String bucketName, String filename, String uploadFilePath, UploadCallback callback) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, filename, uploadFilePath);

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Each progress update is forwarded, so `callback` must not be null.
                callback.onProgress(request,currentSize,totalSize);
            }
        });

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getETag();
                // The caller gets back the object key given to this method, for example upload(b,
                // "dir/a.mp4", ...) reports "dir/a.mp4".
                callback.onSuccess(request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Service error details go only to the log. The callback below always receives the
                // same fixed text, whichever kind of failure occurred.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                callback.onFailure("上传失败");
            }
        });

    }

    /**
     * 上传本地的字节数组(要先将其他地址的资源读取到内存中)
     * @param bucketName    oss博客空间名称
     * @param filename      oss博客空间的存放文件名 eg:  fentarex/test.mp4
     * @param uploadData    上传的数据
     */
    public static void uploadBytes(String bucketName, String filename, byte[] uploadData, UploadCallback callback) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, filename, uploadData);

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Progress counts bytes of the in-memory array, running from 0 up to its length as
                // `totalSize`.
                callback.onProgress(request, currentSize, totalSize);
            }
        });

        OSSAsyncTask<PutObjectResult> task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // Success is reported before `getResult` below returns, because the completion
                // callback fires as the task ends.
                callback.onSuccess(request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                callback.onFailure("上传失败");
            }
        });
        // 等待上传结束
        try {
            // Blocks the calling thread until the upload completes or fails. Calling `uploadBytes`
            // on the main thread would stall it for the whole transfer. Exceptions thrown here are
            // only printed, since the callback has already been told of the failure.
            task.getResult();
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hooks for callers. onSuccess receives whatever request.getObjectKey() returns, and onFailure receives
     * only a fixed text.
     */
    public interface UploadCallback{
        void onSuccess(String ossUrl);

        /**
         * May be called many times per upload, with `currentSize` rising toward `totalSize`.
         */
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onFailure(String msg);
    }
}
