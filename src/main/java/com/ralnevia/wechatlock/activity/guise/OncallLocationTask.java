/*
 * Records the on-screen positions of four views of the call disguise into the activity's
 * coordinate fields. getLocationOnScreen fills a two-element array with x then y, and each view
 * gets a fresh array. The positions are meaningful only once the views are laid out, so this must
 * run after layout.
 */
package com.ralnevia.wechatlock.activity.guise;

final class OncallLocationTask implements Runnable {

    final GuiseOncallActivity activity;

    OncallLocationTask(GuiseOncallActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void run() {
            int[] global = new int[2];
            activity.goSmsImage.getLocationOnScreen(global);
            activity.smsX = global[0];
            activity.smsY = global[1];

            global = new int[2];
            activity.callButton.getLocationOnScreen(global);
            activity.callX = global[0];
            activity.callY = global[1];

            global = new int[2];
            activity.rejectImage.getLocationOnScreen(global);
            activity.rejectX = global[0];
            activity.rejectY = global[1];

            global = new int[2];
            activity.acceptImage.getLocationOnScreen(global);
            activity.acceptX = global[0];
            activity.acceptY = global[1];
    }

}
