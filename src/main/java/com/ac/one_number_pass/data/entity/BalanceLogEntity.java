/*
 * Carries a balance-history response: a success flag, a status and a message, and three lists
 * named recharge, cost and all. The three entry types have the same four fields but are distinct
 * classes, so an entry from one list cannot be placed in another without copying its fields. Every
 * type here is Serializable, so the whole object graph can pass through Java serialization as long
 * as the list implementations are serializable too.
 */
package com.ac.one_number_pass.data.entity;

import java.io.Serializable;
import java.util.List;

public class BalanceLogEntity implements Serializable {

    private boolean success;
    private String status;
    private String msg;
    /**
     * Each list stays null until its setter runs. Telling a list that was never filled from an
     * empty one means checking null separately from isEmpty.
     */
    private List<RechargeListBean> rechargeList;
    private List<CostListBean> costList;
    private List<AllListBean> allList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public List<CostListBean> getCostList() {
        return costList;
    }

    public void setCostList(List<CostListBean> costList) {
        this.costList = costList;
    }

    public List<AllListBean> getAllList() {
        return allList;
    }

    public void setAllList(List<AllListBean> allList) {
        this.allList = allList;
    }

    public static class RechargeListBean implements Serializable {

        private String Account;
        private String CreateDate;
        /**
         * A float holds about seven significant digits, so large or fractional amounts are
         * rounded: 123456.78f is stored as 123456.78125. The field is 0 when never set.
         */
        private float TotalAmount;
        private String Remark;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public float getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(float TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    public static class CostListBean implements Serializable {

        private String Account;
        private String CreateDate;
        private float TotalAmount;
        private String Remark;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public float getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(float TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    /**
     * Has the same shape as the recharge and cost entries, but changing one of the three classes
     * does not change the others.
     */
    public static class AllListBean implements Serializable {

        private String Account;
        private String CreateDate;
        private float TotalAmount;
        private String Remark;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public float getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(float TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    /**
     * Lists print through List.toString, which calls each entry's toString. The entry classes do
     * not override it, so entries appear as a class name and hash code rather than their fields,
     * and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "BalanceLogEntity{" +
                "success=" + success +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", rechargeList=" + rechargeList +
                ", costList=" + costList +
                ", allList=" + allList +
                '}';
    }
}
