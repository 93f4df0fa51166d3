/*
 * A recommended account's name, screen name and description, stored through Rush, filled by Gson
 * and parcelled as three strings. getLinksList scans the description for mentions, hashtags and
 * web addresses, keeping them in that order of kind. Within each kind, matches keep the order in
 * which they appear in the text.
 */
package com.sap.opentennis.data.twitter;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Patterns;

import co.uk.rushorm.core.RushObject;
import co.uk.rushorm.core.annotations.RushCustomTableName;
import co.uk.rushorm.core.annotations.RushTableAnnotation;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Twitter account recommended to follow, stored in the TwitterUser table.
 */
@RushCustomTableName(name = "TwitterUser")
@RushTableAnnotation
public class TwitterUser extends RushObject implements Parcelable {

    @Expose
    private String name;

    @Expose
    private String screen_name;

    @Expose
    private String description;

    public TwitterUser() {
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screen_name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The mentions, hashtags and links found in the description, followed by the account's name,
     * which stands for the account's own profile and is therefore always the last entry.
     */
    public ArrayList<String> getLinksList() {
        ArrayList<String> list = new ArrayList<>();

        // For example, the description "Go @ab #cd" gives ["@ab", "#cd", name]. A null description
        // gives just [name], and a null name is still added.
        if (description != null) {
            // Add links to other twitter users
            Matcher people = Pattern.compile("@([A-Za-z0-9_]+)").matcher(description);
            while (people.find()) {
                // group() returns the whole match including the @ sign. Each occurrence is added,
                // so a repeated mention appears twice.
                list.add(people.group());
            }

            // Add hashtags
            Matcher tags = Pattern.compile("#([A-Za-z0-9_]+)").matcher(description);
            while (tags.find()) {
                list.add(tags.group());
            }

            // Add urls
            Matcher urls = Patterns.WEB_URL.matcher(description);
            while (urls.find()) {
                String url = urls.group();
                // Patterns.WEB_URL also matches addresses without a scheme, such as a bare domain.
                // Those are skipped, so only http and https links reach the list.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    list.add(url);
                }
            }
        }

        list.add(name);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.screen_name);
        dest.writeString(this.description);
    }

    /**
     * Reads name, screen name and description in the order they were written. All three are
     * strings, so a mismatch would swap them silently.
     */
    protected TwitterUser(Parcel in) {
        this.name = in.readString();
        this.screen_name = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<TwitterUser> CREATOR = new Parcelable.Creator<TwitterUser>() {
        @Override
        public TwitterUser createFromParcel(Parcel source) {
            return new TwitterUser(source);
        }

        @Override
        public TwitterUser[] newArray(int size) {
            return new TwitterUser[size];
        }
    };
}
