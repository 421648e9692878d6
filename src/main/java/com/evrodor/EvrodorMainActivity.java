/*
 * Flutter activity subclass that adds nothing to the FlutterActivity it extends.
 */
package com.evrodor;

import io.flutter.embedding.android.FlutterActivity;

public class EvrodorMainActivity extends FlutterActivity {
}
