/*
 * Pairs a list of repair records with a totalRecord count that is stored independently, so the
 * count need not equal data.size(). data stays null until set.
 */
package com.tuya.apartment.tenant.api.bean;

import java.util.List;

public class ApartmentRepairRecordBeanWrap {
    public List<ApartmentRepairRecordBean> data;
    public int totalRecord;

    public List<ApartmentRepairRecordBean> getData() {
        return data;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setData(List<ApartmentRepairRecordBean> data) {
        this.data = data;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
