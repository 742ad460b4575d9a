/*
 * A zero-argument lambda over a ComponentActivity whose kind chooses what to produce. Kind 0
 * builds a SavedStateViewModelFactory, kind 1 reports fully drawn and returns Unit, and kind 2
 * builds an OnBackPressedDispatcher. Odd kinds 3 to 13 return the default view-model factory. Even
 * kinds 4 to 12, and any other value, return the view-model store. Both helper methods return the
 * same activity property in every branch, so kind does not change their result.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class p_2(val activity: ComponentActivity, val kind: Int) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        val dispatcher: OnBackPressedDispatcher
        when (kind) {
            13 -> return this.viewModelProviderFactory()
            12 -> return this.viewModelStore()
            11 -> return this.viewModelProviderFactory()
            10 -> return this.viewModelStore()
            9 -> return this.viewModelProviderFactory()
            8 -> return this.viewModelStore()
            7 -> return this.viewModelProviderFactory()
            6 -> return this.viewModelStore()
            5 -> return this.viewModelProviderFactory()
            4 -> return this.viewModelStore()
            3 -> return this.viewModelProviderFactory()
            2 -> {
                dispatcher = OnBackPressedDispatcher(e_2(activity, 1))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and later, the dispatcher is tied to the back invoker on the main
                    // thread. From another thread the hookup is posted there, so the dispatcher is
                    // returned before it is attached.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(r_2(0, activity, dispatcher))
                    } else {
                        this.activity.addObserverForBackInvoker(dispatcher)
                    }
                }
                return dispatcher
            }
            // A null intent passes null extras to the factory.
            0 -> return SavedStateViewModelFactory(this.activity.application, this.activity, this.activity.getIntent()?.extras)
            1 -> {
                this.activity.reportFullyDrawn()
                return Unit
            }
            else -> return this.viewModelStore()
        }
    }

    fun viewModelProviderFactory(): ViewModelProvider.Factory {
        when (kind) {
            11 -> return activity.defaultViewModelProviderFactory
            9 -> return activity.defaultViewModelProviderFactory
            7 -> return activity.defaultViewModelProviderFactory
            5 -> return activity.defaultViewModelProviderFactory
            3 -> return activity.defaultViewModelProviderFactory
            else -> return activity.defaultViewModelProviderFactory
        }
    }

    fun viewModelStore(): ViewModelStore {
        when (kind) {
            12 -> return activity.viewModelStore
            10 -> return activity.viewModelStore
            8 -> return activity.viewModelStore
            6 -> return activity.viewModelStore
            4 -> return activity.viewModelStore
            else -> return activity.viewModelStore
        }
    }
}
