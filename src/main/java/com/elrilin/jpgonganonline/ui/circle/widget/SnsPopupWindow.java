/*
 * Pops up a small dark bar of two tappable text items next to an anchor view and reports which one
 * was tapped. The item list and the bar's children are built in the same order, so child i shows
 * item i's title. refreshTitles copies the titles across, and update() reruns it after callers
 * change them. A tap closes the window before the listener receives the item and its index.
 */
package com.elrilin.jpgonganonline.ui.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.main.item.ActionItem;

import java.util.ArrayList;

/**
 * The like / comment popup shown to the left of a post's action button. Item 0 is the like
 * toggle ("点赞", or "取消" once liked), item 1 is "评论". Callers change titles through
 * getmActionItems() and then call update().
 */
public class SnsPopupWindow extends PopupWindow {

    /**
     * Items in display order; each index matches the index of a child TextView in content.
     */
    private final ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private final LinearLayout content;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        mActionItems.add(new ActionItem("点赞"));
        mActionItems.add(new ActionItem("评论"));

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(76, 76, 76));
        // The corner radius and padding are in dp: at density 3 the corners are 15 px and each
        // item is padded 36 px at the sides and 18 px at top and bottom.
        bg.setCornerRadius(5 * context.getResources().getDisplayMetrics().density);
        content.setBackground(bg);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mActionItems.size(); i++) {
            // A final copy of the loop index is captured so each listener reports its own item.
            final int position = i;
            TextView item = new TextView(context);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the listener runs. The item is read from the
                    // list at tap time, so it carries any title change made since construction.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mActionItems.get(position), position);
                    }
                }
            });
            content.addView(item);
        }
        // Titles are filled only after all children exist, because refreshTitles casts child i for
        // every item.
        refreshTitles();

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a touch outside
        // or the back key close the window; the transparent drawable leaves the rounded background
        // visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Shows the items' current titles (and refreshes the window if it is showing).
     */
    @Override
    public void update() {
        refreshTitles();
        super.update();
    }

    /**
     * Opens the popup to the left of the anchor, vertically centred on it; a second call closes it.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        // The content is measured with no size limit so its natural width and height are known
        // before it is shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x puts the popup's right edge at the anchor's left edge, and y centres the popup on the
        // anchor. For example, an anchor at (600, 400) that is 60 px high, with content 300×80,
        // gives x = 300 and y = 400 + (60 − 80)/2 = 390.
        int x = location[0] - content.getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void refreshTitles() {
        for (int i = 0; i < mActionItems.size(); i++) {
            ((TextView) content.getChildAt(i)).setText(mActionItems.get(i).mTitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
