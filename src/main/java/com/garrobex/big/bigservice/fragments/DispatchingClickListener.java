/*
 * Routes a view click to one of ten actions, chosen by the kind fixed at construction, and casts
 * the stored target to whatever type that kind expects. Kind 0 clears a notifications fragment's
 * mute state, and kinds 1, 2, 4 and 5 hand the target and view to static handlers. Kind 3 calls a
 * function with the view, while kinds 6 to 8 and any other value act on objects from the Material
 * date picker and text field packages. A target of the wrong type for its kind fails with
 * ClassCastException only when it is clicked.
 */
package com.garrobex.big.bigservice.fragments;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.emmdeviceinfolib.MSALHelpScreen;
import com.garrobex.emmdeviceinfolib.UITestActivity;
import com.garrobex.ues.mtd.pillar.ui.DeviceHealthWidget;
import com.garrobex.ues.mtd.pillar.ui.DisabledWidgetSetup;
import com.garrobex.ues.mtd.pillar.ui.MTDMainActivity;

import kotlin.jvm.functions.Function1;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 8 and negative values all take the default
     * branch.
     */
    public final int mKind;
    public final Object mClickDispatchTarget;

    public DispatchingClickListener(Object clickDispatchTarget, int kind) {
        mKind = kind;
        mClickDispatchTarget = clickDispatchTarget;
    }

    @Override
    public final void onClick(View v) {
        switch(mKind) {
            case 0: {
                // Closing the muted card clears every mute setting
                NotificationsFragment fragment = (NotificationsFragment)mClickDispatchTarget;
                NotificationHelper helper = fragment.getNotificationHelper();
                // saveMuteState runs only after all three fields are cleared, and updateMutedCard
                // runs after that, so both see the fully unmuted state.
                helper.mutedUntil = null;
                helper.mutedIndefinitely = false;
                helper.mutedNotifications.clear();
                helper.saveMuteState();
                fragment.updateMutedCard();
                break;
            }
            case 1: {
                MSALHelpScreen.onViewClick((MSALHelpScreen)mClickDispatchTarget, v);
                break;
            }
            case 2: {
                UITestActivity.onViewClick((UITestActivity)mClickDispatchTarget, v);
                break;
            }
            case 3: {
                ((Function1)mClickDispatchTarget).invoke(v);
                break;
            }
            case 4: {
                DisabledWidgetSetup.onWidgetClick((DeviceHealthWidget)mClickDispatchTarget, v);
                break;
            }
            case 5: {
                MTDMainActivity.onBGSettingsClick((MTDMainActivity)mClickDispatchTarget, v);
                break;
            }
            case 6: {
                com.google.android.material.datepicker.w_2 datePicker = (com.google.android.material.datepicker.w_2)mClickDispatchTarget;
                datePicker.b0.setEnabled(datePicker.r().i());
                // Next, O is flipped: 1 becomes 0, and any other value, such as 0 or 5, becomes 1.
                datePicker.Z.toggle();
                // Switch between the two input modes
                datePicker.O = datePicker.O != 1 ? 1 : 0;
                datePicker.v(datePicker.Z);
                datePicker.u();
                break;
            }
            case 7: {
                com.google.android.material.textfield.c_2 clearTextDelegate = (com.google.android.material.textfield.c_2)mClickDispatchTarget;
                EditText editText = clearTextDelegate.i;
                // With no field nothing happens, and q is not called; when there is a field, its
                // text is cleared in place through its Editable rather than replaced.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                }
                break;
            }
            case 8: {
                ((com.google.android.material.textfield.j_2)mClickDispatchTarget).u();
                break;
            }
            default: {
                // Toggle password visibility while keeping the cursor position
                com.google.android.material.textfield.u_2 passwordToggle = (com.google.android.material.textfield.u_2)mClickDispatchTarget;
                EditText editText = passwordToggle.f;
                if (editText != null) {
                    // The selection end is read before the transformation changes; getSelectionEnd
                    // gives -1 when there is no selection, and the check below skips that case.
                    int selectionEnd = editText.getSelectionEnd();
                    EditText current = passwordToggle.f;
                    // Any method other than PasswordTransformationMethod, including none, leads to
                    // masking; a masked field is unmasked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggle.f.setTransformationMethod(null);
                    } else {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd);
                    }
                    passwordToggle.q();
                }
                break;
            }
        }
    }
}
