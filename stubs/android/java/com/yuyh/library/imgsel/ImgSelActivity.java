// Stand-in for the image picker library (not served by Maven Central): only the members this app calls.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists the pictures found on the device (media store, the app's picture and cache dirs, the
 * public Pictures and DCIM dirs) in a grid. A tap returns one picture, or with multiSelect toggles
 * it and "确定" returns up to maxNum. With needCamera the first tile takes a photo. The paths come
 * back as a String ArrayList under {@link #INTENT_RESULT}; with needCrop they are centre-cropped
 * copies of cropSize.
 */
public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final int REQUEST_CAMERA = 1;
    /** The config holds the app's loader object, so it is handed over in memory. */
    private static ImgSelConfig pending;

    private ImgSelConfig config;
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView okButton;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        pending = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    /** The last argument the app passes has no effect here. */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode, boolean ignored) {
        startActivity(activity, config, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending;
        if (config == null) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(config.statusBarColor);
        paths.addAll(findImages());
        setContentView(buildViews());
    }

    private View buildViews() {
        int pad = dp(12);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        View back;
        if (config.backResId != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(config.backResId);
            back = image;
        } else {
            back = label("返回");
        }
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = label(config.title);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        okButton = label("确定");
        okButton.setBackgroundColor(config.btnBgColor);
        okButton.setPadding(pad, pad, pad, pad);
        okButton.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(v -> {
            if (!chosen.isEmpty()) finishWith(new ArrayList<>(chosen));
        });
        bar.addView(okButton);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new TileAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onTap(position));
        TextView empty = label("没有找到图片");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        grid.setEmptyView(empty);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        FrameLayout body = new FrameLayout(this);
        body.addView(grid);
        body.addView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void onTap(int position) {
        if (config.needCamera && position == 0) {
            openCamera();
            return;
        }
        String path = paths.get(config.needCamera ? position - 1 : position);
        if (!config.multiSelect) {
            finishWith(new ArrayList<>(Arrays.asList(path)));
            return;
        }
        if (!chosen.remove(path)) {
            if (chosen.size() >= config.maxNum) {
                Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            chosen.add(path);
        }
        okButton.setText(chosen.isEmpty() ? "确定" : "确定(" + chosen.size() + "/" + config.maxNum + ")");
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output file the camera hands back its picture as the "data" extra.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            Bitmap photo = data.getParcelableExtra("data");
            String path = photo == null ? null : save(photo, "camera_");
            if (path != null) finishWith(new ArrayList<>(Arrays.asList(path)));
        }
    }

    private void finishWith(ArrayList<String> result) {
        if (config.needCrop) {
            for (int i = 0; i < result.size(); i++) result.set(i, crop(result.get(i)));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
        finish();
    }

    /** The largest centred part with the aspect ratio, scaled to the output size. */
    private String crop(String path) {
        // This centre-crops with no user step, unlike the library's picker, which sends the
        // picture to the system crop screen so the user can pick the area.
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return path;
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = w * config.aspectY / config.aspectX;
        if (ch > h) {
            ch = h;
            cw = h * config.aspectX / config.aspectY;
        }
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        String out = save(Bitmap.createScaledBitmap(part, config.outputX, config.outputY, true), "crop_");
        return out == null ? path : out;
    }

    private String save(Bitmap bitmap, String prefix) {
        File file = new File(FileUtils.createRootPath(this), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private List<String> findImages() {
        Set<String> found = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String p = c.getString(0);
                if (p != null && new File(p).isFile()) found.add(p);
            }
        } catch (RuntimeException e) {
            // no media store or no permission to read it: the directories below still count
        }
        List<File> files = new ArrayList<>();
        for (File dir : new File[]{getExternalFilesDir(Environment.DIRECTORY_PICTURES), getExternalCacheDir(),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)}) {
            collect(dir, files, 2);
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) found.add(f.getAbsolutePath());
        return new ArrayList<>(found);
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory() && depth > 0) collect(f, out, depth - 1);
            else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) out.add(f);
        }
    }

    private TextView label(String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        return t;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size() + (config.needCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(120);
            FrameLayout tile = new FrameLayout(ImgSelActivity.this);
            tile.setLayoutParams(new AbsListView.LayoutParams(side, side));
            tile.setPadding(2, 2, 2, 2);
            if (config.needCamera && position == 0) {
                TextView camera = label("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                tile.addView(camera);
                return tile;
            }
            String path = paths.get(config.needCamera ? position - 1 : position);
            ImageView image = new ImageView(ImgSelActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image);
            config.loader.displayImage(ImgSelActivity.this, path, image);
            if (chosen.contains(path)) {
                TextView mark = label(String.valueOf(chosen.indexOf(path) + 1));
                mark.setBackgroundColor(0xAA000000);
                mark.setPadding(dp(6), 0, dp(6), 0);
                tile.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return tile;
        }
    }
}
