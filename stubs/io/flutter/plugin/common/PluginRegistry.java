package io.flutter.plugin.common;

import android.content.Context;

/**
 * Stand-in for the older embedding's plugin registry: a plugin registers itself with the
 * registrar handed out for its key.
 */
public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Context context();
    }
}
