/*
 * Serializable record of one meter reading period: the previous and current readings with their
 * times, the consumed amount, and a type value. consumeAmount is stored as given, not derived.
 * With lastRead 120.5 and thisRead 130.0, it holds whatever was set, and 9.5 is never computed
 * here.
 */
package com.tuya.apartment.tenant.api.bean;

import java.io.Serializable;

public class BaseRoomDataListBean implements Serializable {
    public double consumeAmount;
    public double lastRead;
    public long lastReadTime;
    public double thisRead;
    public long thisReadTime;
    /**
     * type is a double, so compare it with double values rather than the int codes used elsewhere.
     */
    public double type;

    public double getConsumeAmount() {
        return consumeAmount;
    }

    public double getLastRead() {
        return lastRead;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public double getThisRead() {
        return thisRead;
    }

    public long getThisReadTime() {
        return thisReadTime;
    }

    public double getType() {
        return type;
    }

    public void setConsumeAmount(double consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public void setLastRead(double lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setThisRead(double thisRead) {
        this.thisRead = thisRead;
    }

    public void setThisReadTime(long thisReadTime) {
        this.thisReadTime = thisReadTime;
    }

    public void setType(double type) {
        this.type = type;
    }
}
