package com.sap.opentennis.data.eventinfo;

import java.util.List;

/**
 * The opening times of one tournament day (read from res/raw/openingtime). An empty time hides
 * its row.
 */
public class OpeningTimesDay {

    private String dateString;
    private String parkingAccess;
    private String gateOpenTime;
    private String doorsOpenTime;
    private String hospitalityOpens;
    /**
     * No field is set in this class; any value missing from the data stays null.
     */
    private List<Session> sessions;

    public String getDateString() {
        return dateString;
    }

    public String getParkingAccess() {
        return parkingAccess;
    }

    public String getGateOpenTime() {
        return gateOpenTime;
    }

    public String getDoorsOpenTime() {
        return doorsOpenTime;
    }

    public String getHospitalityOpens() {
        return hospitalityOpens;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    /**
     * One session of the day, e.g. "1", a day session, "2 singles matches", from "13:00".
     */
    public static class Session {

        private String sessionNo;
        private boolean daySession;
        private String sessionTitle;
        private String startTime;

        public String getSessionNo() {
            return sessionNo;
        }

        public boolean isDaySession() {
            return daySession;
        }

        public String getSessionTitle() {
            return sessionTitle;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
