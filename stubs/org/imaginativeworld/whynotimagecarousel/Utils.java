// Stand-in for the image carousel library (org.imaginativeworld.whynotimagecarousel, not served):
// unit conversions for the carousel's sizes.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
