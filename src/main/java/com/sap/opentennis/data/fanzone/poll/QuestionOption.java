/*
 * One poll answer whose vote share arrives as preformatted text, so the percentage is kept and
 * parcelled as a string and is never computed or parsed here.
 */
package com.sap.opentennis.data.fanzone.poll;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a poll question with its share of the votes, e.g. "42%".
 */
public class QuestionOption implements Parcelable {

    private String text;
    private String percentage;

    public QuestionOption() {
    }

    public String getText() {
        return text;
    }

    public String getPercentage() {
        return percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.percentage);
    }

    /**
     * Reads text then percentage, the same order writeToParcel writes them; a swapped order would
     * put the share into the answer label.
     */
    protected QuestionOption(Parcel in) {
        this.text = in.readString();
        this.percentage = in.readString();
    }

    public static final Parcelable.Creator<QuestionOption> CREATOR = new Parcelable.Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel source) {
            return new QuestionOption(source);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}
