/*
 * Holds one lock member as parsed by Gson; TuyaLock reads its userId, lockUserId and userTimeSet
 * to build requests and dp frames.
 */
package com.evrodor.plugin.PluginTuyaBleLock;

import java.util.List;

public class TuyaMember {

    public int phase;

    public List supportOpenType;

    public String avatarUrl;

    public int productAttribute;

    public String uid;

    public String nickName;

    public String userId;

    public int lockUserId;

    public int status;

    public String userTimeSet;

    public int userType;

    public String userContact;
}
