// Stand-in for the data binding runtime (androidx.databinding, not served): sets an activity's
// layout and returns its binding class, named from the layout as data binding names it
// (activity_main -> <package>.databinding.ActivityMainBinding), built on the layout's root view.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder name = new StringBuilder(activity.getPackageName() + ".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString(), true, activity.getClassLoader())
                    .getConstructor(android.view.View.class).newInstance(content.getChildAt(0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for layout " + layoutId, e);
        }
    }
}
