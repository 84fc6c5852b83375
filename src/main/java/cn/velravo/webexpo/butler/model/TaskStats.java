/*
 * Carries task statistics with a msg and code; each TaskData pairs a result, kept as a String,
 * with its count.
 */
package cn.velravo.webexpo.butler.model;

import java.util.ArrayList;

public class TaskStats {

    public ArrayList<TaskData> stats;

    public String msg;

    public int code;

    public static class TaskData {
        /**
         * result : 0
         * count : 1337
         */

        public String result;

        public int count;
    }
}
