/*
 * Acts as an EmojiCompat metadata loader: load hands the work and the caller's callback to an
 * InitializeTask running on a new background executor. getInstance lazily creates one shared
 * instance whose context is null.
 */
package app.emoji;

import loading.InitializeTask;
import loading.NamedThreadFactory;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements EmojiCompat.MetadataRepoLoader {
    public Context context = null;
    public static EmojiInitializer instance;

    public EmojiInitializer(Context context) {
        this.context = context;
    }
    
    public EmojiInitializer() {
    }

    public static synchronized EmojiInitializer getInstance() {
        if (instance == null) {
            EmojiInitializer emojiInitializer = new EmojiInitializer();
            emojiInitializer.context = null;
            instance = emojiInitializer;
        }
        return instance;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback idServiceState) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // With a core size of 0, a maximum of 1 and an unbounded deque, tasks run one at a time.
        // The idle thread ends after 15 seconds, and each load call builds its own executor.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new InitializeTask(this, idServiceState, 0, threadPoolExecutor));
    }

}
