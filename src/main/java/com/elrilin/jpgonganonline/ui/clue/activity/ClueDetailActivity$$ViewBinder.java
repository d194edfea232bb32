/*
 * Binds fifteen views of ClueDetailActivity's layout to its fields. For each field, bind calls
 * findRequiredView, which fails if the id is missing, and then castView to the field's declared
 * type. The quoted text names the field, so a failure points at the right member. unbind sets each
 * of the same fifteen fields back to null, so the activity keeps no view references after
 * unbinding.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ClueDetailActivity$$ViewBinder<T extends ClueDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here: R.id.sri_image fills ivImage.
    view = finder.findRequiredView(source, R.id.sri_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.sri_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // irc is cast to IRecyclerView, so the view with this id must be one or a subclass.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.ll_reason, "field 'llReason'");
    target.llReason = finder.castView(view, R.id.ll_reason, "field 'llReason'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    // line is a plain View field, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_play_audio, "field 'tvPlayAudio'");
    target.tvPlayAudio = finder.castView(view, R.id.tv_play_audio, "field 'tvPlayAudio'");
    view = finder.findRequiredView(source, R.id.ll_play_audio, "field 'llPlayAudio'");
    target.llPlayAudio = finder.castView(view, R.id.ll_play_audio, "field 'llPlayAudio'");
    view = finder.findRequiredView(source, R.id.tv_publish_phone, "field 'tvPublishPhone'");
    target.tvPublishPhone = finder.castView(view, R.id.tv_publish_phone, "field 'tvPublishPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone_root, "field 'llPhoneRoot'");
    target.llPhoneRoot = finder.castView(view, R.id.ll_phone_root, "field 'llPhoneRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order.
    target.ivImage = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.irc = null;
    target.tvStatus = null;
    target.tvPoint = null;
    target.llReason = null;
    target.tvReason = null;
    target.ivRecord = null;
    target.line = null;
    target.tvPlayAudio = null;
    target.llPlayAudio = null;
    target.tvPublishPhone = null;
    target.llPhoneRoot = null;
  }
}
