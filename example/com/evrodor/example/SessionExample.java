package com.evrodor.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.StandInCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app and plays the Dart side from a session script, one JSON object a line (the file
 * named by the property "session"); lines starting with # are comments:
 * {"call": method, "args": {...}} sends a method call and prints its reply,
 * {"listen": deviceId} listens on the lock's event channel, whose events are printed as they come,
 * {"report": deviceId, "dps": {...}} plays the lock reporting these dps,
 * {"destroy": true} destroys the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExample {

    @Test
    public void play() throws Exception {
        DartSide app = new DartSide();
        Map<String, List<Object>> listened = new LinkedHashMap<>();
        Map<String, Integer> printed = new LinkedHashMap<>();
        String session = System.getProperty("session", "example/session.jsonl");
        for (String line : Files.readAllLines(Paths.get(session), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            JSONObject step = JSON.parseObject(line);
            System.out.println("> " + line);
            if (step.containsKey("call")) {
                JSONObject args = step.containsKey("args") ? step.getJSONObject("args") : new JSONObject();
                System.out.println("  reply: " + DartSide.send(app.messenger, step.getString("call"), args));
            } else if (step.containsKey("listen")) {
                listened.put(step.getString("listen"), app.listen(step.getString("listen")));
                printed.put(step.getString("listen"), 0);
            } else if (step.containsKey("report")) {
                StandInCloud.get().reportDps(step.getString("report"), step.getJSONObject("dps").toJSONString());
            } else if (step.containsKey("destroy")) {
                app.activity.pause().stop().destroy();
            }
            for (Map.Entry<String, List<Object>> events : listened.entrySet()) {
                List<Object> list = events.getValue();
                for (int i = printed.get(events.getKey()); i < list.size(); i++) {
                    System.out.println("  event " + events.getKey() + ": " + list.get(i));
                }
                printed.put(events.getKey(), list.size());
            }
        }
    }
}
