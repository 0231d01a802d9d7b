/*
 * Runs the feedback screen, where the user picks a category, writes a message, gives an email
 * address and attaches images before submitting. Images come from the PictureSelector gallery and
 * appear in a four-column grid. Two lists are shared state: selectList holds the chosen media
 * shown by the adapter, and imgPaths holds one file path per entry at the same index.
 * onActivityResult rebuilds both lists together, and deleting a grid item removes the same index
 * from imgPaths. Commit validates the inputs and then calls FeedbackModel.feedback(). The activity
 * supplies its inputs, toasts and the success dialog through the FeedbackPresenter methods it
 * implements.
 */
package com.ac.one_number_pass.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.model.FeedbackModel;
import com.ac.one_number_pass.presenter.FeedbackPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.GlideEngine;
import com.ac.one_number_pass.view.FullyGridLayoutManager;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.GridImageAdapter;
import com.ac.one_number_pass.view.myview.SelectDialog;
import com.jaiky.imagespickers.ImageConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明：反馈
 */
public class FeedBackActivity extends BaseActivity implements FeedbackPresenter {
    TextView title;
    ImageView back;
    EditText edMsg, edEmail;
    TextView tvType;
    RecyclerView rv;
    private FeedbackModel feedbackModel;
    /**
     * The value is one more than the chosen index in list; for example, picking "建议或想法" (index 1)
     * stores 2.
     */
    private int type;//1.问题或bug 2.建议或想法 3.通话质量
    private static String[] list = {"问题或bug", "建议或想法", "通话质量"};

    private int chooseMode = PictureMimeType.ofImage();
    /**
     * The adapter is given this list object, so replacing the reference in onActivityResult needs
     * a new adapter.setList call.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private ImageConfig imageConfig;
    /**
     * Parallel to selectList by index; each path is getAndroidQToPath when that is set, otherwise
     * getPath.
     */
    private List<String> imgPaths = new ArrayList<>();//储存File类型的图片路径

    private ArrayList<String> currentPicture = new ArrayList<>();//保存当前页面选择的图片
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 0X42;//请求权限码
    private int REQUEST_CODE = 1; // 请求标识

    /**
     * ButterKnife.bind must run before initView, because initView dereferences the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("反馈");
        back.setVisibility(View.VISIBLE);
        // Starts at 1, so a submission made without opening the type dialog reports the first
        // category.
        type = 1;
        feedbackModel = new FeedbackModel(this, this);
        //图片选择初始化
        initRv();
    }

    /**
     * Lays out the picked media in a grid of 4 columns and tells the adapter to allow 2 items. It
     * also wires tap-to-preview and delete behaviour.
     */
    private void initRv() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(2);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            // An empty list is skipped; otherwise the position indexes selectList directly.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                // Video and audio open in PictureSelector's external players. Every other mime
                // type opens the image previewer at the tapped position over the whole selectList.
                switch (PictureMimeType.getMimeType(pictureType)) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(FeedBackActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)//预览图片长按保存
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        adapter.setDelItemViewListener(new GridImageAdapter.DelItemViewListener() {
            @Override
            public void onDelViewClick(int position) {
                // Removing by the same position keeps imgPaths aligned index-for-index with the
                // adapter's entries.
                imgPaths.remove(position);
            }
        });
    }

    /**
     * Opens the image gallery and passes the current selectList, so earlier picks appear
     * preselected. The result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //打开照相机/相册
            PictureSelector.create(FeedBackActivity.this)
                    .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                    .maxSelectNum(6)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .cameraFileName("")// 拍照文件名
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .isSingleDirectReturn(false)// 单选模式下是否直接返回
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(true)// 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isOpenStyleCheckNumMode(true)//样式1
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .compress(true)// 是否压缩
                    .compressQuality(80)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .cutOutQuality(90)// 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    public void onClick(View view) {
        // One handler serves the three views bound in the ViewBinder and switches on the view id.
        switch (view.getId()) {
            case R.id.feedback_lin1:
                new SelectDialog(this, "问题或bug", list,
                        new SelectDialog.SelectDialogItemOnClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // The dialog returns a 0-based index into list; both the label and
                                // type come from that index.
                                tvType.setText(list[index]);
                                type = index + 1;
                            }
                        });
                break;
            case R.id.feedback_tv_commit:
                //校验参数
                String email = edEmail.getText().toString().trim();
                // The message is trimmed, so text made only of spaces counts as empty.
                if (edMsg.getText().toString().trim().equals("") && imgPaths.size() == 0) {
                    showToast("请填写你想反馈的内容或者图片");
                } else if (email.equals("")) {
                    showToast("请填写你的电子邮箱");
                } else if (!CustomTools.isEmail(email)) {
                    showToast("请填写正确的电子邮箱");
                } else
                    feedbackModel.feedback();
                break;
            case R.id.toolBar_back:
                finish();
                break;

        }
    }

    /**
     * 删除图片事件，参数为图片下标
     */
    @Subscribe
    public void onMessageEvent(String index) {
        // Integer.parseInt makes this call remove(int), which removes by position rather than by
        // value; a string that is not a number throws NumberFormatException.
        currentPicture.remove(Integer.parseInt(index));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so selectList and
        // imgPaths keep their previous contents.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    imgPaths.clear();
                    // Rebuilds the paths from scratch, one per media item in the same order.
                    for (LocalMedia media : selectList) {
                        if (media.getAndroidQToPath() != null) {
                            imgPaths.add(media.getAndroidQToPath());
                        } else {
                            imgPaths.add(media.getPath());
                        }
                    }
                    // The adapter must be given the new selectList object, because it still holds
                    // the old one.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public String getFeedbackType() {
        // Gives the category as a decimal string, "1" to "3" for choices made in the dialog.
        return type + "";
    }

    @Override
    public void feedbackSuccess() {
        // The dialog cannot be cancelled, so the user must press the button, and that button
        // closes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的反馈已提交，我们将会认真处理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedBackActivity.this.finish();
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public String getEmail() {
        // Returns the raw text; unlike the check in onClick, it does not trim.
        return edEmail.getText().toString();
    }

    @Override
    public String getFeedbackContent() {
        // The text is returned untrimmed, including any leading or trailing spaces.
        return edMsg.getText().toString();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }


    @Override
    public List<String> getPath() {
        // Returns the live imgPaths list, not a copy, so later picks or deletions show through it.
        return imgPaths;
    }
}
