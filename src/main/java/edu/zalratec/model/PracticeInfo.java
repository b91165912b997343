/*
 * Holds one practice item, with an id, type, title, content, a times count and a selection flag.
 * It passes between Android components as a Parcelable whose writer and CREATOR handle the six
 * fields in declaration order.
 */
package edu.zalratec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeInfo implements Parcelable {
    private String practiceId;
    private String type;
    private String practiceTitle;
    private String practiceContent;
    private int times;
    /**
     * Unlike the other fields, selectStatus has package access, so classes in edu.zalratec.model
     * can set it directly.
     */
    boolean selectStatus;
    public PracticeInfo() {

    }

    /**
     * Leaves selectStatus false; use the six-argument constructor or setSelectStatus to start an
     * item selected.
     */
    public PracticeInfo(final String practiceId, final String type, final String practiceTitle, final String practiceContent, final int times) {
        this.practiceId = practiceId;
        this.type = type;
        this.practiceTitle = practiceTitle;
        this.practiceContent = practiceContent;
        this.times = times;
    }

    public PracticeInfo(String practiceId, String type, String practiceTitle, String practiceContent, int times, boolean selectStatus) {
        this.practiceId = practiceId;
        this.type = type;
        this.practiceTitle = practiceTitle;
        this.practiceContent = practiceContent;
        this.times = times;
        this.selectStatus = selectStatus;
    }

    public String getPracticeId() {
        return this.practiceId;
    }

    public void setPracticeId(final String practiceId) {
        this.practiceId = practiceId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getPracticeTitle() {
        return this.practiceTitle;
    }

    public void setPracticeTitle(final String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public String getPracticeContent() {
        return this.practiceContent;
    }

    public void setPracticeContent(final String practiceContent) {
        this.practiceContent = practiceContent;
    }

    public int getTimes() {
        return this.times;
    }

    public void setTimes(final int times) {
        this.times = times;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(final boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * Covers all six fields. String values are quoted, so null shows as 'null'.
     */
    @Override
    public String toString() {
        return "PracticeInfo{" +
                "practiceId='" + practiceId + '\'' +
                ", type='" + type + '\'' +
                ", practiceTitle='" + practiceTitle + '\'' +
                ", practiceContent='" + practiceContent + '\'' +
                ", times=" + times +
                ", selectStatus=" + selectStatus +
                '}';
    }
    //**********************************parcelable**********************************//

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order practiceId, type, practiceTitle, practiceContent, times, selectStatus is the wire
     * format. createFromParcel must read in the same order, and a change on one side only
     * misaligns every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.practiceId);
        dest.writeString(this.type);
        dest.writeString(this.practiceTitle);
        dest.writeString(this.practiceContent);
        dest.writeInt(this.times);
        // The boolean goes through as a byte: 1 for true, 0 for false.
        dest.writeByte(selectStatus ? (byte) 1 : (byte) 0);
    }

    /**
     * Builds an instance with the no-arg constructor and assigns the private fields directly,
     * which the anonymous class may do because it is nested in PracticeInfo. Any non-zero byte
     * reads back as true.
     */
    public static final Parcelable.Creator<PracticeInfo> CREATOR = new Parcelable.Creator<PracticeInfo>() {
        @Override
        public PracticeInfo createFromParcel(Parcel source) {
            PracticeInfo practiceInfo = new PracticeInfo();
            practiceInfo.practiceId = source.readString();
            practiceInfo.type = source.readString();
            practiceInfo.practiceTitle = source.readString();
            practiceInfo.practiceContent = source.readString();
            practiceInfo.times = source.readInt();
            practiceInfo.selectStatus = source.readByte() != 0;
            return practiceInfo;
        }

        @Override
        public PracticeInfo[] newArray(int size) {
            return new PracticeInfo[size];
        }
    };
}
