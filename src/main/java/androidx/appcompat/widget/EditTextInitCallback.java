package androidx.appcompat.widget;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

import text.emoji.EmojiTextWatcher;

/**
 * Reprocesses an EditText's text once EmojiCompat has loaded; holds the view weakly.
 */
public final class EditTextInitCallback extends EmojiCompat.InitCallback {

    public final WeakReference<EditText> editText;

    public EditTextInitCallback(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void onInitialized() {
        EmojiTextWatcher.reprocessText(editText.get(), EmojiCompat.get().getLoadState());
    }
}
