// Stand-in for the DXRisk SDK's dx_risk.c: the SD card status JNIHelper.getSdcardStatus() hands to
// the native side: 1 mounted read-write, 2 mounted read-only, 0 otherwise.
package dx_risk;

import android.os.Environment;

public class c {
    public static int c() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return 1;
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return 2;
        }
        return 0;
    }
}
