package com.solteno.doubletapoff;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin receiver whose force-lock policy lets a double tap lock the screen.
 */
public class TurnOffReceiver extends DeviceAdminReceiver {
}
