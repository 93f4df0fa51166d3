/*
 * Head-to-head header whose content arrives after construction. The Bio returned by getData and
 * the win/loss string both start null, and isLoading starts true. Until the setters run, getData
 * returns null. isDouble comes from the constructor and can be changed later with setIsDouble.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.data.headtohead.Bio;

/**
 * A DataHolder to support the H2HHeader delegate
 */
public class HeadToHeadHeaderDataHolder implements DataHolder<Bio> {

    private Bio mMatchBio = null;
    private String h2hWL = null;
    private boolean isLoading = true;
    private boolean isDouble = false;

    public HeadToHeadHeaderDataHolder(boolean isDouble) {
        this.isDouble = isDouble;
    }

    @Override
    public Bio getData() {
        return mMatchBio;
    }

    public void setBio(Bio bio) {
        this.mMatchBio = bio;
    }

    /**
     * Nothing here changes isLoading when a bio is set; callers must update it themselves.
     */
    public void setIsLoading (boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setIsDouble (boolean isDouble) {
        this.isDouble = isDouble;
    }

    public void setH2hWL (String h2hWL) {
        this.h2hWL = h2hWL;
    }

    public boolean isLoading() {
        return isLoading;
    }



    public boolean isDouble() {
        return isDouble;
    }


    public String getH2hWL() {
        return h2hWL;
    }
}
