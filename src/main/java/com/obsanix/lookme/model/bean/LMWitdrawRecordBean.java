/*
 * Withdrawal records with an overall total, all strings and read-only. Each WithdrawBean holds an
 * amount, a time and a status; this class does not define what the status values mean.
 */
package com.obsanix.lookme.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The withdrawal records and their total count.
 */
public class LMWitdrawRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WithdrawBean> recordList;

    /**
     * Comes as its own field rather than from recordList.size(), so the two are read separately.
     */
    private String total;

    public List<WithdrawBean> getRecordList() {
        return recordList;
    }

    public String getTotal() {
        return total;
    }

    /**
     * One withdrawal: amount, time and status.
     */
    public static class WithdrawBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Text, so parse before adding amounts; null or empty input throws on Integer.parseInt.
         */
        private String total_fee;

        private String created_at;

        /**
         * Text; its values are not given here, so compare with String.equals.
         */
        private String status;

        public String getTotal_fee() {
            return total_fee;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getStatus() {
            return status;
        }
    }
}
