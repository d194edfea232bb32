/*
 * Shows a task's attendees in a grid. initView reads the TaskMsgBean passed under the
 * "taskMsgBean" intent extra, takes its attendee list, and hands that list to a
 * ParPicturesShowAdapter set on the grid bound from R.id.gridview. getLayoutId supplies
 * act_task_participant as the screen's layout.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.widget.GridView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.ParPicturesShowAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskMsgParticipantActivity extends BaseActivity {
    @Bind(R.id.gridview)
    GridView gridView;
    List<JpUserBean> jpUserBeans;
    private ParPicturesShowAdapter parPicturesShowAdapter;
    @Override
    public void initView() {
        jpUserBeans=new ArrayList<>();
        TaskMsgBean taskMsgBean = getIntent().getParcelableExtra("taskMsgBean");
        // The intent must carry this extra. This assignment replaces the empty list created just
        // above.
        jpUserBeans=taskMsgBean.getTaskAttends();
        initMainTilte("负责人");
        parPicturesShowAdapter = new ParPicturesShowAdapter(this,5);
        parPicturesShowAdapter.setData(jpUserBeans);
        gridView.setAdapter(parPicturesShowAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_task_participant;
    }
}
