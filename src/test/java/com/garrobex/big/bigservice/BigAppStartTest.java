package com.garrobex.big.bigservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.view.BigStatusWidget;
import com.garrobex.protect.Start;
import com.garrobex.protect.UESApplication;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.ues.control.model.UESAppInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/** From the app's start, with BIG enabled for the tenant: the overview's BIG card connects. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BigTunnelTest.ShadowVpnBuilder.class, BigTunnelTest.ShadowTunFd.class})
public class BigAppStartTest {
    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    @After
    public void settings() {
        System.clearProperty("stubs.settings");
    }

    @Test
    public void overviewCardConnects() throws Exception {
        Properties settings = new Properties();
        try (FileReader in = new FileReader("stubs/settings.properties")) {
            settings.load(in);
        }
        settings.setProperty("ues.enabled.services", "big.garrobex.com");
        settings.setProperty("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}");
        File file = File.createTempFile("settings", ".properties");
        try (FileWriter out = new FileWriter(file)) {
            settings.store(out, null);
        }
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "ues_engine.properties"))) {
            out.write("activated=true\ndevice.id=device-1\ntenant.id=tenant-0001\n");
        }
        System.setProperty("stubs.settings", file.getPath());
        app.uesControl.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
        ShadowVpnService.setPrepareResult(null);

        Activity overview = Start.launch(new Intent().setClassName(app, "com.garrobex.protect.MainActivity"));
        assertEquals(OverviewActivity.class, overview.getClass());
        BigTunnelTest.await(() -> ComponentHolder.getComponents() != null);
        ServiceManager manager = ComponentHolder.getComponents().serviceUtilities();
        BigStatusWidget card = (BigStatusWidget) app.bigPillar.getHighlights((androidx.appcompat.app.AppCompatActivity) overview).get(0);
        overview.addContentView(card, new android.view.ViewGroup.LayoutParams(-1, -2));
        BigStatusWidget.getViewBinding(card).widgetSwitch.performClick();
        Robolectric.buildService(BIGVpnService.class, BigTunnelTest.vpnStart(app)).create().startCommand(0, 1);
        BigTunnelTest.await(() -> manager.tunnelController.stateFlow.getValue() == ServiceState.STARTED);
    }
}
