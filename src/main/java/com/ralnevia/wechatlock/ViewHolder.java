/*
 * Holds the child views of one guise list row. They are looked up once at inflation and kept as
 * the row's tag, so later binds of a recycled row reuse them.
 */
package com.ralnevia.wechatlock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView logoImage;
    TextView titleText;
    TextView descriptionText;
    ImageButton previewButton;
    LinearLayout layoutGuiseInfo;
    ImageView choosedImage;
    View appendView;
    final GuiseListAdapter adapter;
    ViewHolder(GuiseListAdapter adapter) { this.adapter = adapter; }
}
