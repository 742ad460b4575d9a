package com.garrobex.emmdeviceinfolib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager
import com.garrobex.emmdeviceinfolib.R
import com.garrobex.emmdeviceinfolib.utils.EMMLog

class BannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes),
    LifecycleOwner {

    // The LifecycleRegistry takes a lifecycle owner because
    // we want it to use the value from the view
    private val registry = LifecycleRegistry(this)

    private val bannerObserver = BannerChangeObserver(BannerUpdateCallback(this))

    /**
     * LiveData delivers only to owners that are at least STARTED. Moving the registry to STARTED
     * here makes the observer active at once and receive the current value.
     */
    init {
        // Initially set the flag to false
        EMMDeviceInfoManager.mIsMSALDeviceIDFetchProcessExecuting = false
        // Attaches the layout as children of this view. setOnRegisterClickListener relies on
        // registerBtn being present.
        LayoutInflater.from(context).inflate(R.layout.banner_view, this, true)
        // We create the new LifecycleOwner and set
        // the value from the View to match it
        // (i.e onStart)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Observe with this view as the lifecycle owner
        EMMDeviceInfoManager.isBannerRequiredAfterGetConfigLiveData().observe(this, bannerObserver)
    }

    companion object {
        @JvmStatic
        fun invokeCallback(callback: (Any?) -> Unit, value: Any?) = callback(value)
    }

    override val lifecycle: Lifecycle
        get() = registry

    // We must call the handling of the lifecycle explicitly
    // because View isn't automatically also a LifecycleOwner
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        EMMDeviceInfoManager.isBannerRequiredAfterGetConfigLiveData().observe(this, bannerObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After ON_STOP the observer stops receiving updates. It is removed here, because the
        // registry never reaches DESTROYED, and added again on attach.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        EMMDeviceInfoManager.isBannerRequiredAfterGetConfigLiveData().removeObserver(bannerObserver)
    }

    fun setOnRegisterClickListener(listener: View.OnClickListener?) {
        // A null listener clears any previously set one.
        findViewById<TextView>(R.id.registerBtn)!!.setOnClickListener(listener)
    }
}
