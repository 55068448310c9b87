/*
 * Shows MainActivity's guiseList as rows of a list view, one row per RangeInfo. The list is read
 * live from the activity on every call, so the row count and contents follow whatever the list
 * holds at that moment. getView inflates the row layout only for a new view, caches its child
 * views in a ViewHolder kept as the view's tag, and reuses them when a recycled view comes back.
 * How each row looks depends on the row's guise id and on the chosen guise id, which is read from
 * the "preference_globl_setting" preferences on every bind.
 */
package com.ralnevia.wechatlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevia.wechatlock.app.MyApplication;
import com.ralnevia.wechatlock.model.RangeInfo;
import com.ft.eqd.swwl.R;

final class GuiseListAdapter extends BaseAdapter {
    final MainActivity activity;
    GuiseListAdapter(MainActivity activity) { this.activity = activity; }

    @Override
    public final int getCount() {
        return activity.guiseList.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.guiseList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position itself is the id, so ids are not stable across inserts or removals in
        // guiseList.
        return i;
    }

    @Override
    public final View getView(final int i, View convertView, ViewGroup viewGroup) {
        // The item is read before any view work, so an index outside guiseList throws here.
        final RangeInfo guiseInfo = activity.guiseList.get(i);
        ViewHolder currentViewHolder;
        if (convertView == null) {
            // Inflating with a null parent means layout params on the item layout's root are not
            // applied against the list.
            convertView = activity.layoutInflater.inflate(R.layout.guise_list_item, null);
            currentViewHolder = new ViewHolder(this);
            currentViewHolder.layoutGuiseInfo = (LinearLayout) convertView.findViewById(R.id.layout_guise_info);
            // if it's not recycled, initialize some attributes
            currentViewHolder.logoImage = (ImageView) convertView.findViewById(R.id.image_logo);
            currentViewHolder.choosedImage = (ImageView) convertView.findViewById(R.id.image_choosed);
            currentViewHolder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            currentViewHolder.previewButton = (ImageButton) convertView.findViewById(R.id.btn_preview);
            currentViewHolder.descriptionText = (TextView) convertView.findViewById(R.id.text_description);
            currentViewHolder.appendView = convertView.findViewById(R.id.view_append);
            // Storing the holder as the tag lets the else branch get it back without repeating the
            // six findViewById lookups.
            convertView.setTag(currentViewHolder);
        } else {
            currentViewHolder = (ViewHolder) convertView.getTag();
        }

        // A guise id of -1 marks an append row: the info block is hidden and the append view is
        // shown instead.
        if (guiseInfo.getGuiseId() == -1) {
            currentViewHolder.layoutGuiseInfo.setVisibility(View.GONE);
            currentViewHolder.appendView.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set in each branch because a recycled view may still be in the
            // other state from the row it showed before.
            currentViewHolder.layoutGuiseInfo.setVisibility(View.VISIBLE);
            currentViewHolder.appendView.setVisibility(View.GONE);
        }

        currentViewHolder.logoImage.setImageResource(guiseInfo.getLogoResId());

        // With nothing stored the default is 1001, so on first use the row whose guise id is 1001
        // is treated as chosen.
        int choosedGuiseId = MyApplication.getInstance().getSharedPreferences("preference_globl_setting",
                Context.MODE_PRIVATE).getInt("CHOOSED_GUISE_ID", 1001);

        // Only the row whose guise id matches the stored choice shows the check mark and is
        // clickable.
        if (choosedGuiseId == guiseInfo.getGuiseId()) {
            currentViewHolder.choosedImage.setVisibility(View.VISIBLE);
            // the default guise (1001) gets no preview button
            if (1001 != choosedGuiseId) {
                currentViewHolder.previewButton.setVisibility(View.VISIBLE);
            } else {
                currentViewHolder.previewButton.setVisibility(View.GONE);
            }
            // Clickability is set in both branches for the same recycling reason as the
            // visibilities.
            convertView.setClickable(true);
        } else {
            currentViewHolder.choosedImage.setVisibility(View.GONE);
            currentViewHolder.previewButton.setVisibility(View.GONE);
            convertView.setClickable(false);
        }

        currentViewHolder.titleText.setText(guiseInfo.getLabel());
        currentViewHolder.descriptionText.setText(guiseInfo.getDescription());

        // A new listener is made on every bind, and it ignores the row position. The button is
        // visible only on the chosen row when that row's id is not 1001, so only that row's button
        // can be pressed.
        currentViewHolder.previewButton.setOnClickListener(new PreviewClickListener(this));
        return convertView;
    }
}
