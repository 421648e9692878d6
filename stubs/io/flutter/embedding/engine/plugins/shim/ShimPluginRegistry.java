package io.flutter.embedding.engine.plugins.shim;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Stand-in for the shim that lets plugins of the older embedding register on an engine: each
 * registrar hands out the engine's messenger and the application context.
 */
public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Context context;

    public ShimPluginRegistry(FlutterEngine flutterEngine, Context context) {
        this.flutterEngine = flutterEngine;
        this.context = context.getApplicationContext();
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor();
            }

            @Override
            public Context context() {
                return context;
            }
        };
    }
}
