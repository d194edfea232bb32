/*
 * A contact picker whose mode comes from the "fromWhich" intent extra: "addGroup", "executor",
 * "groupManage" or "dailyReport". In initView the mode decides which list backs the adapter and
 * where candidates come from. It can be members passed in the intent, a group-member query, or the
 * user's friend list. Candidates already in "selected", or already in the group when adding
 * members, are filtered out. The confirm button either asks for a group name and posts a
 * create-group request, or puts the adapter's chosen users into a result and finishes. Each
 * candidate gets an uppercase first letter or "#", and the list is sorted, so the side bar can
 * jump to a letter.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.requset.GroupCreateRequest;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.SelectFriendAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;
import com.elrilin.jpgonganonline.utils.contacts.CompareSort;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

public class SelectFriendActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_select_friend;
    }

    @Bind(R.id.tv_main_title) TextView tvMainTitle;
    @Bind(R.id.tv_right_text) TextView tvRightBtn;
    @Bind(R.id.lv_listview) ListView listView;
    @Bind(R.id.sbv_sidebar) SideBarView sideBarView;//首字母
    @Bind(R.id.tv_letter_tip) TextView tip;//首字母悬浮
    /**
     * The mode key. initView, setTitle, loadData and onClick all call methods on it, so the extra
     * must always be supplied.
     */
    private String fromWhich;

    private String userId;
    /**
     * The backing list of the adapter in the friend-list modes. sortFriends appends to it and
     * sorts it.
     */
    private List<JpUserBean> jpUserBeans;//通讯录成员
    private boolean isDeleteGroupMember; //删除群组成员
    private boolean isAddGroupMember;   //添加成员
    private SelectFriendAdapter adapter;
    /**
     * In delete mode this list is shown as is. In add mode it is the set of ids to exclude from
     * the friend list, so that mode needs the "groupMember" extra.
     */
    private ArrayList<JpUserBean> groupMemberlist; //群组成员
    /**
     * Users already chosen, who are removed from the candidates. It comes from the intent, so it
     * is null when the extra is absent.
     */
    private ArrayList<JpUserBean> selectedList;
    /**
     * Created only in executor mode. It is the adapter's list and is filled by getGroupData.
     */
    private List<JpUserBean> executeList;

    private MDEditDialogForGA editDialog = null;

    @Override
    public void initView() {
        // Falls back to an empty id when no user id is stored.
        userId = (String) AppSharePreferenceMgr.get(this,"sp_user_id","");
        jpUserBeans = new ArrayList<>();
        groupMemberlist = new ArrayList<>();
        selectedList = new ArrayList<>();

        // selectedList and groupMemberlist are replaced by the intent extras here. Either can be
        // null afterwards, which is why later code checks selectedList.
        selectedList = getIntent().getParcelableArrayListExtra("selected");
        String targetId = getIntent().getStringExtra("targetId");
        fromWhich = getIntent().getStringExtra("fromWhich");
        groupMemberlist = getIntent().getParcelableArrayListExtra("groupMember");
        isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember",false);
        isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember",false);
        setTitle(fromWhich);

        // Delete mode needs no network and lists the members it was given. Executor mode needs
        // targetId. Executor mode without targetId, and every other mode, falls through to loading
        // friends.
        if (fromWhich.equals("groupManage")&&isDeleteGroupMember){
            adapter = new SelectFriendAdapter(SelectFriendActivity.this,groupMemberlist);
            listView.setAdapter(adapter);
        }else if (fromWhich.equals("executor")&&targetId!=null){
            executeList = new ArrayList<>();
            adapter = new SelectFriendAdapter(SelectFriendActivity.this,executeList);
            listView.setAdapter(adapter);
            getGroupData(targetId);
        }else {
            adapter = new SelectFriendAdapter(SelectFriendActivity.this,jpUserBeans);
            listView.setAdapter(adapter);
            loadData();
        }

        // The side bar listener reads positions from the adapter, so it is wired only after an
        // adapter exists.
        setSideBar();
    }

    /**
     * Any mode not matched here leaves the main title unset. In groupManage mode, if both flags
     * are true the add title wins because it is written last.
     */
    private void setTitle(String fromWhich) {
        tvRightBtn.setText("确定");
        if (fromWhich.equals("addGroup")) {
            tvMainTitle.setText("新建群组");
        } else if (fromWhich.equals("executor")) {
            tvMainTitle.setText("选择执行人员");
        } else if (fromWhich.equals("groupManage")) {
            if (isDeleteGroupMember)
                tvMainTitle.setText("删除群组成员");
            if (isAddGroupMember)
                tvMainTitle.setText("添加群组成员");
        } else if (fromWhich.equals("dailyReport")) {
            tvMainTitle.setText("选择接收人");
        }
    }

    @OnClick({R.id.btn_left,R.id.tv_right_text})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right_text:
                // The chosen count comes from getGroupMem. A count of exactly 1 is treated as
                // nothing chosen, and setGroup repeats this check.
                int mGroupId = adapter.getGroupMem().size();
                if (mGroupId == 1) {
                    ToastUitl.showShort("请选择成员");
                    return;
                }

                // addGroup keeps the screen open until the create request succeeds. The other
                // three modes set a result and finish at once. Any other fromWhich value does
                // nothing.
                switch (fromWhich) {
                    case "addGroup":
                        setGroup();
                        break;
                    case "executor":
                        selectExecutor();
                        finish();
                        break;
                    case "groupManage":
                        setGroupManage();
                        finish();
                        break;
                    case "dailyReport":
                        setDailyReceive();
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Returns the chosen users under "private" with RESULT_OK. The cast requires getBackData to
     * return an ArrayList.
     */
    private void setDailyReceive() {
        List<JpUserBean> backUersList = adapter.getBackData();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("private",(ArrayList<? extends Parcelable>) backUersList);
        setResult(RESULT_OK,intent);
    }

    /**
     * Returns under "backUersList" with result code 999 instead of RESULT_OK, so the caller must
     * test for 999.
     */
    private void setGroupManage() {
        ArrayList<JpUserBean> backUersList = (ArrayList<JpUserBean>) adapter.getBackData();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("backUersList",backUersList);
        setResult(999, intent);
    }

    /**
     * Returns the chosen users under "executors" with RESULT_OK. setResult only hands this
     * intent's extras back to the caller.
     */
    private void selectExecutor() {
        ArrayList<JpUserBean> backUersList = (ArrayList<JpUserBean>) adapter.getBackData();
        Intent intent = new Intent(SelectFriendActivity.this,EditTaskActivity.class);
        intent.putParcelableArrayListExtra("executors", backUersList);
        setResult(RESULT_OK,intent);
    }

    /**
     * Opens a name dialog. The right button goes on only if the name is non-empty, at most 8
     * characters and the member count is not 1. For example, a 9-character name shows a toast and
     * the dialog stays open.
     */
    private void setGroup() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(SelectFriendActivity.this);
        builder.setTitleText("输入群组名称")
                .setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String editText) {
                        editDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String editText) {
                        if (editText.equals("")) {
                            ToastUitl.showShort("群名称不能为空");
                            return;
                        }
                        if (editText.length() > 8) {
                            ToastUitl.showShort("名称不可超过8个字");
                            return;
                        }
                        List<GroupCreateRequest.Member> groupMem = adapter.getGroupMem();
                        if (groupMem.size() == 1) {
                            ToastUitl.showShort("请选择群成员");
                            return;
                        }

                        GroupCreateRequest groupCreateRequest = new GroupCreateRequest(userId, editText, groupMem);
                        MultipartBody.Builder requestBody = new MultipartBody.Builder();
                        // The request is serialized to JSON with Gson and sent as the multipart
                        // form field "groupMessage".
                        requestBody.addFormDataPart("groupMessage", new Gson().toJson(groupCreateRequest));
                        requestBody.setType(MultipartBody.FORM);
                        MultipartBody multipartBody = requestBody.build();
                        createGroupReq(multipartBody);

                        // The request runs asynchronously, so the dialog closes while the progress
                        // dialog is still up.
                        editDialog.dismiss();
                    }
                });
        editDialog = new MDEditDialogForGA(builder);
        editDialog.show();
        // The soft keyboard is opened 500 ms after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(SelectFriendActivity.this);
            }
        }, 500);
    }

    /**
     * The subscription is held by mRxManager, and io_main delivers results on the main thread. On
     * success it opens the RongIM group conversation with the returned id and name, posts
     * "bus_update_group" on RxBus, and closes the screen. An unsuccessful response only stops the
     * progress dialog.
     */
    private void createGroupReq(MultipartBody multipartBody) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
            .createGroup(multipartBody)
            .compose(RxSchedulers.io_main())
            .subscribe(new RxSubscriber<RopResponse<JPGroup>>(this,false) {
                @Override
                public void onStart() {
                    startProgressDialog("正在加载中...");
                    super.onStart();
                }

                @Override
                protected void _onNext(RopResponse<JPGroup> message) {
                    stopProgressDialog();
                    if (message.isSuccessful()) {
                        JPGroup data = message.data;
                        if (data != null) {
                            RongIM.getInstance().startConversation(mContext,
                                    Conversation.ConversationType.GROUP, data.getGroupId(), data.getGroupName());
                        }
                        RxBus.getInstance().post("bus_update_group","");
                        finish();
                    }
                }

                @Override
                protected void _onError(String message) {
                    stopProgressDialog();
                    ToastUitl.showShort(message);
                }
            }));
    }

    /**
     * Selecting or dragging over a letter scrolls the list and shows that letter in the floating
     * tip. Releasing, or moving outside the bar, hides the tip.
     */
    private void setSideBar() {
        sideBarView.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                setListviewPosition(letter);
                tip.setVisibility(View.VISIBLE);
                tip.setText(letter);
            }
            @Override
            public void onLetterChanged(String  letter) {
                setListviewPosition(letter);
                tip.setVisibility(View.VISIBLE);
                tip.setText(letter);
            }
            @Override
            public void onLetterReleased(String  letter) {
                tip.setVisibility(View.GONE);
            }
            @Override
            public void onLetterOutside() {
                tip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * getFirstLetterPosition returns -1 when no row has that letter, and then the list is left
     * where it is.
     */
    private void setListviewPosition(String letter) {
        int index = adapter.getFirstLetterPosition(letter);
        if (index != -1) {
            listView.setSelection(index);
        }
    }

    /**
     * 获取好友通讯录
     */
    private void loadData() {
        // An unsuccessful response returns early, so nothing reaches the adapter. The error path
        // only stops the progress dialog and shows no message.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
            .getFriends(userId,"")
            .compose(RxSchedulers.io_main())
            .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext,false) {
                @Override
                public void onStart() {
                    super.onStart();
                    startProgressDialog("正在加载好友列表...");
                }

                @Override
                protected void _onNext(RopResponse<List<JpUserBean>> message) {
                    stopProgressDialog();
                    if (message.isSuccessful()) {
                        List<JpUserBean> dataList = message.data;
                        // With clearAll false, every returned user gets its letter and is also
                        // appended to jpUserBeans, which is then sorted.
                        sortFriends(dataList,false);
                    } else {
                        return;
                    }

                    List<JpUserBean> sourceDataList;
                    // Add-member mode removes people already in the group. Every other mode
                    // removes people already in selectedList.
                    if (fromWhich.equals("groupManage")&&isAddGroupMember) {
                        fillSourceDataListForAddGroupMember(message.data);
                    }else {
                        sourceDataList = message.data;
                        if (selectedList != null) {
                            List<JpUserBean> jpUserBeanList = new ArrayList<>();
                            // Matches are collected first and removed afterwards, so the list is
                            // never changed while it is being looped over. Example: friends A, B
                            // and C with B already selected leaves A and C for the adapter.
                            for (int i = 0; i < message.data.size(); i++) {
                                for (int j = 0; j < selectedList.size(); j++) {
                                    if (message.data.get(i).getId().equals(selectedList.get(j).getId())) {
                                        jpUserBeanList.add(message.data.get(i));
                                    }
                                }
                            }
                            // sourceDataList is the response list itself, so this removal changes
                            // message.data.
                            sourceDataList.removeAll(jpUserBeanList);
                        }
                        adapter.addAll(sourceDataList);
                    }
                }

                @Override
                protected void _onError(String message) {
                    stopProgressDialog();
                }
            }));
    }

    /**
     * 获取群备选成员
     * @param id 群ID
     */
    private void getGroupData(String id) {
        // No progress dialog is shown for this query. Errors are reported as a toast.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
            .queryGroupMember(userId,id)
            .compose(RxSchedulers.io_main())
            .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext,false) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                protected void _onNext(RopResponse<JPGroup> message) {
                    if (message.isSuccessful()&&message.data!=null) {
                        List<GroupMember> lis = message.data.getGroupAccountList();
                        for (int i = 0; i < lis.size(); i++) {
                            // The first character of the spelled user name is uppercased. If it is
                            // not A–Z, for example a digit, the letter becomes "#".
                            String text = ChineseToEnglish.getFirstSpell(lis.get(i).getAccount()
                                    .getUserName()).substring(0, 1).toUpperCase();
                            if (text.matches("[A-Z]")) {
                                lis.get(i).getAccount().setLetter(text);
                            } else {
                                lis.get(i).getAccount().setLetter("#");
                            }
                            // Each group account becomes a JpUserBean with its id, name, picture
                            // and letter, and null for the last field.
                            executeList.add(new JpUserBean(lis.get(i).getAccount().getId(),
                                    lis.get(i).getAccount().getUserName(),lis.get(i).getAccount().getShowUserPic(),
                                    lis.get(i).getAccount().getLetter(),null));
                        }
                        // Sorting happens before filtering, so removing selected users keeps the
                        // CompareSort order.
                        Collections.sort(executeList, new CompareSort());

                        if (selectedList != null) {
                            List<JpUserBean> jpUserBeanList = new ArrayList<>();
                            for (int i = 0; i < executeList.size(); i++) {
                                for (int j = 0; j < selectedList.size(); j++) {
                                    if (executeList.get(i).getId().equals(selectedList.get(j).getId())) {
                                        jpUserBeanList.add(executeList.get(i));
                                    }
                                }
                            }
                            executeList.removeAll(jpUserBeanList);
                        }
                        // The adapter was built on executeList, and it is handed the filtered
                        // executeList again here.
                        adapter.update(executeList);
                    }
                }

                @Override
                protected void _onError(String message) {
                    ToastUitl.showShort(message);
                }
            }));
    }

    /**
     * 添加群成员操作，过滤已存在成员
     * 添加完成后，将添加得来的结果去除掉已存在与该群组的成员
     * @param data 通讯录或帅选通讯录内容
     */
    private void fillSourceDataListForAddGroupMember(List<JpUserBean> data) {
        // Collects every friend whose id equals any current member's id, then removes them all
        // together. The adapter receives only people who are not yet in the group.
        List<JpUserBean> jpUserBeanList = new ArrayList<>();
        for (JpUserBean bean:data) {
            for (int i=0;i<groupMemberlist.size();i++) {
                if (bean.getId().equals(groupMemberlist.get(i).getId())){
                    jpUserBeanList.add(bean);
                }
            }
        }
        data.removeAll(jpUserBeanList);
        adapter.addAll(data);
    }

    /**
     * 将通讯录排序
     * @param dataList 通讯录成员
     * @param clearAll 为true时不将成员加入通讯录列表
     */
    private void sortFriends(List<JpUserBean> dataList,boolean clearAll) {
        // The letter comes from the nick when it is non-empty, and from the user name otherwise.
        // When clearAll is true the users are relabelled but not appended. jpUserBeans is sorted
        // either way.
        for (int i = 0; i < dataList.size(); i++) {
            String text;
            if (TextUtils.isEmpty(dataList.get(i).getNick())) {
                text = ChineseToEnglish.getFirstSpell(dataList.get(i).getUserName()).substring(0, 1).toUpperCase();
            } else {
                text = ChineseToEnglish.getFirstSpell(dataList.get(i).getNick()).substring(0, 1).toUpperCase();
            }

            if (text.matches("[A-Z]")) {
                dataList.get(i).setLetter(text);
            } else {
                dataList.get(i).setLetter("#");
            }
            if (!clearAll) jpUserBeans.add(dataList.get(i));
        }
        Collections.sort(jpUserBeans, new CompareSort());
    }
}
