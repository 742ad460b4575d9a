package com.garrobex.protect.ui;

import static com.garrobex.protect.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.component.StringIds;
import com.garrobex.protect.ui.viewmodel.ConfigurationViewModel;
import com.garrobex.ues.control.model.EnvironmentType;
import com.google.zxing.client.android.Intents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanAndConfigureTest {
    @Test
    public void scannedCodeGoesOnToActivation() throws Exception {
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // No camera here: the scanner's result is handed in as the capture screen returns it.
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "UES-QR-7F3A9C"));
        idle();
        ActivationActivity activation = open(scan, ActivationActivity.class);
        assertEquals("UES-QR-7F3A9C", activation.getIntent().getStringExtra("qr.code.value"));
        followSignIn();
        waitFor(activation::isFinishing);
        // The activation's outcome is this screen's result.
        back(scan, activation);
        assertEquals(shadowOf(activation).getResultCode(), shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void backingOutOfTheScannerCancels() throws Exception {
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        assertNull(shadowOf(scan).getNextStartedActivityForResult());
    }

    @Test
    public void sevenTapsOnTheLogoPickTheEnvironment() throws Exception {
        installPlayServices();
        ActivityController<EulaActivity> controller = Robolectric.buildActivity(EulaActivity.class).setup();
        EulaActivity eula = controller.get();
        for (int tap = 1; tap <= 6; tap++) eula.binding.bbLogoTop.performClick();
        assertEquals(eula.getResources().getQuantityString(app.component.PluralsResources.eidSelectionTapsRemaining, 1, 1), ShadowToast.getTextOfLatestToast());
        eula.binding.bbLogoTop.performClick();
        ConfigurationActivity configuration = open(eula, ConfigurationActivity.class);
        assertEquals("Production", configuration.getIntent().getStringExtra("deployment.environment.type"));
        RecyclerView list = configuration.binding.eidServerListView;
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        configuration.binding.okButton.performClick();
        assertEquals("Stage", shadowOf(configuration).getResultIntent().getStringExtra("deployment.environment.type"));
        back(eula, configuration);
        assertEquals(eula.getString(StringIds.eid_selected_toast, "Stage"), ShadowToast.getTextOfLatestToast());
        // A rotation keeps the picked environment.
        controller.recreate();
        assertEquals(EnvironmentType.Stage, ((ConfigurationViewModel) controller.get().viewModel.getValue()).configurationOption.getEnvironmentType());
    }

    @Test
    public void legalPagesOpenAndNoNetworkStopsTheActivation() throws Exception {
        installPlayServices();
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        eula.binding.eulaButton.performClick();
        assertEquals("https://www.garrobex.com/legal/client-end-user-license-agreement-android", shadowOf(eula).getNextStartedActivity().getDataString());
        waitFor(() -> eula.binding.acceptButton.isEnabled());
        shadowOf(eula.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        eula.binding.acceptButton.performClick();
        assertEquals(eula.getString(StringIds.no_network_connection), dialogText(android.R.id.message).toString());
        assertNull(shadowOf(eula).getNextStartedActivity());
    }
}
