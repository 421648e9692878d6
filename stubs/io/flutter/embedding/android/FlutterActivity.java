package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter activity: onCreate creates the engine and registers the app's plugins
 * through io.flutter.plugins.GeneratedPluginRegistrant, found by name; onDestroy destroys the
 * engine. No Dart code runs: the Dart side is played through the engine's messenger.
 */
public class FlutterActivity extends Activity {
    private static final String TAG = "FlutterActivity";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "GeneratedPluginRegistrant could not register the plugins", e);
        }
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
