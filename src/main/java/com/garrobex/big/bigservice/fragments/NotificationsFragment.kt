/*
 * Shows blocked notifications in a list, a card saying whether all notifications are muted, and a
 * multi-select action mode that mutes the chosen entries for one hour. onCreate fetches the
 * service manager and notification helper, and onCreateView builds the list, finds or creates the
 * blocked-notification store and passes each emitted value to NotificationsListUpdater. The
 * selection lives in selectedNotifications, which the adapter and the action mode share, and
 * ending the action mode clears it and redraws every row. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! call must run in that window.
 */
package com.garrobex.big.bigservice.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrobex.big.bigservice.R
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.databinding.BigFragmentNotificationsBinding
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.notifications.BlockedData
import com.garrobex.big.bigservice.notifications.BlockedNotificationStore
import com.garrobex.big.bigservice.notifications.NotificationHelper
import com.garrobex.big.bigservice.util.LifecycleLogger
import com.garrobex.big.bigservice.util.Ln
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.time.Instant
import kotlin.time.Duration.Companion.hours

/**
 * Covers the whole-list refresh in onDestroyActionMode.
 */
@SuppressLint("NotifyDataSetChanged")
class NotificationsFragment : Fragment(), ActionMode.Callback {
    /**
     * Both lateinit fields are set in onCreate only when getComponents() returns non-null;
     * otherwise the first read throws UninitializedPropertyAccessException.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var notificationHelper: NotificationHelper
    var binding: BigFragmentNotificationsBinding? = null
    lateinit var adapter: NotificationsAdapter
    /**
     * Registered in onViewCreated against the view's lifecycle.
     */
    private val menuProvider = FragmentMenuProvider(this, 0)

    /**
     * Reset to null in onDestroyActionMode, so null means no action mode is open.
     */
    @JvmField var actionMode: ActionMode? = null

    /**
     * The action menu mutes the destination of each value here, and its size picks the singular or
     * plural snackbar text.
     */
    @JvmField val selectedNotifications = HashMap<Int, BlockedData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleLogger())
        ComponentHolder.getComponents()?.apply {
            serviceManager = b.get()
            notificationHelper = c.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BigFragmentNotificationsBinding.inflate(inflater).apply {
            adapter = NotificationsAdapter(this@NotificationsFragment)
            // Must come before the adapter is attached on the next lines, because RecyclerView
            // rejects a change of stable-id mode once the adapter has observers.
            adapter.setHasStableIds(true)
            notificationsRecyclerview.layoutManager = LinearLayoutManager(context)
            notificationsRecyclerview.adapter = adapter

            // Reuse the store kept by the service manager, or create and load a new one.
            val notificationStore: BlockedNotificationStore =
                serviceManager.activityRef?.get()
                    ?: BlockedNotificationStore().apply {
                        // The reference is stored before load runs, so the next view can reuse
                        // this store without the service manager keeping it alive.
                        serviceManager.activityRef = WeakReference(this)
                        load(serviceManager.coreConnector.createCore())
                    }

            // Observing with viewLifecycleOwner stops delivery after onDestroyView, when binding
            // is already null.
            notificationStore.blockedLiveData
                .observe(viewLifecycleOwner) { NotificationsListUpdater(this@NotificationsFragment)(it) }

            notificationsUnmute.setOnClickListener {
                notificationHelper.unmuteAll {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(root, R.string.big_unmute_everything_completed, -1).show()
                }
            }
        }

        return binding!!.root
    }

    /**
     * With viewLifecycleOwner and RESUMED, the menu items show only while the fragment is resumed,
     * and the provider is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be freed while the fragment instance lives
        // on.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Runs on every resume, so a mute that ended or started elsewhere is reflected on return.
        updateMutedCard()
        super.onResume()
    }

    fun updateMutedCard() {
        // Muting forever takes precedence over any muteAllUntil time.
        if (notificationHelper.muteAllForever) {
            binding!!.apply {
                viewMutedCard.visibility = View.VISIBLE
                notificationsMuted.text = getString(R.string.big_notifications_muted)
            }
        } else {
            val muteAllUntil = notificationHelper.muteAllUntil
            // A null or past time hides the card; for example, a time one minute ago takes the
            // else branch.
            if (muteAllUntil != null && muteAllUntil.isAfter(Instant.now())) {
                binding!!.apply {
                    viewMutedCard.visibility = View.VISIBLE
                    // Time only, in the default locale, with no date, so a mute that ends on
                    // another day shows just the clock time.
                    val timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM)
                    notificationsMuted.text = getString(
                        R.string.big_notifications_muted_until,
                        timeFormat.format(notificationHelper.muteAllUntil?.toEpochMilli())
                    )
                }
            } else {
                binding!!.viewMutedCard.visibility = View.GONE
            }
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater?.inflate(R.menu.big_notifications_action_menu, menu)
        // The title always starts with a count of 1; it is not updated here.
        mode.title = getString(R.string.big_multi_select, 1)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        var result = false

        when (item?.itemId) {
            R.id.menu_action_mute_one_hour -> {
                Ln.i("NotificationsFragment: actionMenu mute one hour")
                for (entry in selectedNotifications.entries) {
                    // 1.hours.inWholeMilliseconds is 3,600,000.
                    notificationHelper.muteDestination(entry.value.destinationKey(), 1.hours.inWholeMilliseconds, null)
                }
                // The size is read here, before mode.finish below leads to onDestroyActionMode
                // clearing the selection.
                Snackbar.make(
                    binding!!.root,
                    if (selectedNotifications.size > 1) {
                        R.string.big_mute_one_hour_completed_many
                    } else {
                        R.string.big_mute_one_hour_completed
                    },
                    -1
                ).show()
                result = true
            }
        }

        // Finishes for any item, handled or not, which clears the selection; result stays false
        // for unknown items.
        mode?.finish()

        return result
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        selectedNotifications.clear()
        adapter.notifyDataSetChanged()
        actionMode = null
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
