/*
 * Outcome callback for ReportHelper's volume-control check: controlsuccess when a limit check
 * passes, controlfailed otherwise.
 */
package com.jalvevo.appsdk.helper.listener;

public interface ControlSdkListener {

    public void controlfailed();

    public void controlsuccess();

}
