/*
 * Continuation that turns a finished Task's Bundle into a CloudMessage built from the Intent
 * stored under notification_data. It keeps no state, so one shared instance serves all callers.
 */
package push.messaging;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Continuation;

public final class CloudMessageConverter implements Continuation {

    public static final CloudMessageConverter instance = new CloudMessageConverter();

    @Override
    public final Object then(Task task) {
        Bundle bundle = (Bundle) task.getResult();
        Intent intent = bundle.getParcelable("notification_data");
        // A bundle without that entry yields null instead of a message.
        if (intent != null) {
            return new CloudMessage(intent);
        } else {
            return null;
        }
    }
}
