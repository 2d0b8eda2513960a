// Stand-in for the maker's shared core setup: nothing of the shared libraries needs setting up
// here, so it only logs that the app started.
package app.common.base.core.setup;

import android.app.Application;
import android.util.Log;

public final class CoreSetup {
    public static final CoreSetup INSTANCE = new CoreSetup();

    private CoreSetup() { }

    public void init(Application application) {
        Log.d("CoreSetup", "init " + application.getPackageName());
    }
}
