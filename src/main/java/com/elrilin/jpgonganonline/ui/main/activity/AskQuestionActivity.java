/*
 * Lets the user ask a question: pick a category from a popup grid, type the text, and submit both
 * to the main API. Tapping the type label builds a fresh popup each time and fills its grid from
 * the server. Tapping an item stores that type's number in questionType and shows its name.
 * Submitting checks that a type was chosen and the text is not blank, then sends the stored user
 * id, type and trimmed text. The screen closes once the server reports success.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Question;
import com.elrilin.jpgonganonline.bean.entity.QuestionType;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.QuestionTypeAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;
    @Bind(R.id.et_askquestion)
    EditText etAskQuestion;
    @Bind(R.id.btn_commit_question)
    Button btnCommitQuestion;
    @Bind(R.id.llAskRoot)
    LinearLayout llAskRoot;
    /**
     * popUpWindow布局声明
     */
    private PopupWindow popupWindow;
    private ImageView quitPop;
    private RecyclerView rvRecyclerView;
    /**
     * Refers to the adapter's initial empty list until the server answers, then to the response's
     * list; item clicks index into it.
     */
    private List<QuestionType> typeList;
    private QuestionTypeAdapter adapter;
    private SpacesItemDecoration space;
    /**
     * Number of the chosen type as a string. It stays null until a type is picked in the popup,
     * and commitQuestion uses that to reject early submits.
     */
    private String questionType;

    @Override
    public int getLayoutId() {
        return R.layout.act_askquestion;
    }

    @Override
    public void initView() {
        initMainTilte("提问");
        ivSearch.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        // The activity watches its own text field only to warn, in onTextChanged, when the length
        // reaches 100.
        etAskQuestion.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_question_type, R.id.btn_commit_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_question_type:
                selectQuestionType();
                break;
            case R.id.btn_commit_question:
                // The analytics event is logged before validation, so taps that then fail the
                // checks are counted too.
                MobclickAgent.onEvent(this, "commitQuestion");
                commitQuestion();
                break;
        }
    }

    private void selectQuestionType() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_question_type, null);
        rvRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_recyclerview);
        quitPop = (ImageView) inflate.findViewById(R.id.iv_quit);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(llAskRoot, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        // Dims the whole window to half opacity while the popup shows. The dismiss listener set
        // just above restores full opacity however the popup closes.
        setBackgroundAlpha(0.5f);
        // setRecyclerView must run before setPopupWindowListener, because the latter registers on
        // the adapter that setRecyclerView creates.
        setRecyclerView();
        getMyQuestionType();
        setPopupWindowListener();
    }

    private void setPopupWindowListener() {
        quitPop.setOnClickListener(v -> popupWindow.dismiss());
        adapter.setOnItemClickListener((v, position) -> {
            popupWindow.dismiss();
            tvQuestionType.setText(typeList.get(position).getName());
            questionType = String.valueOf(typeList.get(position).getNum());
        });
    }

    private void setRecyclerView() {
        rvRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Each call gets a freshly inflated RecyclerView, so the single decoration instance is
        // attached once per popup view rather than stacked on one list.
        if (space==null){
            space = new SpacesItemDecoration(20);
            rvRecyclerView.addItemDecoration(space);
        }else{
            rvRecyclerView.addItemDecoration(space);
        }
        // A new empty list and adapter per popup, so types from an earlier opening are not carried
        // over.
        typeList = new ArrayList<>();
        adapter = new QuestionTypeAdapter(typeList);
        rvRecyclerView.setAdapter(adapter);
    }

    private void getMyQuestionType() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getQuestionType()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<QuestionType>>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<QuestionType>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            // The adapter started empty, so its positions line up with this
                            // response list in the click handler as long as it holds only these
                            // items.
                            typeList = listRopResponse.data;
                            adapter.addAll(typeList);
                        } else {
                            // A failed response shows the server's message and leaves the grid
                            // empty.
                            ToastUitl.showShort(listRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    private void commitQuestion() {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // Both checks return before any request is made. The text check trims first, so input of
        // only spaces is rejected.
        if (questionType == null) {
            ToastUitl.showShort("必须选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(etAskQuestion.getText().toString().trim())) {
            ToastUitl.showShort("提问内容不能为空");
            return;
        }
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addQuestion(new Question(userId, questionType, etAskQuestion.getText().toString().trim()))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is closed on every outcome: at the start
                        // of _onNext and in _onError.
                        startProgressDialog(("正在提交"));
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            stopProgressDialog();
                            ToastUitl.showShort("提交成功");
                            // Only a successful response closes the screen. Otherwise the message
                            // is shown and the typed text stays for another try.
                            finish();
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Warns only when the length is exactly 100 after a change, such as typing the 100th
        // character. A paste that jumps from 90 to 120 characters shows no warning.
        if(s.length()==100){
            ToastUitl.showShort("已达字数输入上限，不可继续输入！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity window's attributes: 1 is fully opaque, and 0.5 is used
        // while the type popup is open.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);

    }

    /**
     * Gives every grid cell the same side margins and a double bottom margin, plus a top margin
     * for adapter positions 0 to 2 only. With space 20: left 20, right 20, bottom 40, and top 20
     * for those first three items.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space*2;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
            if (parent.getChildAdapterPosition(view) == 1) {
                outRect.top = space;
            }
            if (parent.getChildAdapterPosition(view) == 2) {
                outRect.top = space;
            }
        }
    }
}
