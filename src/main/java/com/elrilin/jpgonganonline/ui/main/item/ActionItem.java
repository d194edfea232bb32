/*
 * Holds a title and an optional drawable for one action entry. The constructors take both directly
 * or resolve them from resource ids through a Context. The title-only constructor leaves the
 * drawable null.
 */
package com.elrilin.jpgonganonline.ui.main.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public ActionItem( CharSequence title) {
        this.mDrawable =null;
        this.mTitle = title;
    }

    public ActionItem( Context context, int titleId, int drawbleId) {
        this.mTitle = context.getResources().getText(titleId);
        this.mDrawable = context.getResources().getDrawable(drawbleId);
    }

    public ActionItem( Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
    /**
     * Replaces only the title and leaves the drawable as it was.
     */
    public void setItemTv(CharSequence title){
        this.mTitle=title;
    }
}
