/*
 * Holds one student's reading statistics as a plain bean: identity, name, image and class, note
 * and book counts, a task correct rate, a speed string and a reading progress. It implements
 * neither Serializable nor Parcelable, so it can't be put into an Intent extra as it is. Its
 * fields have package access and no validation.
 */
package edu.zalratec.model;

public class StudentReadInfo{
    String studentId;
    String studentImageUrl;
    /**
     * Every count defaults to 0 until it is set, so a 0 can't tell an unset count from an empty
     * one.
     */
    int readNoteCounts;
    int noteCounts;
    int wantReadingBookCounts;
    String studentName;
    /**
     * taskCorrectRate and readProgress are floats stored as given; nothing here fixes their scale
     * or range.
     */
    float taskCorrectRate;
    int readingBookCounts;
    int readBookCounts;
    /**
     * speed is kept as text, not as a number, so any formatting comes from whoever sets it.
     */
    String speed;
    String className;
    float readProgress;

    public float getReadProgress() {
        return readProgress;
    }

    public void setReadProgress(final float readProgress) {
        this.readProgress = readProgress;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setStudentId(final String studentId) {
        this.studentId = studentId;
    }

    public String getStudentImageUrl() {
        return this.studentImageUrl;
    }

    public void setStudentImageUrl(final String studentImageUrl) {
        this.studentImageUrl = studentImageUrl;
    }

    public int getReadNoteCounts() {
        return this.readNoteCounts;
    }

    public void setReadNoteCounts(final int readNoteCounts) {
        this.readNoteCounts = readNoteCounts;
    }

    public int getNoteCounts() {
        return this.noteCounts;
    }

    public void setNoteCounts(final int noteCounts) {
        this.noteCounts = noteCounts;
    }

    public int getWantReadingBookCounts() {
        return this.wantReadingBookCounts;
    }

    public void setWantReadingBookCounts(final int wantReadingBookCounts) {
        this.wantReadingBookCounts = wantReadingBookCounts;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(final String studentName) {
        this.studentName = studentName;
    }

    public float getTaskCorrectRate() {
        return this.taskCorrectRate;
    }

    public void setTaskCorrectRate(final float taskCorrectRate) {
        this.taskCorrectRate = taskCorrectRate;
    }

    public int getReadingBookCounts() {
        return this.readingBookCounts;
    }

    public void setReadingBookCounts(final int readingBookCounts) {
        this.readingBookCounts = readingBookCounts;
    }

    public int getReadBookCounts() {
        return this.readBookCounts;
    }

    public void setReadBookCounts(final int readBookCounts) {
        this.readBookCounts = readBookCounts;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(final String speed) {
        this.speed = speed;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    /**
     * Omits readProgress. All other fields appear, with strings quoted and floats printed by
     * Java's default float formatting, so 0.75 prints as 0.75.
     */
    @Override
    public String toString() {
        return "StudentReadInfo{" +
                "studentId='" + studentId + '\'' +
                ", studentImageUrl='" + studentImageUrl + '\'' +
                ", readNoteCounts=" + readNoteCounts +
                ", noteCounts=" + noteCounts +
                ", wantReadingBookCounts=" + wantReadingBookCounts +
                ", studentName='" + studentName + '\'' +
                ", taskCorrectRate=" + taskCorrectRate +
                ", readingBookCounts=" + readingBookCounts +
                ", readBookCounts=" + readBookCounts +
                ", speed='" + speed + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
