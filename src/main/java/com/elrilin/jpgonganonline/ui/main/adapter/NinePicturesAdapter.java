/*
 * Owns the picture paths and maps them onto grid positions: positions below the path count are
 * picture tiles, and the next one is the add tile while the count is under maxSize. Both kinds of
 * tile are built in code inside a square frame, and two view types keep recycled picture tiles and
 * add tiles apart. The listeners are fixed at construction and may be null.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures (at most maxSize) followed by an "add" tile while there is room. Tapping
 * the add tile calls OnClickAddListener; the "×" on a picture removes it from the grid and calls
 * OnClickDelListener with its position, so callers can drop the same index from their own list.
 */
public class NinePicturesAdapter extends BaseAdapter {

    private final Context context;
    private final int maxSize;
    private final OnClickAddListener onClickAddListener;
    private final OnClickDelListener onClickDelListener;
    /**
     * Only addAll grows it and only the delete button shrinks it, so for maxSize of zero or more
     * its size never exceeds maxSize; getCount, getItem and getItemViewType all read it.
     */
    private final List<String> photos = new ArrayList<>();

    public NinePicturesAdapter(Context context, int maxSize, OnClickAddListener onClickAddListener,
                               OnClickDelListener onClickDelListener) {
        this.context = context;
        this.maxSize = maxSize;
        this.onClickAddListener = onClickAddListener;
        this.onClickDelListener = onClickDelListener;
    }

    /**
     * Appends the paths (null is ignored), up to maxSize pictures in all.
     */
    public void addAll(List<String> paths) {
        if (paths == null) return;
        for (String path : paths) {
            // Checked before each add, so with maxSize 9 and 7 held, a list of 5 adds only its
            // first 2.
            if (photos.size() >= maxSize) break;
            photos.add(path);
        }
        notifyDataSetChanged();
    }

    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    public int getCount() {
        // One extra position for the add tile while there is room: 3 of 9 pictures gives 4
        // positions, 9 of 9 gives 9 and the add tile is gone.
        return photos.size() < maxSize ? photos.size() + 1 : photos.size();
    }

    @Override
    public String getItem(int position) {
        // The add tile's position has no path and yields null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for pictures, 1 for the add tile; with two types the grid only recycles a view
        // built by createPictureTile into a picture position, whose children 0 and 1 getView reads
        // as image and delete button.
        return position < photos.size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position >= photos.size()) {
            View add = convertView != null ? convertView : createAddTile();
            // Reset on each call because a recycled add tile may have been bound at another
            // position.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickAddListener != null) onClickAddListener.onClickAdd(position);
                }
            });
            return add;
        }
        SquareLayout tile = convertView != null ? (SquareLayout) convertView : createPictureTile();
        ImageLoaderUtils.display(context, (ImageView) tile.getChildAt(0), photos.get(position));
        tile.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid's list shrinks before the callback, so a caller removing the same index
                // from its own list keeps both in step; notifyDataSetChanged rebinds the remaining
                // tiles so their delete buttons capture their new positions.
                photos.remove(position);
                notifyDataSetChanged();
                if (onClickDelListener != null) onClickDelListener.onClickDel(position);
            }
        });
        return tile;
    }

    private SquareLayout createPictureTile() {
        SquareLayout tile = new SquareLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The delete button is a 20 dp square pinned to the tile's top end corner over the image.
        int size = dp(20);
        TextView del = new TextView(context);
        del.setText("×");
        del.setTextColor(Color.WHITE);
        del.setGravity(Gravity.CENTER);
        del.setBackgroundColor(Color.argb(150, 0, 0, 0));
        del.setContentDescription("删除");
        tile.addView(del, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return tile;
    }

    private SquareLayout createAddTile() {
        SquareLayout tile = new SquareLayout(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), Color.LTGRAY);
        tile.setBackground(border);
        TextView plus = new TextView(context);
        plus.setText("+");
        plus.setTextSize(32);
        plus.setTextColor(Color.LTGRAY);
        plus.setGravity(Gravity.CENTER);
        tile.setContentDescription("添加图片");
        tile.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tile;
    }

    private int dp(int value) {
        // Converts dp to pixels by the display density and truncates, so 20 at density 2.75 gives
        // 55 and 1 at density 0.75 gives 0.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** A tile as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the measured height follow the
            // width, so each tile is square at whatever column width the grid gives.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }

    public interface OnClickDelListener {
        void onClickDel(int position);
    }
}
