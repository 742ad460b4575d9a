package com.garrobex.protect.ui;

import static com.garrobex.protect.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.component.IdResources;
import app.component.StringIds;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    @Test
    public void showsItsDataAndDeactivationReturnsToTheEula() throws Exception {
        device.activate();
        OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        shadowOf(overview).clickMenuItem(IdResources.settings_menu_item);
        AboutActivity about = open(overview, AboutActivity.class);
        waitFor(() -> about.binding.tenantIdText.length() > 0);
        assertEquals("tenant-0001", about.binding.tenantIdText.getText().toString());
        assertEquals("2.21.0.4259", about.binding.appVersionText.getText().toString());
        assertTrue(about.binding.activationDateText.length() > 0);
        assertFalse(about.binding.debugLogCheckBox.isChecked());

        about.binding.deactivate.performClick();
        idle();
        assertEquals(about.getString(StringIds.ask_deactivation_title), dialogText(IdResources.tvTitleAskDialog).toString());
        dialog().findViewById(IdResources.btnPositiveAskDialog).performClick();
        waitFor(() -> about.getString(StringIds.deactivation_complete_title).equals(String.valueOf(dialogText(IdResources.tvTitleAskDialog))));
        dialog().findViewById(IdResources.btnNegativeAskDialog).performClick();
        Intent eula = shadowOf(about).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
        assertTrue(about.isFinishing());
    }
}
