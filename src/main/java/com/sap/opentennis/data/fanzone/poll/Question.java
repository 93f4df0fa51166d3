/*
 * A poll question that is filled field by field and can be parcelled whole, including the locally
 * set answered flag, so a screen that receives it still knows whether this device voted.
 */
package com.sap.opentennis.data.fanzone.poll;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A fan-zone poll question with its answers. Whether this device has answered it is not part of
 * the feed; it is kept in the polls preferences and set after loading.
 */
public class Question implements Parcelable {

    private long questionId;
    private String text;
    private long totalVotes;
    private ArrayList<QuestionOption> options;
    /**
     * transient keeps the flag out of field-based serialization, so it travels only through the
     * Parcel below, written as one byte.
     */
    private transient boolean answered;

    public Question() {
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getText() {
        return text;
    }

    public long getTotalVotes() {
        return totalVotes;
    }

    public ArrayList<QuestionOption> getOptions() {
        return options;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeString(this.text);
        dest.writeLong(this.totalVotes);
        // A null options list is written as a marker and comes back as null from
        // createTypedArrayList, so readers can get either null or an empty list.
        dest.writeTypedList(this.options);
        dest.writeByte(this.answered ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected Question(Parcel in) {
        this.questionId = in.readLong();
        this.text = in.readString();
        this.totalVotes = in.readLong();
        this.options = in.createTypedArrayList(QuestionOption.CREATOR);
        this.answered = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
