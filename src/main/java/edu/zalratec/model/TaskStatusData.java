/*
 * Carries five integer counts for the teacher-side homework statistics as a plain bean. Each
 * setter stores its value unchanged and each getter returns it, with no checks, so negative or
 * mutually inconsistent counts pass through untouched. toString prints all five counts on one
 * line.
 */
package edu.zalratec.model;

/**
 * 教师端的作业统计返回的数据
 */
public class TaskStatusData {

    /**
     * These fields have package access, so code in the same package can read or write them
     * directly without the setters; each starts at 0 until set.
     */
    int finishedCounts;
    int unFinishedCounts;
    int finishedLevelCounts;
    int coveredStudentCounts;
    int finishedUnLevelCounts;

    public int getFinishedCounts() {
        return finishedCounts;
    }

    public void setFinishedCounts(int finishedCounts) {
        this.finishedCounts = finishedCounts;
    }

    public int getUnFinishedCounts() {
        return unFinishedCounts;
    }

    public void setUnFinishedCounts(int unFinishedCounts) {
        this.unFinishedCounts = unFinishedCounts;
    }

    public int getFinishedLevelCounts() {
        return finishedLevelCounts;
    }

    public void setFinishedLevelCounts(int finishedLevelCounts) {
        this.finishedLevelCounts = finishedLevelCounts;
    }

    public int getCoveredStudentCounts() {
        return coveredStudentCounts;
    }

    public void setCoveredStudentCounts(int coveredStudentCounts) {
        this.coveredStudentCounts = coveredStudentCounts;
    }

    public int getFinishedUnLevelCounts() {
        return finishedUnLevelCounts;
    }

    public void setFinishedUnLevelCounts(int finishedUnLevelCounts) {
        this.finishedUnLevelCounts = finishedUnLevelCounts;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, e.g. "TaskStatusData{finishedCounts=3,
        // unFinishedCounts=2, ...}".
        return "TaskStatusData{" +
                "finishedCounts=" + finishedCounts +
                ", unFinishedCounts=" + unFinishedCounts +
                ", finishedLevelCounts=" + finishedLevelCounts +
                ", coveredStudentCounts=" + coveredStudentCounts +
                ", finishedUnLevelCounts=" + finishedUnLevelCounts +
                '}';
    }
}
