/*
 * Backs a countdown row that has no data, only a showLogo flag. The flag is set in the constructor
 * and can be changed later through the setter or the public field.
 */
package com.sap.opentennis.adapterdelegates.dataholders;

import com.sap.opentennis.adapterdelegates.DataHolder;

public class RolexCountdownDataHolder implements DataHolder<Void> {

    public boolean showLogo;

    public RolexCountdownDataHolder(final boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowLogo(final boolean showLogo) {
        this.showLogo = showLogo;
    }

    @Override
    public Void getData() {
        return null;
    }
}
