/*
 * Holder for one app entry: a name, an id and an integer flag, plus a list of further User rows
 * passed in at construction. Getters and setters read and replace each value directly. The rows
 * list is stored by reference, so changes to the caller's list show through getRows.
 */
package com.fenleno.ramboost;

import java.util.ArrayList;

public class User {
    String msappname;
    String msappid;
    int msflag;

    private ArrayList<User> rows;

    public User(String msappname, String msappid, int msflag, ArrayList<User> rows) {
        this.msappname = msappname;
        this.msappid = msappid;
        this.msflag = msflag;
        this.rows = rows;
    }

    public ArrayList<User> getRows() {
        return rows;
    }

    public void setRows(ArrayList<User> rows) {
        this.rows = rows;
    }

    public String getAppname() {
        return msappname;
    }

    public void setAppname(String msappname) {
        this.msappname = msappname;
    }

    public int getFlag() {
        return msflag;
    }

    public void setFlag(int msflag) {
        this.msflag = msflag;
    }

    public String getAppid() {
        return msappid;
    }

    public void setAppid(String msappid) {
        this.msappid = msappid;
    }

}
