// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: sets an
// activity's layout and binds it through <package>.databinding.<LayoutName>Binding.bind(View).
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val name = activity.resources.getResourceEntryName(layoutId)
            .split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        // Here the binding is found by class name; the library looks it up in its generated
        // DataBinderMapper.
        val bindingClass = Class.forName("${activity.packageName}.databinding.${name}Binding")
        @Suppress("UNCHECKED_CAST")
        return bindingClass.getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(content.childCount - 1)) as T
    }
}
