package io.flutter.plugins;

import android.util.Log;

import com.evrodor.plugin.PluginTuyaBleLock.PluginTuyaBleLockPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with the engine, as the Flutter tool writes it.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new PluginTuyaBleLockPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin PluginTuyaBleLock", e);
        }
    }
}
