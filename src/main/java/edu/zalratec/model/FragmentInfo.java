/*
 * Carries a chapter's exercise list through a Parcel, so it can travel in Intent extras and saved
 * state.
 */
package edu.zalratec.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One fragment (chapter) of a book with its exercises.
 */
public class FragmentInfo implements Parcelable {
    private List<ExerciseInfo> exerciseList;

    public List<ExerciseInfo> getExerciseList() {
        return exerciseList;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the exercise list is written. createFromParcel reads it back with
        // ExerciseInfo.CREATOR, so the two sides must stay in step.
        dest.writeTypedList(this.exerciseList);
    }

    public static final Parcelable.Creator<FragmentInfo> CREATOR = new Parcelable.Creator<FragmentInfo>() {
        @Override
        public FragmentInfo createFromParcel(Parcel source) {
            FragmentInfo fragmentInfo = new FragmentInfo();
            // A null list written by writeTypedList comes back as null here, not as an empty list.
            fragmentInfo.exerciseList = source.createTypedArrayList(ExerciseInfo.CREATOR);
            return fragmentInfo;
        }

        @Override
        public FragmentInfo[] newArray(int size) {
            return new FragmentInfo[size];
        }
    };
}
