/*
 * Carries one exercise between Android components: its identity and tree position (parent ids,
 * sort), the question and answer texts and image, a FragmentInfo, a selection flag, and a
 * student's answer as text, image, audio and video. Besides getters and setters it implements
 * Parcelable, where writeToParcel and CREATOR.createFromParcel form one wire format. Each field is
 * written and read in the same sequence, so both sides must change together. toString is for
 * logging and covers only part of the fields.
 */
package edu.zalratec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseInfo implements Parcelable {
    /**
     * Most fields have package access, so other classes in edu.zalratec.model can read and set
     * them without the accessors; times and type are private.
     */
    String id;
    String createDate;
    String updateDate;
    String parentIds;
    String name;
    int sort;
    String content;
    String anstem;
    String ansplan;
    FragmentInfo fragment;
    String ansImg;
    String parentId;
    /**
     * selectStatus defaults to false and travels through the parcel as one byte.
     */
    boolean selectStatus;
    private int times;
    private String type;
    int referenceCount;//关联临页数
    String stuAnswerContent;//学生答案文字
    String stuImageList;//学生答案图片
    String stuAudioUrl;//学生答案语音
    String stuAudioTimeSpan;//学生答案语音时间
    String stuVideoUrl;//学生答案视频
    String stuVideoTimeSpan;//学生答案视频时间

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(final String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(final String updateDate) {
        this.updateDate = updateDate;
    }

    public String getParentIds() {
        return this.parentIds;
    }

    public void setParentIds(final String parentIds) {
        this.parentIds = parentIds;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(final int sort) {
        this.sort = sort;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getAnstem() {
        return this.anstem;
    }

    public void setAnstem(final String anstem) {
        this.anstem = anstem;
    }

    public String getAnsplan() {
        return this.ansplan;
    }

    public void setAnsplan(final String ansplan) {
        this.ansplan = ansplan;
    }

    public FragmentInfo getFragment() {
        return this.fragment;
    }

    public void setFragment(final FragmentInfo fragment) {
        this.fragment = fragment;
    }

    public String getAnsImg() {
        return this.ansImg;
    }

    public void setAnsImg(final String ansImg) {
        this.ansImg = ansImg;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(final boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getTimes() {
        return this.times;
    }

    public void setTimes(final int times) {
        this.times = times;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getStuAnswerContent() {
        return stuAnswerContent;
    }

    public void setStuAnswerContent(String stuAnswerContent) {
        this.stuAnswerContent = stuAnswerContent;
    }

    public String getStuImageList() {
        return stuImageList;
    }

    public void setStuImageList(String stuImageList) {
        this.stuImageList = stuImageList;
    }

    public String getStuAudioUrl() {
        return stuAudioUrl;
    }

    public void setStuAudioUrl(String stuAudioUrl) {
        this.stuAudioUrl = stuAudioUrl;
    }

    public String getStuAudioTimeSpan() {
        return stuAudioTimeSpan;
    }

    public void setStuAudioTimeSpan(String stuAudioTimeSpan) {
        this.stuAudioTimeSpan = stuAudioTimeSpan;
    }

    public String getStuVideoUrl() {
        return stuVideoUrl;
    }

    public void setStuVideoUrl(String stuVideoUrl) {
        this.stuVideoUrl = stuVideoUrl;
    }

    public String getStuVideoTimeSpan() {
        return stuVideoTimeSpan;
    }

    public void setStuVideoTimeSpan(String stuVideoTimeSpan) {
        this.stuVideoTimeSpan = stuVideoTimeSpan;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    /**
     * Leaves out referenceCount and all the student answer fields, so log lines don't show them.
     * String fields print quoted, with null shown as 'null'.
     */
    @Override
    public String toString() {
        return "ExerciseInfo{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", parentIds='" + parentIds + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", content='" + content + '\'' +
                ", anstem='" + anstem + '\'' +
                ", ansplan='" + ansplan + '\'' +
                ", fragment=" + fragment +
                ", ansImg='" + ansImg + '\'' +
                ", parentId='" + parentId + '\'' +
                ", selectStatus=" + selectStatus +
                ", times=" + times +
                ", type='" + type + '\'' +
                '}';
    }

    //**********************************parcelable**********************************//

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * The write sequence is not the field declaration order: referenceCount and the student answer
     * fields come before selectStatus, times and type. createFromParcel reads in exactly this
     * sequence. Inserting, dropping or reordering a write on one side only shifts every later read
     * onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.parentIds);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeString(this.content);
        dest.writeString(this.anstem);
        dest.writeString(this.ansplan);
        // writeValue tags the value with its kind, so fragment may be null. A non-null
        // FragmentInfo must be a type Parcel can write, such as Parcelable or Serializable, or
        // writing throws.
        dest.writeValue(this.fragment);
        dest.writeString(this.ansImg);
        dest.writeString(this.parentId);
        dest.writeInt(this.referenceCount);
        dest.writeString(this.stuAnswerContent);
        dest.writeString(this.stuImageList);
        dest.writeString(this.stuAudioUrl);
        dest.writeString(this.stuAudioTimeSpan);
        dest.writeString(this.stuVideoUrl);
        dest.writeString(this.stuVideoTimeSpan);
        // true becomes 1 and false becomes 0; the reader treats any non-zero byte as true.
        dest.writeByte(selectStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.times);
        dest.writeString(this.type);
    }

    /**
     * Rebuilds an ExerciseInfo by creating an empty instance and assigning each field straight
     * from the parcel. This works for the private times and type too, because the anonymous class
     * is nested in ExerciseInfo.
     */
    public static final Parcelable.Creator<ExerciseInfo> CREATOR = new Parcelable.Creator<ExerciseInfo>() {
        @Override
        public ExerciseInfo createFromParcel(Parcel source) {
            ExerciseInfo exerciseInfo = new ExerciseInfo();
            exerciseInfo.id = source.readString();
            exerciseInfo.createDate = source.readString();
            exerciseInfo.updateDate = source.readString();
            exerciseInfo.parentIds = source.readString();
            exerciseInfo.name = source.readString();
            exerciseInfo.sort = source.readInt();
            exerciseInfo.content = source.readString();
            exerciseInfo.anstem = source.readString();
            exerciseInfo.ansplan = source.readString();
            // The FragmentInfo class loader lets readValue resolve that class when unparcelling.
            // The cast assumes the value written was a FragmentInfo or null.
            exerciseInfo.fragment = (FragmentInfo) source.readValue(FragmentInfo.class.getClassLoader());
            exerciseInfo.ansImg = source.readString();
            exerciseInfo.parentId = source.readString();
            exerciseInfo.referenceCount = source.readInt();
            exerciseInfo.stuAnswerContent = source.readString();
            exerciseInfo.stuImageList = source.readString();
            exerciseInfo.stuAudioUrl = source.readString();
            exerciseInfo.stuAudioTimeSpan = source.readString();
            exerciseInfo.stuVideoUrl = source.readString();
            exerciseInfo.stuVideoTimeSpan = source.readString();
            exerciseInfo.selectStatus = source.readByte() != 0;
            exerciseInfo.times = source.readInt();
            exerciseInfo.type = source.readString();
            return exerciseInfo;
        }

        @Override
        public ExerciseInfo[] newArray(int size) {
            return new ExerciseInfo[size];
        }
    };
}
