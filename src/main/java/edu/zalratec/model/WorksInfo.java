/*
 * Holds one entry of a works list: who made it, their avatar and class, the attached media,
 * publish time and two integer status flags. It is filled either through the eight-argument
 * constructor or the no-arg constructor plus setters, with no validation in either path. It
 * implements Serializable, so Java serialization of an instance also walks the mediaInfos list and
 * every element in it.
 */
package edu.zalratec.model;

import java.io.Serializable;
import java.util.ArrayList;

// 作品列表信息
public class WorksInfo implements Serializable {

    /**
     * worksId
     * 作品id
     */
    private String worksId;

    /**
     * 作品创建者姓名
     */
    private String name;

    /**
     * 创作者头像
     */
    private String userImageUrl;

    /**
     * 创作者班级名
     */
    private String className;

    /**
     * 创作者作品媒体信息
     */
    private ArrayList<MediaInfo> mediaInfos;

    /**
     * 发布时间
     */
    private String publishTime;

    /**
     * 是否已读
     */
    private int readoverStatus;

    /**
     * 是否被点赞奖赏过
     */
    private int rewardStatus;

    /**
     * Leaves every String and the media list null and both status ints 0 until setters are called.
     */
    public WorksInfo() {
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list are
     * visible through getMediaInfos.
     */
    public WorksInfo(String worksId, String name, String userImageUrl, String className, ArrayList<MediaInfo> mediaInfos, String publishTime, int readoverStatus, int rewardStatus) {
        this.worksId = worksId;
        this.name = name;
        this.userImageUrl = userImageUrl;
        this.className = className;
        this.mediaInfos = mediaInfos;
        this.publishTime = publishTime;
        this.readoverStatus = readoverStatus;
        this.rewardStatus = rewardStatus;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null if never set.
     */
    public ArrayList<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Plain int with no range check; any value the caller stores is kept.
     */
    public int getReadoverStatus() {
        return readoverStatus;
    }

    public void setReadoverStatus(int readoverStatus) {
        this.readoverStatus = readoverStatus;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    @Override
    public String toString() {
        // mediaInfos is printed through the list's own toString, so each element's toString
        // appears inside the brackets; a null list prints as "null".
        return "WorksInfo{" +
                "worksId='" + worksId + '\'' +
                ", name='" + name + '\'' +
                ", userImageUrl='" + userImageUrl + '\'' +
                ", className='" + className + '\'' +
                ", mediaInfos=" + mediaInfos +
                ", publishTime='" + publishTime + '\'' +
                ", readoverStatus=" + readoverStatus +
                ", rewardStatus=" + rewardStatus +
                '}';
    }
}
