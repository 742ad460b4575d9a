/*
 * Runs emoji processing on an EditText as text is typed. Once emoji data has loaded, onTextChanged
 * processes only the inserted range. While loading is in state 0 or 3, it registers an init
 * callback for the view instead. reprocessText processes the whole text again and puts the
 * selection back. The before and after hooks do nothing.
 */
package text.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.EditTextInitCallback;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    /**
     * Created the first time it is needed and reused, so the same callback object is registered
     * each time.
     */
    public EditTextInitCallback initCallback;

    /**
     * Always false here, so processing also requires EmojiCompat to be configured.
     */
    public final boolean alwaysProcess;

    /**
     * When false, onTextChanged returns at once.
     */
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.alwaysProcess = false;
        this.enabled = true;
    }

    // In load state 1 the whole text is processed again, keeping the selection.
    public static void reprocessText(EditText editText, int loadState) {
        // Returns for any other load state, for a null view, and for a view not attached to a
        // window.
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        EmojiCompat emojiCompat = EmojiCompat.get();
        int length = 0;
        if (editableText != null) {
            length = editableText.length();
        }
        emojiCompat.process(editableText, 0, length);
        // Restores both ends when both were set; otherwise restores whichever one is non-negative.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editableText, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionEnd);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.editText;
        if (editText.isInEditMode() || !this.enabled) {
            return;
        }
        // Only edits that do not shrink the text, on Spannable text, are processed. Deleting 3
        // characters to insert 1 (before 3, count 1) is skipped.
        if ((this.alwaysProcess || EmojiCompat.isConfigured()) && before <= count && (charSequence instanceof Spannable)) {
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState != 1) {
                    if (loadState != 3) {
                        return;
                    }
                } else {
                    Spannable spannable = (Spannable) charSequence;
                    // The range covers just the new characters: start 4 with count 2 processes
                    // positions 4 to 6.
                    EmojiCompat.get().process(spannable, start, count + start);
                    return;
                }
            }
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (this.initCallback == null) {
                this.initCallback = new EditTextInitCallback(editText);
            }
            emojiCompat.registerInitCallback(this.initCallback);
        }
    }
}
