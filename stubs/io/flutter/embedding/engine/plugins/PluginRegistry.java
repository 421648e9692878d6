package io.flutter.embedding.engine.plugins;

/**
 * Stand-in for the engine's plugin registry.
 */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
