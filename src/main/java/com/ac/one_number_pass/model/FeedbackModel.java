/*
 * Uploads a feedback form as a multipart request. The images chosen in the presenter are shrunk
 * and saved as JPEG files in the cache directory, then sent with the stored account and the type,
 * email and content the presenter supplies. Each image goes through getSmallBitmap to decode at
 * reduced size, Bitmap2Bytes to compress, and getFileFromBytes to write the bytes to disk. The
 * reply becomes a FeedBackEntity: success calls feedbackSuccess, and a refusal shows the server's
 * message.
 */
package com.ac.one_number_pass.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.FeedBackEntity;
import com.ac.one_number_pass.https.NetUpLoadTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.FeedbackPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class FeedbackModel implements RequestCallback {

    private Context context;
    private FeedbackPresenter feedbackPresenter;
    private MyApplication app;

    public FeedbackModel(Context context, FeedbackPresenter feedbackPresenter) {
        this.context = context;
        this.feedbackPresenter = feedbackPresenter;
        app = MyApplication.getInstance();
    }

    public void feedback(){
        DebugUtil.debug("反馈");
        Map<String,Object> params = new HashMap<>();
        for (int i = 0; i < feedbackPresenter.getPath().size(); i++) {
            // Each image is decoded at about 480x800, recompressed, and written to a new file in
            // the cache named after it, so the picked file stays as it was.
            File file = getFileFromBytes(Bitmap2Bytes(getSmallBitmap(feedbackPresenter.getPath().get(i)+"",480,800)),new File(context.getCacheDir(),"feedback_"+new File(feedbackPresenter.getPath().get(i)).getName()).getPath());
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"),file);
            // The first image gets the key "file" and later ones "file1", "file2" and so on, each
            // followed by a quoted filename fragment. Example: index 1 with feedback_a.jpg gives
            // file1"; filename="feedback_a.jpg.
            params.put("file"+(i==0?"":i)+"\"; filename=\"" + file.getName(),body);
            DebugUtil.debug("----file-----",file.toString());
        }
        // Text fields are RequestBody values with no media type, held in the same map as the file
        // parts.
        params.put("account",RequestBody.create(null,app.getValue("account")));
        params.put("Type",RequestBody.create(null,feedbackPresenter.getFeedbackType()));
        params.put("Email",RequestBody.create(null,feedbackPresenter.getEmail()));
        params.put("Content",RequestBody.create(null,feedbackPresenter.getFeedbackContent()));

        NetUpLoadTask netUpLoadTask = new NetUpLoadTask<>(context,"WebAPIAccount/FeedBack",this);
        netUpLoadTask.execute(params);

    }

    /**
     * Decodes twice. The first pass only reads the image size into options, and the second decodes
     * pixels with the sample size computed from that size. If inJustDecodeBounds were not reset,
     * the second call would also return no bitmap.
     */
    private Bitmap getSmallBitmap(String path,int reqWidth,int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path,options);
    }

    /**
     * Quality 30 of 100 gives a smaller upload at the cost of detail. The output is JPEG whatever
     * the source format was.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        return baos.toByteArray();
    }

    /**
     * On a write error the exception is printed and the File is still returned, possibly empty or
     * partly written. Closing the buffered stream in finally is what flushes the bytes to disk.
     */
    public static File getFileFromBytes(byte[] b, String outputFile) {
        File ret = null;
        BufferedOutputStream stream = null;
        try {
            ret = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(ret);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so the image is reduced by the
     * lesser factor. Example: 3000x4000 against 480x800 gives a width ratio of 6 and a height
     * ratio of 5, so the result is 5. An image already within bounds keeps 1. The decoder may
     * round the value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth){
            final int heightRatio = Math.round((float) height/(float) reqHeight);
            final int widthRaio = Math.round((float) width/(float) reqWidth);
            inSampleSize = heightRatio<widthRaio?heightRatio:widthRaio;
        }
        return inSampleSize;
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {

        try {
            String s = bodyResponse.body().string();
            FeedBackEntity feedBackEntity = new Gson().fromJson(s, FeedBackEntity.class);
            DebugUtil.debug("--FeedbackModel---",s);
            if (feedBackEntity.isSuccess()){
                // Only a reply the server marks successful counts as a completed submission.
                feedbackPresenter.feedbackSuccess();
            }else {
                feedbackPresenter.showToast(feedBackEntity.getMsg());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        feedbackPresenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }


}
