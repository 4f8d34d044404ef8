/*
 * Wraps Toast.makeText for short toasts from a resource id or a string, and for long toasts from a
 * string. Callers must call show on the returned Toast themselves.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeShortToast(Context context, int resId){
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeShortToast(Context context, String text){
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeLongToast(Context context, String text){
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
