/*
 * Screen for composing a new work task from a title, content, picked pictures, chosen executors
 * and a deadline, sent as one multipart form. initView wires the picture grid, the date picker and
 * the executor grid. Picture picks and executor choices come back through onActivityResult and
 * build up in imgPathList and the executor adapter. A tap on the right-hand title text runs
 * postTask, which validates the input, compresses each picked image, packs the images with a JSON
 * task message and passes the body to postTaskMsg. A successful response closes the screen.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.requset.TaskMsgRequest;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.ui.work.adapter.ChooseAllExecuteGridAdapter;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.datepick.CustomDatePicker;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditWorkTaskActivity extends BaseActivity {
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.gridview)
    NoScrollGridView addImage;
    @Bind(R.id.egv_execute_image)
    CommonGridView gridView;
    @Bind(R.id.rl_deadline)
    RelativeLayout rlDeadline;
    @Bind(R.id.tv_deadline)
    TextView tvDeadLine;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.tv_right_text)
    TextView rightText;
    @Bind(R.id.ll_executes)
    LinearLayout llExecute;
    /**
     * Assigned in initView and cleared in onDestroy while it still points at the destroyed
     * instance.
     */
    public static EditWorkTaskActivity instance;
    private ChooseAllExecuteGridAdapter allGridAdapter;

    private CustomDatePicker customDatePicker;

    private NinePicturesAdapter ninePicturesAdapter;//添加任务图片
    /**
     * onActivityResult matches this code to read the picked paths from the "result" extra.
     */
    private int REQUEST_CODE_PIC = 120;
    /**
     * onActivityResult matches this code to read the chosen executors from the "executors" extra.
     */
    public static int REQUEST_CODE_ALL_EXECUTOR = 111;
    /**
     * Stamp made from the picker's text by AMUtils.dataStrToStamp. It stays 0 until the picker
     * callback sets it, and postTask refuses to send while it is 0.
     */
    private long limitAt;
    TaskMsgRequest taskMsgRequest;
    List<String> idList = new ArrayList<>();
    /**
     * The image selector calls this to draw thumbnails. It passes (context, path, imageView),
     * which the lambda reorders into ImageLoaderUtils.display's (context, imageView, path).
     */
    private ImageLoader loader = (context, path, imageView)
            -> ImageLoaderUtils.display(context, imageView, path);
    /**
     * Stays null until the first picture result arrives. It is kept in step with the grid so that
     * postTask compresses exactly the shown pictures.
     */
    List<String> imgPathList;//本地图片路径
    List<File> imgFilePress;//压缩图片文件
    /**
     * The adapter is built on this list. onActivityResult later points the field at the returned
     * list.
     */
    List<JpUserBean> executers=new ArrayList<>();//选择的执行者

    @Override
    protected void initView() {
        initMainTilte("\u65b0\u5efa\u4efb\u52a1");
        rightText.setText("\u53d1\u9001");
        instance = this;
        //添加图片
        ninePicturesAdapter = new NinePicturesAdapter(this, 5,
                position -> choosePhoto(), position -> {
            String removePosition = imgPathList.remove(position);
        });
        addImage.setAdapter(ninePicturesAdapter);
        //日期选择器
        initDatePicker();
        //执行者列表
        allGridAdapter = new ChooseAllExecuteGridAdapter(this,executers);
        gridView.setAdapter(allGridAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_edit_work_task;
    }

    @OnClick({R.id.rl_deadline, R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_deadline://选择截止日期
                // Opens the date picker at the current time.
                customDatePicker.show(AMUtils.getCurrentTime());
                break;
            case R.id.tv_right_text://发送
                postTask();
                break;
        }

    }

    private void postTask() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // A title made only of spaces is rejected here. The length check below uses the untrimmed
        // title, so spaces count: 28 letters plus 3 spaces gives 31 and is refused.
        if (TextUtils.isEmpty(title.trim())) {
            ToastUitl.showShort("\u8bf7\u8f93\u5165\u6807\u9898");
            return;
        }
        if(title.length()>30){
            ToastUitl.showShort("\u6807\u9898\u4e0d\u80fd\u8d85\u8fc730\u4e2a\u5b57");
            return;
        }
        // 每次发送前重新收集，避免重复添加执行者
        idList.clear();
        // Executor ids are taken in the adapter's order, one per chosen user.
        if (allGridAdapter != null) {
            for (int i = 0; i < allGridAdapter.getJpUserBeans().size(); i++) {
                idList.add(((JpUserBean) allGridAdapter.getJpUserBeans().get(i)).getId());//执行者列表
            }
        }
        if (idList.size() == 0) {
            ToastUitl.showShort("\u8bf7\u9009\u62e9\u6267\u884c\u4eba");
            return;
        }
        // 0 means no date was picked. The label is reset to its prompt before the toast.
        if (limitAt == 0) {
            tvDeadLine.setText("\u70b9\u51fb\u8bbe\u7f6e\u622a\u6b62\u65f6\u95f4");
            ToastUitl.showShort("\u8bf7\u8bbe\u7f6e\u622a\u6b62\u65f6\u95f4");
            return;
        }
        // A fresh list on each attempt keeps files from an earlier aborted send out of this one.
        imgFilePress=new ArrayList<>();
        //压缩图片
        if (imgPathList != null && imgPathList.size()>0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                String path = imgPathList.get(i);
                // Keeps only the part after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
                // The compressed copy (quality 70) is written under that name, prefixed with its
                // index, in the temp dir.
                String name=path.substring(path.lastIndexOf("/")+1,path.length());
                // The index prefix keeps the copies apart when two picks share a name, e.g. two
                // "a.jpg" files become "0_a.jpg" and "1_a.jpg".
                String compressSavePath = FileUtils.createTempDir() + "/"+i+"_"+name;
                String compressPath;
                try {
                    compressPath = PictureUtil.compressImage(path, compressSavePath, 70);
                } catch (RuntimeException e) {
                    ToastUitl.showShort("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
                    return;
                }
                File file=new File(compressPath);
                imgFilePress.add(file);
            }
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("pushContent", "\u8fd9\u662f\u4e00\u6761\u4efb\u52a1");
        if (imgFilePress.size() > 0) {
            for (File file : imgFilePress) {
                RequestBody pictureBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBuilder.addFormDataPart("url", file.getName(), pictureBody);
            }
        }
        taskMsgRequest = new TaskMsgRequest();
        taskMsgRequest.setTitle(title);
        taskMsgRequest.setPublisherId(accountId);
        taskMsgRequest.setContent(content);
        taskMsgRequest.setTaskParticipants(idList);
        taskMsgRequest.setLimitTime(limitAt);
        taskMsgRequest.setTaskShape(4);
        // The task fields travel as a single Gson JSON string in the "taskMessage" part, next to
        // the image parts.
        multipartBuilder.addFormDataPart("taskMessage", new Gson().toJson(taskMsgRequest));
        // FORM sends the body as multipart/form-data.
        multipartBuilder.setType(MultipartBody.FORM);
        postTaskMsg(multipartBuilder.build());

    }

    private void postTaskMsg(MultipartBody multipartBody) {
        // The subscription is registered with mRxManager, which the base activity holds.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadTaskMsg(multipartBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<TaskMsgBean>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens when the request starts. Both _onNext and
                        // _onError close it, so each outcome needs its own stopProgressDialog
                        // call.
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse<TaskMsgBean> stringRopResponse) {
                        stopProgressDialog();
                        ToastUitl.showShort(stringRopResponse.message);
                        // The server's message is shown on every response, but only a successful
                        // one closes the screen. On failure the form stays as it is for another
                        // attempt.
                        if (stringRopResponse.isSuccessful()) {
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /** 选取照片*/
    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // 确定按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.back)
                .title("\u56fe\u7247")
                // 显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(4 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE_PIC);
    }

    private void initDatePicker() {
        // Passed to the picker as the second time bound, after currentTime.
        String beginTime = "2030-01-01 00:00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //当前时间 yyyy-MM-dd HH:mm
        String currentTime = format.format(new Date());
        // This callback is the only place limitAt gets a non-zero value. The label shows the
        // chosen text and limitAt stores its stamp.
        customDatePicker = new CustomDatePicker(this, result -> {
            tvDeadLine.setText(result);
            limitAt = AMUtils.dataStrToStamp(result);

        }, currentTime, beginTime);
        // 显示时和分
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the lists untouched.
        if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK && data != null) {
            // 累加每次选取的图片，与适配器中的图片保持一致
            List<String> paths = data.getStringArrayListExtra("result");
            if (imgPathList == null) {
                imgPathList = new ArrayList<>();
            }
            if (paths != null) {
                imgPathList.addAll(paths);
            }
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(paths);
            }
        } else if (requestCode == REQUEST_CODE_ALL_EXECUTOR && resultCode == RESULT_OK && data != null) {
            // The returned list replaces the field, and its users are then added to the executor
            // adapter, which is where postTask reads the ids.
            executers = data.getParcelableArrayListExtra("executors");
            allGridAdapter.addAll(executers);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
