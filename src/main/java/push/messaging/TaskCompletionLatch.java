/*
 * Listener that releases a CountDownLatch when a Task ends in any way. Completion, success,
 * failure and cancellation each count the latch down once, so a thread blocked on latch.await
 * resumes when the task finishes.
 */
package push.messaging;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TaskCompletionLatch implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

    public final CountDownLatch latch;

    public TaskCompletionLatch() {
        this.latch = new CountDownLatch(1);
    }

    /**
     * A shared latch with a count above one lets several tasks or callbacks be awaited together.
     * Registering one instance under more than one listener type counts it down more than once.
     */
    public TaskCompletionLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onComplete(Task task) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object object) {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }
}
