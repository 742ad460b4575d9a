/*
 * Runs one of several zero-argument bodies chosen by the integer a. Each body casts the captured
 * value d to the type it needs and returns a result, or Unit for the side-effect bodies. Bodies 0
 * and 6 delegate to invoke_2, which switches on a again: 0 reports an
 * unsupported-credential-manager error, and every other value logs and launches a service start. A
 * value of a outside 0..9 returns d unchanged. A d of the wrong type for its body throws
 * ClassCastException.
 */
package androidx.credentials

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.drawable.Drawable
import androidx.appcompat.app.w0_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.s1_2
import androidx.navigation.b0_2
import androidx.navigation.s0_2
import com.garrobex.big.bigservice.BigInitializer
import com.garrobex.big.bigservice.ServiceStartObserver
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.protect.ui.EnterCredentialsActivity
import com.garrobex.protect.update.InAppUpdateManager
import com.garrobex.ues.control.UESServiceManagerInternal
import com.garrobex.ues.control.utility.Failure
import com.garrobex.ues.control.utility.Success
import com.garrobex.ues.control.utility.Try
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.flow.Flow
import app.component.DrawableResources
import utils.AppUtils
import java.io.File

/** Shared body of several lambdas; [a] selects the body, [d] is its captured value. */
public class p_2(val d: Any?, val a: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (a) {
            0 -> {
                invoke_2()
                return Unit
            }
            1 -> {
                return f1_2.c(d as s1_2)
            }
            2 -> {
                val navController = d as b0_2
                return s0_2(navController.a, navController.u)
            }
            3 -> {
                return (d as k.d_2).d()
            }
            4 -> {
                val factory = d as x1.g_2
                val helper: SQLiteOpenHelper
                // The name is resolved to an absolute path under noBackupFilesDir only when d is
                // non-null and k is set. Otherwise d is passed as given, which may be null.
                if (factory.d != null && factory.k) {
                    val file = File(factory.a.noBackupFilesDir, factory.d)
                    helper = x1.f_2(factory.a, file.absolutePath, w0_2(null, 17), factory.e, factory.n)
                } else {
                    helper = x1.f_2(factory.a, factory.d, w0_2(null, 17), factory.e, factory.n)
                }
                helper.setWriteAheadLoggingEnabled(factory.q)
                return helper
            }
            5 -> {
                // Allocates an array with one null slot per input flow, so an empty input gives an
                // empty array.
                return arrayOfNulls<androidx.work.impl.constraints.c_2>((d as Array<Flow<*>>).size)
            }
            6 -> {
                invoke_2()
                return Unit
            }
            7 -> {
                val activity = d as EnterCredentialsActivity
                val result: Try<Drawable?> = try {
                    Success(e0.j_2.a(activity.resources, DrawableResources.ic_exclamation_24, null))
                } catch (e: Throwable) {
                    Failure(e)
                }
                // Any throwable while loading the icon becomes a Failure, so this body returns
                // null instead of propagating it.
                return if (result is Success) result.value else null
            }
            8 -> {
                val manager: AppUpdateManager = AppUpdateManagerFactory.create((d as InAppUpdateManager).context)
                return manager
            }
            9 -> {
                // Collects the log files of every registered service into one flat list, in
                // service order.
                return (d as UESServiceManagerInternal).serviceRepository.services
                    .map { it.logFiles }
                    .flatten()
            }
            else -> {
                return d
            }
        }
    }

    fun invoke_2() {
        when (a) {
            0 -> {
                (d as i_2).a(t0.j_2("Your device doesn't support credential manager"))
                return
            }
            else -> {
                // Reached from invoke for a = 6, and for any a other than 0 when called directly.
                Ln.i("BIG: restart requested")
                AppUtils.launch(ServiceStartObserver(d as BigInitializer, null))
                return
            }
        }
    }
}
