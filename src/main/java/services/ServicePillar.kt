package services

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import messaging.MessageBroker

/**
 * A service the app hosts (EMM, MTD, BIG). The service manager enables and disables it as the
 * UES configuration lists it; the overview shows its highlights and gives it UI time.
 */
abstract class ServicePillar {
    abstract val serviceId: ServiceName

    abstract val initialized: Boolean

    open val logFiles: List<String>
        get() = emptyList()

    abstract fun enable(application: Application, dataProvider: DataProvider, messaging: MessageBroker)

    abstract fun disable()

    abstract fun getHighlights(activity: AppCompatActivity): List<View>

    /**
     * The activity of this service that should handle [intent], or null if it is not one of its.
     */
    open fun getActivityNameByIntent(intent: Intent): ComponentName? = null

    open fun requireUITime(): Boolean = false

    open fun showUI(activityContext: Context, callbackFunction: (() -> Unit)?) {
        callbackFunction?.invoke()
    }

    open fun notify(event: ServiceEvent, payload: String) {
    }
}
