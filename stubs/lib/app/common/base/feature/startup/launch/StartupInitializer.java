// Stand-in for the maker's shared startup library: nothing to start here, so it only logs.
package app.common.base.feature.startup.launch;

import android.app.Application;
import android.util.Log;

public final class StartupInitializer {
    private StartupInitializer() { }

    public static void init(Application application) {
        Log.d("StartupInitializer", "init " + application.getPackageName());
    }
}
