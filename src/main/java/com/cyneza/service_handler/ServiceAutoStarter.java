/*
 * On every broadcast delivered to it, logs a line and starts WallpaperService.
 */
package com.cyneza.service_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceAutoStarter extends BroadcastReceiver 
{
  @Override
  public void onReceive(Context context, Intent intent) 
  {
	System.out.println("service auto starter....");
    // The incoming intent's action is never checked, so any broadcast triggers this.
    context.startService(new Intent(context, WallpaperService.class));
  }
}
