package com.garrobex.protect.ui;

import static com.garrobex.protect.ui.Screens.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import messaging.MessageBroker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import services.DataProvider;
import services.ServiceName;
import services.ServicePillar;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    /** A pillar handed in by the test: one highlight, and it asks for UI time once. */
    static final class Pillar extends ServicePillar {
        int uiShown;

        @Override public ServiceName getServiceId() { return ServiceName.MTD; }
        @Override public boolean getInitialized() { return true; }
        @Override public void enable(Application application, DataProvider provider, MessageBroker messaging) { }
        @Override public void disable() { }
        @Override public List<View> getHighlights(AppCompatActivity activity) {
            TextView cell = new TextView(activity);
            cell.setText("Threats: none");
            return Collections.singletonList(cell);
        }
        @Override public boolean requireUITime() { return uiShown == 0; }
        @Override public void showUI(Context context, Function0<Unit> done) {
            uiShown++;
            done.invoke();
        }
    }

    @Test
    public void showsEnabledPillarsAndGivesThemUiTime() throws Exception {
        device.activate();
        OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        Pillar pillar = new Pillar();
        overview.serviceRepository.getServices().add(pillar);
        // A relaunch of the running overview refreshes the status.
        overview.onNewIntent(overview.getIntent());
        waitFor(() -> overview.binding.footerLayout.getChildCount() > 0);
        assertEquals("Threats: none", ((TextView) overview.binding.footerLayout.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, overview.binding.contentLayout.getVisibility());
        waitFor(() -> pillar.uiShown > 0);
        assertEquals(1, pillar.uiShown);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void highlightsArePaddedByTheScreensDensity() throws Exception {
        device.activate();
        OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        overview.serviceRepository.getServices().add(new Pillar());
        overview.onNewIntent(overview.getIntent());
        waitFor(() -> overview.binding.footerLayout.getChildCount() > 0);
        assertEquals(15, overview.binding.footerLayout.getChildAt(0).getPaddingLeft());
    }
}
