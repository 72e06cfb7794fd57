/*
 * Builds a blurred dialog from the "yd_award_layout" layout and offers chainable setters for the
 * title text and the confirm button's click handler. Its style, layout and view ids are looked up
 * by name at run time through ResourceUtils. The constructor calls create(), so onCreate runs at
 * once and fills the title, subtitle and confirm fields before any setter can use them.
 */
package com.jalvevo.appsdk.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class YdCustomDialog extends YdBlurDialog{

    private TextView title;
    private TextView subtitle;
    private TextView confirm;

    private Context activity;

    public YdCustomDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "new_setting_dialog_without_corner_radius"));
        activity = context;
        // Dialog.create() runs onCreate here, so the views exist as soon as the constructor
        // returns; a setter called before that point would find the view fields still null.
        create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(activity, "yd_award_layout"));
        init();
    }

    private void init() {
        title = (TextView) findViewById(ResourceUtils.getId(activity, "yd_title"));
        subtitle = (TextView) findViewById(ResourceUtils.getId(activity, "yd_subtitle"));
        confirm = (TextView) findViewById(ResourceUtils.getId(activity, "yd_confirm"));
    }

    public YdCustomDialog setCustomTitle(int messageId) {
        return setCustomTitle(activity.getString(messageId));
    }

    public YdCustomDialog setCustomTitle(String message) {
        title.setText(message);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public YdCustomDialog setConfirmButtonOnClickListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
        return this;
    }
}
