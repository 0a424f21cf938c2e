// Replacement for the TapTap SDK's AndroidBug5497Workaround: in a full-screen activity the content is not
// resized when the soft keyboard opens (Android issue 5497), so this sets the height of the content's child
// to the height of the visible display frame whenever that height changes.
package com.tapsdk.moment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AndroidBug5497Workaround {
    private final ViewGroup content;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChildOfContent);
    }

    private void resizeChildOfContent() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int usableHeight = frame.height();
        if (usableHeight != usableHeightPrevious && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.getLayoutParams().height = usableHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
