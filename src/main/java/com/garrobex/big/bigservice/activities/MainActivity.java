package com.garrobex.big.bigservice.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.u_2;
import androidx.lifecycle.y_2;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.b0_2;
import androidx.navigation.e1_2;
import androidx.navigation.f1_2;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.g0_2;
import androidx.navigation.l0_2;

import app.dispatch.TaskDispatcher;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.NavIds;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigActivityMainBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.util.LifecycleLogger;
import com.garrobex.big.bigservice.util.Ln;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.n_2;
import kotlin.sequences.m_2;

/**
 * Hosts the navigation graph in main_content under the toolbar, and handles Up itself, including
 * tasks started from deep links.
 */
public final class MainActivity extends AppCompatActivity {

    {
        y_2 lifecycleScope = n5.a_2.u(this);
        MainActivityStartCoroutine block = new MainActivityStartCoroutine(this, null);
        n5.a_2.y(lifecycleScope, null, 0, new u_2(lifecycleScope, block, null), 3);
    }

    public ServiceManager serviceManager;
    public NotificationHelper notificationHelper;
    public o1.c_2 appBarConfiguration;
    public BigActivityMainBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, so the dependencies are already set when fragments
        // restored inside super.onCreate ask for them.
        androidx.appcompat.widget.y_2 components = ComponentHolder.INSTANCE.getComponents();
        if (components != null) {
            serviceManager = (ServiceManager) ((q9.a_2) components.b).get();
            notificationHelper = (NotificationHelper) ((q9.a_2) components.c).get();
        }
        getLifecycle().a(new LifecycleLogger());
        super.onCreate(savedInstanceState);
        this.binding = BigActivityMainBinding.inflate(this.getLayoutInflater());
        BigActivityMainBinding currentBinding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
        this.setContentView(currentBinding.getRoot());
        currentBinding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
        this.setSupportActionBar(currentBinding.mainToolbar);
        NavHostFragment navHostFragment =
                (NavHostFragment) this.getSupportFragmentManager().D(IdResourceIds.main_content);
        // Returning here leaves appBarConfiguration unset, and onSupportNavigateUp requires it.
        if (navHostFragment == null) {
            Ln.INSTANCE.e("Cannot find NavHostFragment");
            return;
        }
        final b0_2 navController = navHostFragment.a;
        if (navController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()"
                    .toString());
        }

        if (kotlin.text.i_2.B0(this.getIntent().getAction(), "action_connect", false)) {
            // Open the navigation graph with the "connect" argument set.
            r9.d_2[] pairs = new r9.d_2[]{new r9.d_2("connect", Boolean.TRUE)};
            Bundle args = n5.a_2.f(pairs);
            navController.r(((NavInflater) navController.B.getValue()).b(NavIds.big_nav_graph), args);
        }

        // serviceFragment is treated as top level (no Up arrow) only when n5.a_2.x accepts the
        // application context; otherwise the set stays empty.
        Set<Integer> topLevelDestinations = new HashSet<Integer>();
        Context applicationContext = this.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        if (n5.a_2.x(applicationContext)) {
            topLevelDestinations.add(IdResourceIds.serviceFragment);
        }

        Set<Integer> topLevelDestinations_ = new HashSet<Integer>();
        topLevelDestinations_.addAll(topLevelDestinations);
        // Fallback for Up: onSupportNavigateUp casts its payload back to MainActivity and finishes
        // it when navigation cannot go up.
        TaskDispatcher fallback = new TaskDispatcher(this, 2);
        o1.c_2 mAppBarConfig = this.appBarConfiguration =
                new o1.c_2(topLevelDestinations_, fallback);
        o1.a_2 listener = new o1.b_2(this, mAppBarConfig);
        navController.p.add(listener);
        kotlin.collections.i_2 backQueue = navController.g;
        // The listener is attached after a destination may already be showing, so it is invoked
        // once with the top entry to bring the toolbar up to date. An empty back queue skips this.
        if (!backQueue.isEmpty()) {
            NavBackStackEntry entry2 = (NavBackStackEntry) (backQueue.last());
            listener.a(navController, entry2.d, entry2.e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropped so the destroyed activity's views are not held by the binding.
        this.binding = null;
    }

    /**
     * The controller is the first one found starting from the main_content view; finding none is
     * an error.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        int viewId = IdResourceIds.main_content;
        int ignoredValue = a0.k_2.b;
        View view = (View) a0.c_2.a(this, viewId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "requireViewById<View>(activity, viewId)");
        kotlin.sequences.f_2 generateSequence = kotlin.collections.j_2.I0(e1_2.INSTANCE,
                view);
        f1_2 transform = f1_2.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transform, "transform");
        boolean handled = true;
        kotlin.sequences.d_2 head =
                kotlin.sequences.i_2.P0(new m_2(generateSequence, transform, 1));
        kotlin.sequences.c_2 candidates = new kotlin.sequences.c_2(head);
        b0_2 navController_ = (b0_2) (!candidates.hasNext() ? null : candidates.next());
        if (navController_ == null) {
            throw new IllegalStateException("Activity " + this
                    + " does not have a NavController set on " + viewId);
        }
        // Null here means onCreate returned early without a NavHostFragment.
        o1.c_2 mAppBarConfig = this.appBarConfiguration;
        if (mAppBarConfig == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            throw null;
        }

        // Navigate up, relaunching the deep link task stack where needed.
        navController_.f();
        int index = 0;
        if (navController_.g() == 1) {
            Activity hostActivity = navController_.b;
            Bundle extras = hostActivity != null && hostActivity.getIntent() != null
                            ? hostActivity.getIntent().getExtras()
                            : null;
            // No deepLinkIds extra: walk outward through the enclosing graphs, comparing each
            // parent's w with the id carried up from the level below.
            if ((extras != null
                    ? extras.getIntArray("android-support-nav:controller:deepLinkIds")
                    : null) == null) {
                NavDestination graph = navController_.f();
                kotlin.jvm.internal.Intrinsics.checkNotNull(graph);
                int startDestinationId = graph.r;

                for (NavGraph parent = graph.d; parent != null; parent = parent.d) {
                    // On the first mismatch a new task is started at that parent and this activity
                    // finishes; if every level matches, control falls through to the fallback
                    // below.
                    if (parent.w != startDestinationId) {
                        Bundle args = new Bundle();
                        // Only when the launching intent carries data are it and the arguments of
                        // its matching deep link passed on.
                        if (hostActivity != null && hostActivity.getIntent() != null
                                && hostActivity.getIntent().getData() != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent",
                                    hostActivity.getIntent());
                            NavGraph graph_ = navController_.c;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(graph_);
                            Intent activityIntent = hostActivity.getIntent();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activityIntent, "activity!!.intent");
                            l0_2 matchingDeepLink =
                                    graph_.e(new androidx.appcompat.app.c_2(activityIntent));
                            if (matchingDeepLink != null) {
                                args.putAll(matchingDeepLink.a.b(matchingDeepLink.d));
                            }
                        }

                        NavDeepLinkBuilder builder = new NavDeepLinkBuilder(navController_);
                        NavDeepLinkBuilder.f(builder, parent.r);
                        builder.e = args;
                        ((Intent) builder.b).putExtra("android-support-nav:controller:deepLinkExtras",
                                args);
                        builder.c().b();
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }

                        return handled;
                    }

                    // The parent's id becomes the value compared at the next level out.
                    startDestinationId = parent.r;
                }
            } else if (navController_.f) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(hostActivity);
                Intent activityIntent = hostActivity.getIntent();
                Bundle activityExtras = activityIntent.getExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNull(activityExtras);
                int[] deepLinkIds = activityExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                kotlin.jvm.internal.Intrinsics.checkNotNull(deepLinkIds);

                List<Integer> destinationIds = new ArrayList(deepLinkIds.length);
                for (int item : deepLinkIds) {
                    destinationIds.add(Integer.valueOf(item));
                }

                List<Bundle> arguments = activityExtras.getParcelableArrayList(
                        "android-support-nav:controller:deepLinkArgs");
                int destId = ((Number) n_2.A0(destinationIds)).intValue();
                if (arguments != null) {
                    Bundle firstArguments = (Bundle) n_2.A0(arguments);
                }
                // The stored deep link is replayed only when the current destination equals the
                // first id; a graph id is first resolved through h_2.d.
                if (!destinationIds.isEmpty()) {
                    NavDestination node = b0_2.d(navController_.h(), destId);
                    if (node instanceof NavGraph) {
                        int graphCompanion = NavGraph.z;
                        destId = androidx.navigation.h_2.d((NavGraph) node).r;
                    }
                    NavDestination currentDestination = navController_.f();
                    if (currentDestination != null && destId == currentDestination.r) {
                        NavDeepLinkBuilder builder = new NavDeepLinkBuilder(navController_);
                        Bundle deeplinkArgs = n5.a_2.f(new r9.d_2(
                                "android-support-nav:controller:deepLinkIntent", activityIntent));
                        Bundle deepLinkExtras = activityExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                        if (deepLinkExtras != null) {
                            deeplinkArgs.putAll(deepLinkExtras);
                        }

                        builder.e = deeplinkArgs;
                        ((Intent) builder.b).putExtra("android-support-nav:controller:deepLinkExtras",
                                deeplinkArgs);
                        // Each id is paired with the argument bundle at the same position, so a
                        // non-null argument list needs at least as many entries as deepLinkIds.
                        // index goes negative only after int overflow.
                        for (Object item : destinationIds) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                kotlin.collections.k_2.m0();
                                throw null;
                            }

                            int destinationId_ = ((Number) item).intValue();
                            Bundle destinationArgs = arguments != null ? (Bundle) arguments.get(index) : null;
                            ((List) builder.d).add(new g0_2(destinationId_, destinationArgs));
                            if ((NavGraph) builder.c != null) {
                                builder.h();
                            }
                            index = nextIndex;
                        }

                        builder.c().b();
                        hostActivity.finish();

                        return handled;
                    }
                }
            }
        } else if (!navController_.g.isEmpty()) {
            NavDestination currentDestination2 = navController_.f();
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentDestination2);
            if (navController_.m(currentDestination2.r, true, false) && navController_.b()) {
                return true;
            }
        }

        // With a fallback, this activity finishes and Up reports handled; otherwise the default
        // AppCompat handling decides.
        TaskDispatcher fallback = mAppBarConfig.b;
        if (fallback != null) {
            Activity this_ = (MainActivity) (fallback.payload);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
            this_.finish();
            handled = true;
        } else {
            handled = super.onSupportNavigateUp();
        }

        return handled;
    }
}
