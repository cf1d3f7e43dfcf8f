/*
 * Kills the current process by its own pid, without the normal activity shutdown.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import android.os.Process;

/**
 * Ends the app's process.
 */
public class AppExitHelper {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
