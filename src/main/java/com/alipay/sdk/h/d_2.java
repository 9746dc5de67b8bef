/*
 * Builds two-button alert dialogs whose button roles depend on the platform version. The public a
 * fills in the title and message, blocks cancel on outside touch, attaches an e key listener and
 * shows the dialog. It returns the dialog whether or not showing succeeded. The private a adds
 * only the buttons and hands back the builder without creating a dialog.
 */
package com.alipay.sdk.h;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class d_2 {
    /**
     * True on API level 11 and above. It is evaluated once when the class loads and decides which
     * text becomes the positive button.
     */
    private static boolean a = Build.VERSION.SDK_INT >= 11;

    public static Dialog a(Context context, String title, String message, String leftText, DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // the positive and negative roles of the two buttons swap with the platform version
        if (a) {
            // An empty or null text skips that button, so passing two empty texts gives a dialog
            // with no buttons at all.
            if (!TextUtils.isEmpty(rightText))
                builder.setPositiveButton(rightText, rightListener);
            if (!TextUtils.isEmpty(leftText))
                builder.setNegativeButton(leftText, leftListener);
        } else {
            if (!TextUtils.isEmpty(leftText))
                builder.setPositiveButton(leftText, leftListener);
            if (!TextUtils.isEmpty(rightText))
                builder.setNegativeButton(rightText, rightListener);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        // Outside touches never close the dialog, so only a button or the attached key listener
        // can end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new e());
        // A failure to show is swallowed and the created dialog is still returned, so the caller
        // may get a dialog that is not on screen.
        try {
            dialog.show();
            return dialog;
        } catch (Throwable ignored) {

        }
        return dialog;
    }

    /**
     * Unlike the public method, a button is added only when its text is non-empty and its listener
     * is non-null. A null listener therefore drops that button entirely.
     */
    private static AlertDialog.Builder a(Context context, String leftText, DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (a) {
            if ((!TextUtils.isEmpty(rightText)) && (rightListener != null))
                builder.setPositiveButton(rightText, rightListener);
            if ((!TextUtils.isEmpty(leftText)) && (leftListener != null))
                builder.setNegativeButton(leftText, leftListener);
            return builder;
        }

        if ((!TextUtils.isEmpty(leftText)) && (leftListener != null))
            builder.setPositiveButton(leftText, leftListener);
        if ((!TextUtils.isEmpty(rightText)) && (rightListener != null))
            builder.setNegativeButton(rightText, rightListener);
        return builder;
    }
}
