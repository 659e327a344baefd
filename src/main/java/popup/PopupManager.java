/*
 * Static registry of showing popups in which adding the same popup twice keeps one entry;
 * dismissPopups closes every registered popup whose context resolves to the given Activity.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.tordenex.mingo.base.xxbase.BaseXPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在显示的弹窗
 */
public class PopupManager {
    private static final List<BaseXPopup> popups = new ArrayList<>();

    public static void add(BaseXPopup popup) {
        if (!popups.contains(popup)) popups.add(popup);
    }

    public static void remove(BaseXPopup popup) {
        popups.remove(popup);
    }

    /**
     * 关闭该页面上所有弹窗
     */
    public static void dismissPopups(Activity activity) {
        // Iterates a copy so the registry can change while popups are being dismissed.
        for (BaseXPopup popup : new ArrayList<>(popups)) {
            Context context = popup.getContext();
            // Unwraps ContextWrapper layers, e.g. a ContextThemeWrapper around the Activity, until
            // it reaches the Activity or a context that is no wrapper.
            while (context != activity && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) {
                popup.dismiss();
            }
        }
    }
}
