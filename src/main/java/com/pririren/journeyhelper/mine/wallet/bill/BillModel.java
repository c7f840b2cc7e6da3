package com.pririren.journeyhelper.mine.wallet.bill;

/**
 * A bill row (selectBill): count is the amount text, status 1 = income.
 */
public class BillModel {

    private String add_time;
    private String title;
    private String count;
    private int status;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
