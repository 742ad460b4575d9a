/*
 * Adds no members to IdControlBase; the default generate mode casts to it.
 */
package deviceid;

import control.IdControlBase;

public abstract class DeviceIdControllerBase extends IdControlBase
{
}
