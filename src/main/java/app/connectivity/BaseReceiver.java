/*
 * Abstract BroadcastReceiver that adds no members; concrete receivers extend it.
 */
package app.connectivity;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver
{
}
