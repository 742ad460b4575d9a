/*
 * Hosts the navigation graph behind a toolbar. onCreate fills the service manager and notification
 * helper from the shared component holder, inflates the layout and finds the navigation host. It
 * then sets the graph, passing a connect flag when the launching intent carries the connect
 * action, and ties the toolbar to the navigation controller through an app bar configuration that
 * onSupportNavigateUp reuses. A coroutine queued in the initializer runs once the lifecycle
 * reaches CREATED, and the binding is dropped in onDestroy.
 */
package com.garrobex.big.bigservice.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.garrobex.big.bigservice.DaggerComponents;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.NavIds;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.databinding.BigActivityMainBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.util.LifecycleLogger;
import com.garrobex.big.bigservice.util.Ln;

import helpers.AppUtilsKt;

import java.util.HashSet;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class MainActivity extends AppCompatActivity {

    {
        // The start function is given the scope, not the continuation, so it cannot suspend this
        // block, which returns Unit as soon as the call returns.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenCreated((scope, continuation) -> {
            MainActivityStartCoroutineKt.mainActivityStartCoroutine(this, scope);
            return Unit.INSTANCE;
        });
    }

    public ServiceManager serviceManager;
    public NotificationHelper notificationHelper;
    public AppBarConfiguration appBarConfiguration;
    public BigActivityMainBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate, which is where fragments saved in
        // savedInstanceState are restored.
        DaggerComponents components = ComponentHolder.getComponents();
        if (components != null) {
            serviceManager = components.b.get();
            notificationHelper = components.c.get();
        }
        getLifecycle().addObserver(new LifecycleLogger());
        super.onCreate(savedInstanceState);
        this.binding = BigActivityMainBinding.inflate(this.getLayoutInflater());
        BigActivityMainBinding currentBinding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
        this.setContentView(currentBinding.getRoot());
        currentBinding = this.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
        this.setSupportActionBar(currentBinding.mainToolbar);
        // Returning below leaves the graph and appBarConfiguration unset.
        NavHostFragment navHostFragment =
                (NavHostFragment) this.getSupportFragmentManager().findFragmentById(IdResourceIds.main_content);
        if (navHostFragment == null) {
            Ln.INSTANCE.e("Cannot find NavHostFragment");
            return;
        }
        final NavController navController = navHostFragment.getNavController();

        // Compared case-sensitively; a null action matches nothing and takes the else branch.
        if (StringsKt.equals(this.getIntent().getAction(), "action_connect", false)) {
            // Open the navigation graph with the "connect" argument set.
            Bundle args = BundleKt.bundleOf(new Pair<>("connect", Boolean.TRUE));
            navController.setGraph(navController.getNavInflater().inflate(NavIds.big_nav_graph), args);
        } else {
            navController.setGraph(NavIds.big_nav_graph);
        }

        // Holds serviceFragment only on a docked device; otherwise it stays empty, so the start
        // destination shows an Up arrow too.
        Set<Integer> topLevelDestinations = new HashSet<Integer>();
        Context applicationContext = this.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        if (AppUtilsKt.isDockedBig(applicationContext)) {
            topLevelDestinations.add(IdResourceIds.serviceFragment);
        }

        Set<Integer> topLevelDestinations_ = new HashSet<Integer>();
        topLevelDestinations_.addAll(topLevelDestinations);
        AppBarConfiguration mAppBarConfig = this.appBarConfiguration =
                new AppBarConfiguration.Builder(topLevelDestinations_)
                        .setFallbackOnNavigateUpListener(() -> {
                            this.finish();
                            return true;
                        }).build();
        // The listener is invoked at once with the current destination, which brings the toolbar
        // up to date.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfig);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the view hierarchy so the destroyed activity no longer holds it.
        this.binding = null;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController navController_ = Navigation.findNavController(this, IdResourceIds.main_content);
        AppBarConfiguration mAppBarConfig = this.appBarConfiguration;
        // Null only when onCreate returned early because the navigation host was missing; the
        // property exception is thrown then.
        if (mAppBarConfig == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            throw null;
        }
        // Navigate up, relaunching the deep link task stack where needed; when navigation cannot
        // go up, the fallback finishes this activity.
        return NavigationUI.navigateUp(navController_, mAppBarConfig) || super.onSupportNavigateUp();
    }
}
