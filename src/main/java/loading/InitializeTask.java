package loading;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import app.emoji.EmojiInitializer;

/**
 * Kind 0: loads the emoji metadata through the device's font provider on the initializer's
 * executor, then shuts the executor down whatever the outcome.
 */
public final class InitializeTask implements Runnable {
    public final EmojiInitializer initializer;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final int kind;
    public final ThreadPoolExecutor executor;

    public InitializeTask(EmojiInitializer initializer, EmojiCompat.MetadataRepoLoaderCallback callback, int kind, ThreadPoolExecutor executor) {
        this.initializer = initializer;
        this.callback = callback;
        this.kind = kind;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(initializer.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            config.setLoadingExecutor(executor);
            Method loader = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
            loader.setAccessible(true);
            ((EmojiCompat.MetadataRepoLoader) loader.invoke(config)).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo);
                    } finally {
                        executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        callback.onFailed(throwable);
                    } finally {
                        executor.shutdown();
                    }
                }
            });
        } catch (Throwable throwable) {
            callback.onFailed(throwable);
            executor.shutdown();
        }
    }
}
