/*
 * Holds five task completion counts as a plain bean. Every count starts at 0 and is stored as
 * given, with no check that the counts add up or stay non-negative.
 */
package edu.zalratec.model;

public class TaskListStatus {
    /**
     * Package access lets classes in edu.zalratec.model set these counts without the setters.
     */
    int finishedCounts;
    int unFinishedCounts;
    int finishedLevelCounts;
    int coveredStudentCounts;
    int finishedUnLevelCounts;//未分层布置任务完成数

    public int getFinishedCounts() {
        return this.finishedCounts;
    }

    public void setFinishedCounts(final int finishedCounts) {
        this.finishedCounts = finishedCounts;
    }

    public int getUnFinishedCounts() {
        return this.unFinishedCounts;
    }

    public void setUnFinishedCounts(final int unFinishedCounts) {
        this.unFinishedCounts = unFinishedCounts;
    }

    public int getFinishedLevelCounts() {
        return this.finishedLevelCounts;
    }

    public void setFinishedLevelCounts(final int finishedLevelCounts) {
        this.finishedLevelCounts = finishedLevelCounts;
    }

    public int getCoveredStudentCounts() {
        return coveredStudentCounts;
    }

    public void setCoveredStudentCounts(final int coveredStudentCounts) {
        this.coveredStudentCounts = coveredStudentCounts;
    }

    public int getFinishedUnLevelCounts() {
        return finishedUnLevelCounts;
    }

    public void setFinishedUnLevelCounts(int finishedUnLevelCounts) {
        this.finishedUnLevelCounts = finishedUnLevelCounts;
    }

    /**
     * The label printed is TaskStatus, not the class name, so search logs for TaskStatus{ when
     * looking for these values.
     */
    @Override
    public String toString() {
        return "TaskStatus{" +
                "finishedCounts=" + finishedCounts +
                ", unFinishedCounts=" + unFinishedCounts +
                ", finishedLevelCounts=" + finishedLevelCounts +
                ", coveredStudentCounts=" + coveredStudentCounts +
                ", finishedUnLevelCounts=" + finishedUnLevelCounts +
                '}';
    }
}
