/*
 * Shows one task passed in the launching intent: its title, its content and the first attachment's
 * image. Tapping the image opens a pager over the collected URL list, another view starts a phone
 * call, and a third opens the clue screen. returnBitmap is a synchronous helper that downloads a
 * URL into a Bitmap with plain HttpURLConnection.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Task;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity {

    @Bind(R.id.tv_task_title)
    TextView taskTitle;
    @Bind(R.id.tv_task_content)
    TextView taskContent;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    /**
     * Holds at most one URL, the first attachment's, and is what the image pager receives. It
     * stays empty when the task has no usable attachment.
     */
    private List<String> imageUrl;

    /**
     * Starts the screen from any Context with a plain intent that carries no extras.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, TaskDetailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_task_detail;
    }

    @Override
    public void initView() {
        initMainTilte("任务详情");
        imageUrl = new ArrayList<>();
        initData();
    }

    private void initData() {
        // Callers should put a Task under "taskDetail". Without one the screen stays empty.
        Task task = getIntent().getParcelableExtra("taskDetail");
        if (task == null) {
            return;
        }
        taskTitle.setText(task.getTitle());
        taskContent.setText(task.getContent());
        // The first attachment is shown only if the list is non-null and non-empty and its URL is
        // non-null. Later attachments are ignored.
        if (task.getTaskAttas() != null && !task.getTaskAttas().isEmpty()
                && task.getTaskAttas().get(0).getUrl() != null) {
            ImageLoaderUtils.display(this, ivImage, task.getTaskAttas().get(0).getUrl());
            imageUrl.add(task.getTaskAttas().get(0).getUrl());
        }
    }

    @OnClick({R.id.iv_image, R.id.tvPhontDio, R.id.tvHavaClue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                BigImagePagerActivity.startImagePagerActivity(this, imageUrl, 0);
                break;
            case R.id.tvPhontDio:
                // The concatenation yields "tel:110". Without CALL_PHONE granted, the tap only
                // requests the permission (request code 1) and returns. The call is placed on a
                // later tap once the permission is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + 110));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.tvHavaClue:
                ClueActivity.startAction(mContext,4);
                break;
        }
    }

    /**
     * A malformed URL leaves the local imageUrl, which shadows the list field, as null. No
     * connection is then opened and decodeStream receives a null stream. IO errors are printed,
     * and the bitmap, possibly null, is returned.
     */
    private Bitmap returnBitmap(String url) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = null;
            if (imageUrl != null) {
                conn = (HttpURLConnection) imageUrl.openConnection();
            }
            if (conn != null) {
                conn.setDoInput(true);
            }
            if (conn != null) {
                conn.connect();
            }
            InputStream is = null;
            if (conn != null) {
                is = conn.getInputStream();
            }
            bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
