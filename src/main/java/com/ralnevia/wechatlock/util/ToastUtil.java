package com.ralnevia.wechatlock.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.eqd.swwl.R;

public final class ToastUtil {
    /**
     * One shared Toast, created with the first caller's context, so a new message replaces the one
     * showing instead of queueing.
     */
    private static Toast toast;

    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = new Toast(context);
        }

        // A fresh layout is inflated on each call. The icon is hidden so only the text shows.
        final View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);

        ((ImageView) layout.findViewById(R.id.dialog_image)).setVisibility(View.GONE);

        ((TextView) layout.findViewById(R.id.dialog_text)).setText(message);

        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
