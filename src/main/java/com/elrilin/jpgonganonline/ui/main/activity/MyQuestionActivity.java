/*
 * Lists the questions the stored user has posted, fetched once when the screen opens, and shows a
 * no-data text when the reply has none. initView builds the adapter over an empty list before
 * getMyQuestion runs. The request's callbacks then add rows and toggle the empty text, or show an
 * error toast.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Question;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.MyQuestionAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @功能 我发布的问题
 */
public class MyQuestionActivity extends BaseActivity {


    @Bind(R.id.btn_left)
    ImageButton btnLeft;
    @Bind(R.id.irv_myquestion)
    IRecyclerView irvQuestion;
    /**
     * Receives the server rows through addAll; it starts empty.
     */
    private MyQuestionAdapter adapter;
    private List<Question> datas;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.act_myask;
    }

    @Override
    public void initView() {
        initMainTilte("我的提问");
        datas = new ArrayList<>();
        adapter = new MyQuestionAdapter(this, datas);
        irvQuestion.setLayoutManager(new LinearLayoutManager(this));
        irvQuestion.setAdapter(adapter);
        getMyQuestion();
    }


    /**
     * 获取我的问题
     */
    private void getMyQuestion() {
        // A missing stored id is sent as an empty string.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        //这里调用我的问题接口
        Subscription subscription = Api.getDefault(Api.HOST_MAIN).getMyQuestionList(
                userId)
                .compose(RxSchedulers.<RopResponse<List<Question>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Question>>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在查询...");
                    }

                    @Override
                    protected void _onNext(RopResponse<List<Question>> resopnse) {
                        stopProgressDialog();
                        // A reply with a failed status is dropped apart from closing the dialog;
                        // no toast or empty text is shown.
                        if (resopnse.isSuccessful()) {
                            // datas is pointed at the reply's list, replacing the empty list built
                            // in initView.
                            datas = resopnse.data;
                            adapter.addAll(datas);
                            // Empty-state rule: the no-data text is hidden only for a non-null,
                            // non-empty reply; null or zero rows show it.
                            if (datas != null && datas.size() != 0) {
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors reported by the subscriber close the dialog and toast their
                        // message.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                });
        mRxManager.add(subscription);
    }
}
