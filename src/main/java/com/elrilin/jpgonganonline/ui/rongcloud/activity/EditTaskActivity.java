/*
 * Screen for writing a task or a meeting notice and sending it into a RongCloud conversation.
 * initView reads the intent extras (conversation type, target id, meeting flag, state) and picks
 * which executor grid to show. Click handlers fill in the deadline, the reminder time and the
 * reminder way, and the image picker fills imgPathList. On send, postTask checks the inputs,
 * compresses the images and builds a multipart form that carries the task as JSON. It uploads the
 * form to one of two endpoints, chosen by whether targetId is set, and the returned task is then
 * sent as a RongIM message. For a meeting, a group is created first, and postTask runs once that
 * group's id is in targetId.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.requset.GroupCreateRequest;
import com.elrilin.jpgonganonline.bean.requset.TaskMsgRequest;
import com.elrilin.jpgonganonline.bean.response.PubMsgTaskOutsideRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NinePicturesAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.AllExecuteGridAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.ExecuteGridAdapter;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.datepick.CustomDatePicker;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.wevey.selector.dialog.MDSelectionDialog;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditTaskActivity extends BaseActivity {

    /**
     * onActivityResult matches these request codes to decide which grid adapter receives the users
     * chosen in a picker.
     */
    public static int REQUEST_CODE_ALL_EXECUTOR = 111;
    public static int REQUEST_CODE_EXECUTOR = 110;
    public static int REQUEST_CODE_MEETING_EXECUTOR = 112;

    @Bind(R.id.tv_right_text)
    TextView rightText;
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
    @Bind(R.id.rl_remind)
    RelativeLayout rlRemind;
    @Bind(R.id.tv_deadline)
    TextView tvDeadLine;
    @Bind(R.id.tv_warningText)
    TextView warnText;
    @Bind(R.id.tv_warningWay)
    TextView tvWarningWay;
    @Bind(R.id.v_line)
    View vLine;
    /**
     * Passed to ImgSelActivity in choosePhoto and checked in onActivityResult to route the picked
     * image paths.
     */
    private int REQUEST_CODE_PIC = 120;
    private NinePicturesAdapter ninePicturesAdapter;

    @Bind(R.id.ll_executes)
    LinearLayout llExecute;

    /**
     * Participant ids sent with the task. Each postTask call refills it from the executor grid,
     * and the private-chat branch of initView seeds it with targetId.
     */
    List<String> idList = new ArrayList<>();
    /**
     * Initially handed to the grid adapter constructors. onActivityResult later replaces it with
     * each picker result, so postTask reads executors from the adapter's getJpUserBeans, not from
     * this list.
     */
    List<JpUserBean> executers = new ArrayList<>();
    /**
     * Source paths of the picked images, in pick order. postTask compresses each one into
     * imgFilePress before upload.
     */
    List<String> imgPathList = new ArrayList<>();
    List<File> imgFilePress;
    /**
     * The index the user picks in strings becomes warningAt (sent as notificationType). The index
     * picked in ways becomes warningType.
     */
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> ways = new ArrayList<>();
    private CustomDatePicker customDatePicker;
    private String targetId;
    /**
     * RongIM conversation type value from the intent, 0 when absent. It selects the grid mode in
     * initView and is sent as a form field. The meeting path overwrites it with GROUP.
     */
    private int conversitionType;
    private MDSelectionDialog dialog;
    private MDSelectionDialog dialogWay;
    private ExecuteGridAdapter gridAdapter;
    private AllExecuteGridAdapter allGridAdapter;
    /**
     * Deadline timestamp from AMUtils.dataStrToStamp. A value of 0 means no deadline is set, and
     * postTask stops on 0.
     */
    private long limitAt;
    private int warningType;
    private String userId;
    /**
     * Holds the most recently created instance. It is cleared when that instance is destroyed.
     */
    public static EditTaskActivity instance;
    private String title;
    public String taskMsgText;
    private boolean isMeeting;
    /**
     * Index into strings, so it stays 0 (the first option) until the user chooses one.
     */
    private int warningAt;

    @Override
    public void initView() {
        // Falls back to "" when no user id is stored. The value becomes the publisher id and the
        // extra argument of uploadTaskMsgOutside.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        addTextChangeListener();
        instance = this;
        rightText.setText("发送");
        initOptions();
        taskMsgText = getIntent().getStringExtra("task_meg_text");
        if (!TextUtils.isEmpty(taskMsgText))
            etContent.setText(taskMsgText);
        conversitionType = getIntent().getIntExtra("conversationType", 0);
        targetId = getIntent().getStringExtra("targetId");
        isMeeting = getIntent().getBooleanExtra("isMeeting", false);
        // A meeting starts with a preset title, and the caret is moved to its end so typing
        // appends to it.
        if (isMeeting) {
            title = "发起会议通知";
            etTitle.setText("会议通知");
            etTitle.setSelection(etTitle.getText().toString().length());
        } else
            title = "编辑任务";
        initMainTilte(title);
        // Three modes. GROUP uses ExecuteGridAdapter with the group id. PRIVATE hides the grid,
        // because the only executor is targetId itself. Any other value, including the default 0,
        // uses AllExecuteGridAdapter.
        if (conversitionType == Conversation.ConversationType.GROUP.getValue()) {//群聊
            gridAdapter = new ExecuteGridAdapter(this, executers, targetId);
            gridView.setAdapter(gridAdapter);
        } else if (conversitionType == Conversation.ConversationType.PRIVATE.getValue()) {//私聊
            gridView.setVisibility(View.GONE);
            llExecute.setVisibility(View.GONE);
        } else {//发起会议
            allGridAdapter = new AllExecuteGridAdapter(this, executers, isMeeting);
            gridView.setAdapter(allGridAdapter);
        }
        // The image grid and the private-chat executor id are only set up when state is 2. In any
        // other state ninePicturesAdapter stays null, and a private chat reaches postTask with an
        // empty idList, so it stops at the executor check.
        int number = getIntent().getIntExtra("state", 0);
        if (number == 2) {
            ninePicturesAdapter = new NinePicturesAdapter(this, 5,
                    position -> choosePhoto(),
                    position -> {
                        // Takes the path at the tapped position out of imgPathList, so that image
                        // is no longer compressed or uploaded by postTask.
                        String path = imgPathList.remove(position);
                    }
            );
            addImage.setAdapter(ninePicturesAdapter);
            if (conversitionType == Conversation.ConversationType.PRIVATE.getValue())
                idList.add(targetId);//targetId即为id
        }
        initDatePicker();

    }

    private void addTextChangeListener() {

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast fires only when the length lands exactly on 30, for example when the
                // 30th character is typed. A paste that jumps past 30 shows nothing. The watcher
                // never blocks input; postTask rejects titles longer than 30.
                if (s.length() == 30) {
                    ToastUitl.showShort("已达字数输入上限，不可继续输入！");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same exact-length check at 200 for the content. postTask applies no length check
                // to the content.
                if (s.length() == 200) {
                    ToastUitl.showShort("已达字数输入上限，不可继续输入！");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.rl_deadline, R.id.rl_remind, R.id.rl_remind_way, R.id.btn_left, R.id.tv_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_deadline://设置截止时间
                // The picker opens at the current time. Its callback, set in initDatePicker, fills
                // tvDeadLine and limitAt.
                customDatePicker.show(AMUtils.getCurrentTime());
                break;
            case R.id.rl_remind://任务提醒
                dateDialog();
                break;
            case R.id.rl_remind_way://提醒方式
                wayDialog();
                break;
            case R.id.btn_left:
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                if (SoftInputUtils.isSoftShowing(EditTaskActivity.this)) {
                    SoftInputUtils.hideSoftInput(EditTaskActivity.this);
                }
                finish();
                break;
            case R.id.tv_right_text:
                // The type is forced to GROUP before the group exists. Inputs are checked first, and
                // the task is posted only after createGroupReq succeeds and has set targetId.
                if (isMeeting) {//会议通知先建群再发送
                    // Every case that fails here also fails one of postTask's title or deadline
                    // checks. So calling postTask only shows the matching toast and returns, and
                    // no group is created.
                    String meetingTitle = etTitle.getText().toString();
                    if (TextUtils.isEmpty(meetingTitle.trim()) || meetingTitle.length() > 30 || limitAt == 0) {
                        postTask();
                        break;
                    }
                    // postTaskMsg checks this value against 0 before it sends the RongIM message,
                    // and postTask sends it as the conversationType field.
                    conversitionType = Conversation.ConversationType.GROUP.getValue();
                    // meetingMembers is filled by the meeting picker in onActivityResult. If
                    // nothing was picked it is still the empty list.
                    setGroupInMeeting(meetingMembers);
                } else
                    postTask();
                break;
        }
    }

    private void postTask() {

        // This local title hides the screen-title field of the same name.
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            ToastUitl.showShort("请输入标题");
            return;
        } else if (title.length() > 30) {
            ToastUitl.showShort("标题不能超过30个字");
            return;
        }

        // The list is cleared only when a grid adapter exists, so the private-chat id seeded in
        // initView survives. In the grid modes the list is rebuilt on each send, so repeated taps
        // do not duplicate ids.
        if (gridAdapter != null || allGridAdapter != null)
            idList.clear();
        if (gridAdapter != null) {
            for (int i = 0; i < gridAdapter.getJpUserBeans().size(); i++) {
                JpUserBean userBean = gridAdapter.getJpUserBeans().get(i);
                idList.add(userBean.getId());
            }
        } else if (allGridAdapter != null) {
            for (int i = 0; i < allGridAdapter.getJpUserBeans().size(); i++) {
                JpUserBean userBean = allGridAdapter.getJpUserBeans().get(i);
                idList.add(userBean.getId());
            }
        }

        if (idList.size() == 0) {
            ToastUitl.showShort("请选择执行人");
            return;
        }

        if (limitAt == 0) {
            tvDeadLine.setText("点击设置截止时间");
            ToastUitl.showShort("请设置截止时间");
            return;
        }

        // Rebuilt on every send, so a retry compresses the current imgPathList again rather than
        // reusing old files.
        imgFilePress = new ArrayList<>();
        if (imgPathList != null && imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                String oldPath = imgPathList.get(i);
                // Keeps the index and file name for the compressed copy, e.g. "/sdcard/DCIM/a.jpg"
                // gives "0_a.jpg" in the temp dir at quality 70. The index keeps sources with the
                // same name apart.
                String newPath = i + "_" + oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.length());
                // compressImage returns the path it wrote. That path, not the source path, is what
                // gets uploaded.
                String outputPath = PictureUtil.compressImage(oldPath, FileUtils.createTempDir() + "/" + newPath, 70);
                File file = new File(outputPath);
                imgFilePress.add(file);
            }
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // When targetId is null, concatenation sends the text "null" in this field.
        builder.addFormDataPart("groupId", targetId+"");
        builder.addFormDataPart("conversationType", conversitionType + "");
        builder.addFormDataPart("pushContent", "这是一条任务");
        if (imgFilePress.size() > 0) {
            for (File file : imgFilePress) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("url", file.getName(), requestBody);
            }
        }

        taskMsgRequest = new TaskMsgRequest();
        taskMsgRequest.setTitle(title);
        taskMsgRequest.setPublisherId(userId);
        taskMsgRequest.setContent(content);
        taskMsgRequest.setTaskParticipants(idList);
        taskMsgRequest.setLimitTime(limitAt);
        taskMsgRequest.setNotificationType(warningAt);
        taskMsgRequest.setWarningType(warningType);
        taskMsgRequest.setTaskShape(3);

        // The whole request object is serialized into a single JSON "taskMessage" part next to the
        // image parts.
        builder.addFormDataPart("taskMessage", new Gson().toJson(taskMsgRequest));
        builder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = builder.build();
        // A set targetId (an existing conversation, or the group just made by createGroupReq) goes
        // to postTaskMsg. A null or empty targetId goes to postTaskMsgOutside, which gets a new
        // group back from the server.
        if (!TextUtils.isEmpty(targetId))
            postTaskMsg(multipartBody);
        else
            postTaskMsgOutside(multipartBody);
    }

    TaskMsgRequest taskMsgRequest;

    /**
     * 在已有会话中发布任务
     *
     * @param multipartBody
     */
    private void postTaskMsg(MultipartBody multipartBody) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadTaskMsg(multipartBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<TaskMsgBean>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse<TaskMsgBean> rsp) {
                        stopProgressDialog();
                        // The message goes to RongIM only when the server reports success and the
                        // type is above 0. Otherwise the server's message is shown.
                        if (rsp.isSuccessful() && conversitionType > 0) {

                            sendMsgToRC(rsp.data.transTs2Message(), Conversation.ConversationType.setValue(conversitionType));

                        } else {
                            ToastUitl.showShort(rsp.message);
                        }
                        // For a meeting, the group conversation is opened whether or not the
                        // upload succeeded.
                        if (isMeeting) {
                            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, targetId, "会议通知");
                        }
                        // Finishes straight away. sendMsgToRC's onSuccess calls finish again after
                        // the message is sent.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    private void postTaskMsgOutside(MultipartBody multipartBody) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadTaskMsgOutside(multipartBody, userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<PubMsgTaskOutsideRsp>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse<PubMsgTaskOutsideRsp> rsp) {
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            // targetId must be set before sendMsgToRC, because the outgoing
                            // message is addressed to it.
                            targetId = rsp.data.group.getGroupId();
                            // Stores the new group locally through JPUsersInfoManager.
                            JPUsersInfoManager.getInstance().addGroup(rsp.data.group);
                            sendMsgToRC(rsp.data.taskMessage.transTs2Message(), Conversation.ConversationType.GROUP);

                        } else {
                            ToastUitl.showShort(rsp.message);
                        }
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    public void sendMsgToRC(TaskMessage content, Conversation.ConversationType conversationType) {
        // Addressed to the current targetId, so every caller sets targetId first.
        Message message = Message.obtain(targetId, conversationType, content);
        // The second argument is the push text. On success the screen shows a toast and finishes;
        // on error it shows the error code and stays open.
        RongIM.getInstance().sendMessage(message, "你有一条任务", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ToastUitl.showShort("上传成功");
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUitl.showShort("发送失败：" + errorCode);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_task;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so destroying an older instance does
        // not clear a newer one.
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result is appended to imgPathList and to what the adapter already shows.
        if (requestCode == REQUEST_CODE_PIC && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen paths under "result". They are appended, not replacing
            // earlier picks.
            List<String> picks = data.getStringArrayListExtra("result");
            imgPathList.addAll(picks);
            if (ninePicturesAdapter != null)
                ninePicturesAdapter.addAll(picks);
        } else if (requestCode == REQUEST_CODE_EXECUTOR && resultCode == RESULT_OK && data != null) {
            // The executor picker's list is appended to the group grid, so picking twice adds both
            // results.
            executers = data.getParcelableArrayListExtra("executors");
            gridAdapter.addAll(executers);
        } else if (requestCode == REQUEST_CODE_ALL_EXECUTOR && resultCode == RESULT_OK && data != null) {
            executers = data.getParcelableArrayListExtra("executors");
            allGridAdapter.addAll(executers);
        } else if (requestCode == REQUEST_CODE_MEETING_EXECUTOR && resultCode == RESULT_OK && data != null) {
            // The meeting picker result replaces the grid contents. meetingMembers is kept for
            // setGroupInMeeting.
            executers = data.getParcelableArrayListExtra("executors");
            meetingMembers = data.getParcelableArrayListExtra("meetingMembers");

            allGridAdapter.replaceAll(executers);
        }
    }

    /**
     * Loader that ImgSelConfig uses to show thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = (activity, path, imageView) -> ImageLoaderUtils.display(activity, imageView, path);

    private void choosePhoto() {
        // The remaining quota is 4 minus the photos already shown. For example, with 1 photo the
        // picker allows 3 more, and with 4 it allows 0.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 使用沉浸式状态栏
                .statusBarColor(ContextCompat.getColor(this,R.color.main_color))
                // 标题
                .title("图片")
                // 返回图标ResId
                .backResId(R.drawable.back)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(4 - ninePicturesAdapter.getPhotoCount())
                .build();

        ImgSelActivity.startActivity(this, config, REQUEST_CODE_PIC);
    }

    private void initDatePicker() {
        // The current time is the earliest time that can be chosen, and 2030-01-01 00:00 is the
        // latest. For a meeting, substring(5,10) of a "yyyy-MM-dd HH:mm" value takes its "MM-dd"
        // part into the title.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, time -> {
            tvDeadLine.setText(time);
            limitAt = AMUtils.dataStrToStamp(time);
            if (isMeeting)
                etTitle.setText("会议通知 " + time.substring(5,10));
        }, now, "2030-01-01 00:00"); // 最大允许的点

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * A new dialog is built on each tap. The picked item's position in strings is stored as
     * warningAt.
     */
    private void dateDialog() {
        MDSelectionDialog.Builder builder = new MDSelectionDialog.Builder(this)
                .setCanceledOnTouchOutside(true)      //外部是否可以取消
                .setItemTextSize(16)
                .setItemWidth(0.6f)                   //设置dialog的宽度为屏幕宽度的0.6
                .setOnItemListener((button, item) -> {
                    dialog.dismiss();
                    warnText.setText(strings.get(item));
                    warningAt = item;
                });
        dialog = new MDSelectionDialog(builder);
        dialog.setDataList(strings);
        dialog.show();
    }

    /**
     * The lambda's dialog parameter is not used. The field dialogWay is what gets dismissed, and
     * the picked position in ways becomes warningType.
     */
    private void wayDialog() {
        MDSelectionDialog.Builder builder = new MDSelectionDialog.Builder(this)
                .setCanceledOnTouchOutside(true)      //外部是否可以取消
                .setItemTextSize(16)
                .setItemWidth(0.6f)                   //设置dialog的宽度为屏幕宽度的0.6
                .setOnItemListener((dialog, item) -> {
                    dialogWay.dismiss();
                    tvWarningWay.setText(ways.get(item));
                    warningType = item;
                });
        dialogWay = new MDSelectionDialog(builder);
        dialogWay.setDataList(ways);
        dialogWay.show();
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity, then the keyboard is hidden if it is still
        // showing.
        super.onBackPressed();
        if (SoftInputUtils.isSoftShowing(EditTaskActivity.this)) {
            SoftInputUtils.hideSoftInput(EditTaskActivity.this);
        }
    }

    /**
     * List order sets the index that is sent: warningAt is 0 to 4 and warningType is 0 to 2.
     * Calling this a second time would append duplicates.
     */
    private void initOptions() {
        strings.add("不提醒");
        strings.add("截止前15分钟");
        strings.add("截止前1小时");
        strings.add("截止前3小时");
        strings.add("截止前1天");

        ways.add("仅应用内通知");
        ways.add("短信通知");
        ways.add("电话通知");
    }

    /****************
     * 会议通知群聊
     ****************************/

    private void setGroupInMeeting(List<GroupCreateRequest.Member> idList) {
        // The group is created under userId with a fixed name and the picked members, serialized
        // into a single "groupMessage" JSON part.
        GroupCreateRequest groupCreateRequest = new GroupCreateRequest(userId, "会议通知", idList);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("groupMessage", new Gson().toJson(groupCreateRequest));
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        createGroupReq(multipartBody);
    }

    public List<GroupCreateRequest.Member> meetingMembers = new ArrayList<>();

    private void createGroupReq(MultipartBody multipartBody) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .createGroup(multipartBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(this, false) {
                    @Override
                    public void onStart() {
                        startProgressDialog("正在加载中...");
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> rsp) {
                        // On success the group id goes into targetId before postTask runs, so
                        // postTask routes to postTaskMsg. The "bus_update_group" event is posted
                        // for listeners on RxBus. On failure no task is posted.
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            JPGroup group = rsp.data;
                            targetId = group.getGroupId();

                            RxBus.getInstance().post("bus_update_group", "");

                            postTask();
                        } else {
                            ToastUitl.showShort(rsp.message);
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
}
