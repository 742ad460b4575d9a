package com.garrobex.protect.ui;

import static com.garrobex.protect.ui.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.component.IdResources;
import app.component.StringIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {
    @Test
    public void checksTheEmailAndReportsTheUploadResult() throws Exception {
        ReportProblemActivity report = Robolectric.buildActivity(ReportProblemActivity.class).setup().get();
        // Not activated: the e-mail field shows and must be filled.
        assertEquals(View.VISIBLE, report.findViewById(IdResources.reportProblem_user_Layout).getVisibility());
        report.binding.statusText.performClick();
        idle();
        assertEquals(report.getString(StringIds.report_problem_dialog_error_invalid_email_text), dialogText(android.R.id.message).toString());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        report.binding.emailInput.setText("user@protect.example");
        report.binding.descriptionInput.setText("The overview stays empty");
        report.binding.statusText.performClick();
        // Nothing listens at the log upload address, so the upload fails and says so.
        String failed = report.getString(StringIds.report_problem_dialog_error_text);
        waitFor(() -> failed.equals(String.valueOf(dialogText(android.R.id.message))));
        assertEquals(failed, dialogText(android.R.id.message).toString());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(report.isFinishing());
    }
}
