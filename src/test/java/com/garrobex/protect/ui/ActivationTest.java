package com.garrobex.protect.ui;

import static com.garrobex.protect.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.component.IdResources;
import com.garrobex.protect.MainActivity;
import app.component.StringIds;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /** From the start: EULA, options, credentials, activation; the OK result leads to the overview. */
    public static OverviewActivity activate(String passcode) throws Exception {
        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Not activated: the start routes to the EULA once UES control has told it the state.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // Play Services (and the Play Store with it) arrive after the start's update check, which
        // finds no Play Store and goes on routing, and before the EULA checks for them.
        installPlayServices();
        EulaActivity eula = open(start, EulaActivity.class);
        waitFor(() -> eula.binding.acceptButton.isEnabled());
        eula.binding.acceptButton.performClick();
        ActivationOptionsActivity options = open(eula, ActivationOptionsActivity.class);
        options.findViewById(IdResources.enterCredentials).performClick();
        EnterCredentialsActivity credentials = open(options, EnterCredentialsActivity.class);
        credentials.binding.customDomainInput.setText("protect.example");
        credentials.binding.userNameInput.setText("user@protect.example");
        credentials.binding.passwordInput.setText(passcode);
        credentials.binding.onContinue.performClick();
        ActivationActivity activation = open(credentials, ActivationActivity.class);
        followSignIn();
        waitFor(() -> activation.isFinishing() || (dialog() != null && dialog().isShowing()));
        if (!activation.isFinishing()) return null;
        back(credentials, activation);
        back(options, credentials);
        back(eula, options);
        assertTrue(eula.isFinishing());
        return open(eula, OverviewActivity.class);
    }

    @Test
    public void tapsThroughToTheOverview() throws Exception {
        OverviewActivity overview = activate("123456");
        assertNotNull(overview);
        assertFalse(overview.isFinishing());
    }

    @Test
    public void refusedActivationShowsItsMessage() throws Exception {
        assertNull(activate("000000"));
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(StringIds.eid_activation_failed), dialogText(android.R.id.message).toString());
    }

    @Test
    public void emptyFieldShowsItsWarning() {
        EnterCredentialsActivity credentials = org.robolectric.Robolectric.buildActivity(EnterCredentialsActivity.class).setup().get();
        credentials.binding.userNameInput.setText("user@protect.example");
        credentials.binding.onContinue.performClick();
        assertEquals(credentials.getString(StringIds.enter_custom_domain_warning), credentials.binding.customDomainLayout.getError());
        assertEquals(credentials.getString(StringIds.enter_password_warning), credentials.binding.passwordLayout.getError());
        assertNull(credentials.binding.userNameLayout.getError());
        assertNull(shadowOf(credentials).getNextStartedActivity());
        // Typing into a field clears its warning.
        credentials.binding.customDomainInput.setText("protect.example");
        assertNull(credentials.binding.customDomainLayout.getError());
    }
}
