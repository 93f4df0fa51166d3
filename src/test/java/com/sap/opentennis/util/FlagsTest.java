package com.sap.opentennis.util;

import com.sap.opentennis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Flags answers the transparent colour for anything it does not know (LeaderboardLayout treats
 * that as "no flag"), and one flag for both spellings of a country.
 */
@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    @Test
    public void unknownMissingAndBlankCodesGiveNoFlag() {
        Flags flags = new Flags();
        assertEquals(R.color.transparent, flags.getFlags("XYZ"));
        assertEquals(R.color.transparent, flags.getFlags(null));
        assertEquals(R.color.transparent, flags.getFlags(""));
    }

    @Test
    public void iocAndIsoCodesShareAFlag() {
        Flags flags = new Flags();
        assertEquals(R.drawable.flag_ger, flags.getFlags("GER"));
        assertEquals(R.drawable.flag_ger, flags.getFlags("DEU"));
        assertEquals(flags.getFlags("SUI"), flags.getFlags("CHE"));
        assertEquals(flags.getFlags("NED"), flags.getFlags("NLD"));
        assertEquals(R.drawable.flag_usa, flags.getFlags("usa"));
        assertNotEquals(flags.getFlags("CZE"), flags.getFlags("SVK"));
    }
}
