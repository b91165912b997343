/*
 * Holds one introduction item, with a name, source type, count, video source and icon, two time
 * strings and a selection flag, and moves it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one field sequence, which here follows the
 * declaration order.
 */
package edu.zalratec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntroductionInfo implements Parcelable{
	/**
	 * The field name IntroductionId starts with a capital letter, while its accessors and
	 * constructor parameter use introductionId or id.
	 */
	String IntroductionId;
	String name;
	String sourceType;
	int count;
	String videoSource;
	String videoIcon;
	String time;
	String loadTime;
	boolean selectStatus;

	public IntroductionInfo() {
	}

	/**
	 * Sets every field from the arguments in the same order. The no-arg constructor leaves the
	 * strings null, count 0 and selectStatus false, which is the state CREATOR starts from before
	 * assigning.
	 */
	public IntroductionInfo(final String introductionId, final String name, final String sourceType, final int count, final String videoSource, final String videoIcon, final String time, final String loadTime,
							final boolean selectStatus) {
		this.IntroductionId = introductionId;
		this.name = name;
		this.sourceType = sourceType;
		this.count = count;
		this.videoSource = videoSource;
		this.videoIcon = videoIcon;
		this.time = time;
		this.loadTime = loadTime;
		this.selectStatus = selectStatus;
	}

	public String getIntroductionId() {
		return IntroductionId;
	}

	public void setIntroductionId(final String id) {
		this.IntroductionId = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(final String sourceType) {
		this.sourceType = sourceType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public String getVideoSource() {
		return videoSource;
	}

	public void setVideoSource(final String videoSource) {
		this.videoSource = videoSource;
	}

	public String getVideoIcon() {
		return videoIcon;
	}

	public void setVideoIcon(final String videoIcon) {
		this.videoIcon = videoIcon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLoadTime() {
		return loadTime;
	}

	public void setLoadTime(final String loadTime) {
		this.loadTime = loadTime;
	}

	public boolean isSelectStatus() {
		return selectStatus;
	}

	public void setSelectStatus(final boolean selectStatus) {
		this.selectStatus = selectStatus;
	}

	/**
	 * Lists every field and quotes the strings, so a null one shows as 'null'.
	 */
	@Override
	public String toString() {
		return "IntroductionInfo{" +
				"IntroductionId='" + IntroductionId + '\'' +
				", name='" + name + '\'' +
				", sourceType='" + sourceType + '\'' +
				", count=" + count +
				", videoSource='" + videoSource + '\'' +
				", videoIcon='" + videoIcon + '\'' +
				", time='" + time + '\'' +
				", loadTime='" + loadTime + '\'' +
				", selectStatus=" + selectStatus +
				'}';
	}

	//**********************************parcelable**********************************//

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each write here must match a read at the same position in createFromParcel. count is the
	 * only int, and selectStatus is written last as a 1 or 0 byte.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.IntroductionId);
		dest.writeString(this.name);
		dest.writeString(this.sourceType);
		dest.writeInt(this.count);
		dest.writeString(this.videoSource);
		dest.writeString(this.videoIcon);
		dest.writeString(this.time);
		dest.writeString(this.loadTime);
		dest.writeByte(selectStatus ? (byte) 1 : (byte) 0);
	}

	/**
	 * Creates an empty instance and fills its package-access fields directly, reading in the write
	 * order; a non-zero byte becomes selectStatus true.
	 */
	public static final Creator<IntroductionInfo> CREATOR = new Creator<IntroductionInfo>() {
		@Override
		public IntroductionInfo createFromParcel(Parcel source) {
			IntroductionInfo introductionInfo = new IntroductionInfo();
			introductionInfo.IntroductionId = source.readString();
			introductionInfo.name = source.readString();
			introductionInfo.sourceType = source.readString();
			introductionInfo.count = source.readInt();
			introductionInfo.videoSource = source.readString();
			introductionInfo.videoIcon = source.readString();
			introductionInfo.time = source.readString();
			introductionInfo.loadTime = source.readString();
			introductionInfo.selectStatus = source.readByte() != 0;
			return introductionInfo;
		}

		@Override
		public IntroductionInfo[] newArray(int size) {
			return new IntroductionInfo[size];
		}
	};
}
