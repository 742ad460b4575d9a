/*
 * Shows the VPN tunnel state, offers connect and disconnect controls, and draws a stacked
 * download/upload bar chart. onCreateView gets its services from ComponentHolder, builds the
 * ChartHolder, creates the StatusViewModel and applies its current state through updateStatus
 * before it wires the click listeners. updateStatus starts or cancels the stats collection job,
 * and toggleService either stops the tunnel or asks for VPN consent before starting it. The
 * binding, graph, vpnPending and updateJob fields are shared between these methods. binding and
 * graph must be set before updateStatus or onResume run, because both dereference them with !!.
 */
package com.garrobex.big.bigservice.fragments

import android.animation.LayoutTransition
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import com.garrobex.big.bigservice.databinding.BigFragmentServiceStatusBinding
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.ColorResourceIds
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.notifications.NotificationHelper
import com.garrobex.big.bigservice.stats.ChartHolder
import com.garrobex.big.bigservice.stats.ChartValueFormatter
import com.garrobex.big.bigservice.stats.StatsRepository
import com.garrobex.big.bigservice.util.LifecycleLogger
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.view.StatusViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import theme.ThemeColors

/**
 * Displays the VPN connection status, provides buttons to connect or
 * disconnect the tunnel, and shows a bar chart of transferred data.
 */
class ServiceStatusFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the methods below use !!, so calling
     * them outside that window throws a NullPointerException.
     */
    @JvmField var binding: BigFragmentServiceStatusBinding? = null
    lateinit var serviceViewModel: StatusViewModel
    lateinit var serviceManager: ServiceManager
    private lateinit var notificationHelper: NotificationHelper
    lateinit var statsData: StatsRepository
    /**
     * Set in onCreateView; the STOPPED branch of updateStatus resets the chart through it.
     */
    @JvmField var graph: ChartHolder? = null
    /**
     * Set to true when the consent dialog is shown; the permission launcher callback toggles the
     * service only while this is true, then clears it on every result.
     */
    var vpnPending = false
    /**
     * Holds the running stats collector so that it can be cancelled before a new one starts or
     * when the tunnel stops.
     */
    private var updateJob: Job? = null

    /**
     * Called once a Fragment is first instantiated.
     * Registers a [LifecycleLogger] observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so one observer is added even if the view is
        // recreated.
        lifecycle.addObserver(LifecycleLogger())
    }

    /**
     * Inflates the layout for this fragment and sets up the UI components and listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Ln.i("ServiceStatusFragment ")

        //initialize injected dependencies
        ComponentHolder.getComponents()?.let {
            // Each component field is cast to Provider and its get() result to the expected
            // service; a type mismatch throws ClassCastException here.
            serviceManager = (it.b as Provider<*>).get() as ServiceManager
            notificationHelper = (it.c as Provider<*>).get() as NotificationHelper
            statsData = (it.d as Provider<*>).get() as StatsRepository
        }

        binding = BigFragmentServiceStatusBinding.inflate(inflater)

        //initialize graph: a = context, b = chart, c = data set, d = chart data
        val barGraph = binding!!.barGraph
        val context = requireContext()
        val graph = ChartHolder()
        graph.b = barGraph
        graph.a = context
        graph.d = BarData()
        val entries = ArrayList<BarEntry>()
        // Seeds one stacked entry at x = 0 with two zero values, one per stack, so the chart has
        // data before any stats arrive; updateStatus restores this same entry on STOPPED.
        entries.add(0, BarEntry(0f, floatArrayOf(0f, 0f)))
        // The label is empty because the legend is disabled further down; stackLabels and colors
        // follow the entry's value order, index 0 download (rx) and index 1 upload (tx).
        graph.c = BarDataSet(entries, "")
        (graph.c as BarDataSet).stackLabels = arrayOf(
            (graph.a as Context).getString(BigStringResources.big_download),
            (graph.a as Context).getString(BigStringResources.big_upload)
        )
        (graph.c as BarDataSet).colors = arrayListOf(
            (graph.a as Context).getColor(ColorResourceIds.big_stats_graph_rx),
            (graph.a as Context).getColor(ColorResourceIds.big_stats_graph_tx)
        )
        (graph.d as BarData).addDataSet(graph.c as BarDataSet)
        (graph.d as BarData).setDrawValues(false)

        val chart = graph.b as BarChart
        // The chart is display-only: dragging, scaling, zooming and tap highlighting are all off,
        // so a tap reaches the click listener set on barGraph instead.
        chart.description.isEnabled = false
        chart.setDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.axisRight.isEnabled = false
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(false)
        chart.setHighlightPerTapEnabled(false)
        chart.legend.isEnabled = false
        chart.setExtraBottomOffset(10f)
        chart.setFitBars(true)
        chart.setHighlightFullBarEnabled(false)
        // With auto-scaling on, the y range is recomputed from the visible data on each redraw,
        // above the fixed minimum of 0.
        chart.setAutoScaleMinMaxEnabled(true)

        val xAxis = chart.xAxis
        // The x range is fixed to 0..80 in steps of 1, and about three labels are shown without
        // forcing their positions.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(3, false)
        xAxis.setAxisMaximum(80f)
        xAxis.setAxisMinimum(0f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // Both axes share the same ChartHolder formatter type; the second argument is 0 for the x
        // axis and 1 for the left axis.
        xAxis.setValueFormatter(ChartValueFormatter(graph, 0))
        xAxis.setTextColor(ThemeColors.getTextColor(graph.a as Context))
        xAxis.setGridColor((graph.a as Context).getColor(ColorResourceIds.big_graph_grid_color))
        xAxis.setAxisLineColor((graph.a as Context).getColor(ColorResourceIds.big_graph_grid_color))

        val axisLeft = chart.axisLeft
        // Exactly four evenly spaced labels are forced, and spaceTop adds 5 percent of headroom
        // above the tallest bar.
        axisLeft.setLabelCount(4, true)
        axisLeft.setValueFormatter(ChartValueFormatter(graph, 1))
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        axisLeft.setSpaceTop(5f)
        axisLeft.setAxisMinimum(0f)
        axisLeft.setTextColor(ThemeColors.getTextColor(graph.a as Context))
        axisLeft.setGridColor((graph.a as Context).getColor(ColorResourceIds.big_graph_grid_color))
        axisLeft.setAxisLineColor((graph.a as Context).getColor(ColorResourceIds.big_graph_grid_color))

        (graph.b as BarChart).data = graph.d as BarData
        // Kept on the fragment so that updateStatus can clear and reseed the data set later.
        this.graph = graph

        binding?.let { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            // Built from the tunnel's state and connected-since flows plus getStatus(); the
            // binding observes it through viewLifecycleOwner, so updates stop when the view is
            // destroyed.
            serviceViewModel = StatusViewModel(
                serviceManager.tunnelController.stateFlow, serviceManager.tunnelController.connectedSinceFlow,
                serviceManager.getStatus()
            )
            binding.model = serviceViewModel
            // Applies the current state at once so that colours, buttons and the collector match
            // it before the first click or observed change.
            updateStatus(serviceViewModel.state.value as ServiceState)

            //check for auto-connect argument
            if (arguments?.getBoolean("connect") == true) {
                // The arguments are cleared after toggling, so recreating the view, for example on
                // return from the back stack, does not toggle the tunnel again.
                Ln.i("ServiceStatusFragment: connection argument present, toggle service")
                toggleService()
                arguments = null
            }

            // One listener class serves every control, and the integer code (0 to 4) selects the
            // action.
            binding.connectButton.setOnClickListener(ServiceStatusClickListener(this, 0))
            binding.disconnectButton.setOnClickListener(ServiceStatusClickListener(this, 1))
            binding.viewWarningsCard.setOnClickListener(ServiceStatusClickListener(this, 2))
            binding.statsCard.setOnClickListener(ServiceStatusClickListener(this, 3))
            // click action to navigate to the report page
            binding.barGraph.setOnClickListener(ServiceStatusClickListener(this, 4))

            // Runs in the view's lifecycle scope, so it is cancelled with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                ViewLifecycleStarter(this@ServiceStatusFragment)()
            }


            (binding.buttonContainer as ViewGroup).getLayoutTransition()
                .disableTransitionType(LayoutTransition.DISAPPEARING)
            (binding.buttonContainer as ViewGroup).getLayoutTransition()
                .disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        }
        return binding!!.root
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has been removed.
     * Releases references to the binding to prevent memory leaks.
     */
    override fun onDestroyView() {
        binding = null
        // The binding is dropped before super, so any view work after this point must not touch
        // it.
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the chart with data that changed while the fragment was paused, then forces the
        // activity to rebuild its options menu.
        val dataSet = binding!!.barGraph.data
        dataSet.notifyDataChanged()
        binding!!.barGraph.notifyDataSetChanged()
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Registered in onViewCreated against viewLifecycleOwner at RESUMED, so its menu entries
     * appear only while the view is resumed and are removed automatically when the view is
     * destroyed.
     */
    private val menuProvider = FragmentMenuProvider(this, 1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as MenuHost).addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /**
     * Registered as a property initializer, so it happens during construction, before the fragment
     * is created, which registerForActivityResult requires.
     */
    val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The service is toggled only if a VPN request was still pending, so a late grant never
        // starts it unasked.
        if (result.resultCode == Activity.RESULT_OK) {
            if (vpnPending) toggleService()
        } else {
            Ln.i("User rejected VPN permission prompt")
        }
        // Cleared on any result, so a later result cannot toggle the service a second time.
        vpnPending = false
    }

    /**
     * Toggles the VPN tunnel state (connects/disconnects).
     * Handles the logic for requesting necessary permissions, such as the VPN
     * consent dialog.
     */
    fun toggleService() {
        notificationHelper.cancelAll()
        // The state is read before disableTunnel runs, so the decision uses the state from before
        // this call: STARTED only disables the tunnel, while STOPPED goes on to start it.
        val connState = serviceManager.tunnelController.stateFlow.value
        serviceManager.disableTunnel()
        // The activity check keeps requireContext and requireActivity from throwing when the
        // fragment is detached.
        if (connState === ServiceState.STOPPED && activity != null) {
            // prepare returns an Intent when the user still has to grant VPN consent, and null
            // when consent is already held.
            val prepareIntent = VpnService.prepare(
                requireContext()
            )
            if (prepareIntent != null) {
                vpnPending = true

                val uiAlertDialogBuilder = AlertDialog.Builder(requireActivity())
                    .setTitle(BigStringResources.big_vpn_coaching_title)
                    .setMessage(BigStringResources.big_vpn_coaching_dialog)
                    .setPositiveButton(
                        BigStringResources.big_ok,
                        IntentDialogClickListener(this, prepareIntent)
                    )
                    .setNegativeButton(BigStringResources.big_cancel, null)
                    .setCancelable(true)

                val uiDialogBox = uiAlertDialogBuilder.create()
                uiDialogBox.show()
            } else {
                // The activity is handed over only when it is an AppCompatActivity; otherwise the
                // handler receives null.
                val appCompatActivity =
                    if (activity is AppCompatActivity) activity as AppCompatActivity else null
                // This uses the fragment's scope rather than the view's, so the start keeps
                // running if the view is destroyed while the fragment lives.
                lifecycleScope.launch {
                    RegistrationResultHandler(this@ServiceStatusFragment, appCompatActivity).handle()
                }
            }
        }
    }

    /**
     * Updates the connection status text color and starts/stops the
     * [StatsFlowCollector] job based on the provided service state.
     *
     * @param state The current [ServiceState] of the VPN tunnel.
     * @see StatusViewModel.state
     */
    fun updateStatus(state: ServiceState) {
        // States not listed in the when keep this default colour and leave the collector
        // untouched.
        var statusColor = requireContext().getColor(ColorResourceIds.big_status_text_default_color)
        when (state) {
            // Every active or in-progress state shows the disconnect label and the connected
            // colour, and it restarts the stats collector.
            ServiceState.STARTED, ServiceState.STARTING, ServiceState.REGISTERING, ServiceState.RETRYING, ServiceState.WAITING_FOR_NETWORK -> {
                binding!!.disconnectButton.setText(BigStringResources.big_tunnel_disconnect)
                statusColor =
                    requireContext().getColor(ColorResourceIds.big_status_text_connected_color)
                // Cancelling first keeps repeated active-state updates from running several
                // collectors at once.
                updateJob?.cancel()
                updateJob = viewLifecycleOwner.lifecycleScope.launch {
                    StatsFlowCollector(this@ServiceStatusFragment)()
                }
            }

            // Clears the data set and reseeds the single zero entry from onCreateView, so the next
            // session starts with an empty chart.
            ServiceState.STOPPED -> {
                //reset the graph to a single empty entry
                val graph = this.graph!!
                (graph.c as BarDataSet).clear()
                (graph.c as BarDataSet).addEntry(BarEntry(0f, floatArrayOf(0f, 0f)))
                (graph.d as BarData).notifyDataChanged()
                binding!!.barGraph.invalidate()
                updateJob?.cancel()
            }
        }
        binding!!.tunnelStatus.setTextColor(statusColor)
        // getStatus().value == true treats null as false. Example: true with STARTED hides the
        // buttons and shows the always-on notice, while true with STOPPED shows the buttons again.
        var alwaysOnActive =
            serviceManager.getStatus().value == true && state !== ServiceState.STOPPED
        if (alwaysOnActive) {
            binding!!.buttonContainer.visibility = View.GONE
            binding!!.alwaysOnMode.visibility = View.VISIBLE
        } else {
            binding!!.buttonContainer.visibility = View.VISIBLE
            binding!!.alwaysOnMode.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
