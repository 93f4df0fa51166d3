/*
 * Static helpers for a tennis tournament app: they save a bitmap as a JPEG under the public DCIM
 * folder, parse and reshape strings, and turn round numbers, court numbers, competition codes and
 * stat keys into display text from string resources. They also fill player TextViews, read a
 * stream into text, and inflate tab views. The date helpers form a chain: start and end dates are
 * parsed from resource strings with resource patterns, getDifferenceDays turns them into day
 * counts, and getCurrentTournamentDay walks those days. formatStat depends on getUnitFor, and
 * every resource lookup needs a valid Context, except resolveAbbreviations, which uses the
 * application instance.
 */
package com.sap.opentennis.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Writes the bitmap at JPEG quality 95 to DCIM/<app name>/<random UUID>.jpg, creating the
     * folder if needed, and returns a file Uri for it. If the output file cannot be opened, the
     * exception is printed, nothing is written, and the Uri of the would-be file is still
     * returned.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
                File.separator + inContext.getString(R.string.app_name) + File.separator);
        folder.mkdirs();
        File imageFile = new File(folder, UUID.randomUUID() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null) {
            inImage.compress(Bitmap.CompressFormat.JPEG, 95, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Returns the longest string; because the test is strictly greater, the first of several
     * equally long strings wins, and an empty array or one holding only empty strings yields "".
     */
    public static String getMaxSplitString(String[] strings)
    {
        String maxStr = "";
        int maxLength = 0;
        for (String string : strings)
        {
            if (string.length() > maxLength)
            {
                maxLength = string.length();
                maxStr = string;
            }
        }

        return maxStr;
    }

    // get value following sPtt (if sPtt at end of string dft returned)
    public static String getValueStartingWith (String sStr, String sPtt, String sSep, String sDft) {
        String r = sDft;
        try {
            if (sStr==null || sStr.isEmpty()) return r;
            int i = sStr.indexOf(sPtt);
            // if not found try to find String in uppercase
            if (i<0)
                i = sStr.toUpperCase(Locale.getDefault()).indexOf(sPtt.toUpperCase(Locale.getDefault()));
            // The index found in the upper-cased copy is used on the original string, so the match
            // is case-insensitive while the returned text keeps its original case.
            if (i>=0) {
                i = i + sPtt.length();
                int j = sStr.indexOf(sSep, i);
                if (j>=i)
                    r = sStr.substring(i, j);
                else
                    r = sStr.substring(i);
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return r;
    }

    /**
     * RS and QS always use the size-based naming. Other types map 1, 2, 3 and 10 to final,
     * semifinal, quarterfinal and round robin, and anything else falls back to the size-based
     * name, which can be null.
     */
    public static String resolveRoundByRoundNum(final Context context, final String matchType, final int roundId, final int roundSize) {
        if ("RS".equalsIgnoreCase(matchType) || "QS".equalsIgnoreCase(matchType))
            return resolveRound(context, roundId, roundSize);
        else {
            return (roundId==1 ? context.getString(R.string.round_name_final) :
                    roundId==2 ? context.getString(R.string.round_name_semifinal) :
                            roundId==3 ? context.getString(R.string.round_name_quarterfinal) :
                                    roundId==10 ? context.getString(R.string.round_name_round_robin) :
                                            resolveRound(context, roundId, roundSize) ) ;
        }
    }

    /**
     * Compares the code as text, so only exactly "1", "2", "3" or "10" give a name and anything
     * else returns "". A null roundId throws NullPointerException from equals.
     */
    public static String resolveRound(final Context context, final String roundId) {
        String r = "";
        if (roundId.equals("3"))
            r = context.getString(R.string.round_name_quarterfinal);
        if (roundId.equals("2"))
            r = context.getString(R.string.round_name_semifinal);
        if (roundId.equals("1"))
            r = context.getString(R.string.round_name_final);
        if (roundId.equals("10"))
            r = context.getString(R.string.round_name_round_robin);

        return r;
    }

    /**
     * Names a round by its distance from roundSize, so roundId equal to roundSize is round 1.
     * Example: roundSize 7, roundId 5 gives 2, which is round 3. Differences outside 0 to 3 return
     * null.
     */
    private static String resolveRound(final Context context, final int roundId, final int roundSize) {
        String r = null;
        switch (roundSize-roundId) {
            case 0: r = context.getString(R.string.round_name_round1); break;
            case 1: r = context.getString(R.string.round_name_round2); break;
            case 2: r = context.getString(R.string.round_name_round3); break;
            case 3: r = context.getString(R.string.round_name_round4); break;
        }
        return r;
    }

    /**
     * Court 0 is the stadium and 1 the grandstand; higher numbers are shifted down by one into the
     * formatted court name, so courtNo 4 shows as court 3.
     */
    public static String getCourt (final Context context, final int courtNo) {
        return ( courtNo==0 ? context.getString(R.string.court_name_stadium) :
                 courtNo==1 ? context.getString(R.string.court_name_grandstand) :
                              context.getString(R.string.court_name_court, courtNo-1) );
    }

    public static String resolveScore(String score) {
        // Turns '/', '(' and '-' into commas and drops ')', so "6-4 7(5)-6" becomes "6,4 7,5,6".
        return score.replaceAll("[/(-]", ",").replace(")", "");
    }


    // Check tournament status (upcoming/started)
    // if current date & time is before match_first_day_date_time returns False
    public static boolean hasTournamentStarted(Context ctx) {
        // Uses a fixed "yyyy-MM-dd HH:mm:ss" pattern in the default time zone. The comparison is
        // strict, and a parse failure is printed and reported as not started.
        boolean result = false;
        Date matchStartDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            matchStartDate = dateFormat.parse(ctx.getString(R.string.match_first_day_date_time));
            Date today = new Date();
            result = today.after(matchStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * Return full form
     *
     * @param abbrv competition acronym
     * @return competition full name
     */
    public static String resolveAbbreviations(String abbrv) {
        // Reads from the application singleton rather than a caller's Context. Unknown codes give
        // "", while a null code throws NullPointerException from the string switch.
        Resources ctx = CoreApplication.getInstance().getResources();
        String fullForm = "";
        switch (abbrv) {
            case "MS":
                fullForm = ctx.getString(R.string.MSFullForm);
                break;
            case "MD":
                fullForm = ctx.getString(R.string.MDFullForm);
                break;
            case "LS":
                fullForm = ctx.getString(R.string.LSFullForm);
                break;
            case "LD":
                fullForm = ctx.getString(R.string.LDFullForm);
                break;
            case "RS":
                fullForm = ctx.getString(R.string.RSFullForm);
                break;
            case "QS":
                fullForm = ctx.getString(R.string.QSFullForm);
                break;
            // The FV code is mapped to the PF full-form string.
            case "FV":
                fullForm = ctx.getString(R.string.PFFullForm);
                break;
        }
        return fullForm;
    }

    /*
     * Return the round full name given a round number code, according to the tournament tree
     */
    public static String resolveAbbreviationCode(final Context context, String code)
    {
        // Everything after the first two characters is parsed as the match number. If parsing
        // fails, id stays 0 and the code itself is returned.
        int id = 0;
        try
        {
            id = Integer.parseInt(code.substring(2));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String fullName = "";

        // Ranges follow a 128-slot draw tree: 1 is the final, 2 to 3 semifinals, and each doubling
        // steps one round back, so "AB12" (12 in 8 to 15) is round 4. Numbers of 128 or more
        // return the code unchanged.
        if (id == 1)
        {
            fullName = context.getString(R.string.round_name_final);
        }
        else if (id == 2 || id == 3)
        {
            fullName = context.getString(R.string.round_name_semifinal);
        }
        else if (id >= 4 && id <= 7)
        {
            fullName = context.getString(R.string.round_name_quarterfinal);
        }
        else if (id >= 8 && id <= 15)
        {
            fullName = context.getString(R.string.round_name_round4);
        }
        else if (id >= 16 && id <= 31)
        {
            fullName = context.getString(R.string.round_name_round3);
        }
        else if (id >= 32 && id <= 63)
        {
            fullName = context.getString(R.string.round_name_round2);
        }
        else if (id >= 64 && id <= 127)
        {
            fullName = context.getString(R.string.round_name_round1);
        }
        else
        {
            fullName = code;
        }

        return fullName;
    }

    /*
     * Split partner names and return them in an array
     */
    public static String[] splitPlayerNames(String name)
    {
        // Commas become spaces and each line is one partner, so "A, B\nC, D" yields "A  B" and "C
        // D". A null name returns null.
        String[] partnerNames = null;
        if (name != null)
        {
            partnerNames = name.replace(",", " ").split("\n");
            for (String partnerName : partnerNames)
            {
                partnerName.trim();
            }
        }

        return partnerNames;
    }

    /**
     * playerTextColor is a color resource id resolved through ContextCompat. Two or more lines are
     * treated as partners, and both are trimmed; a single line is used as given, untrimmed.
     */
    public static void setPlayer(Context ctx, TextView player1View, TextView player2View, String name, int playerTextColor)
    {
        String player1Name = null;
        String player2Name = null;
        if (name != null)
        {
            String[] partnerNames = splitPlayerNames(name);
            if (partnerNames.length > 1)
            {
                // there are two partners
                player1Name = partnerNames[0].trim();
                player2Name = partnerNames[1].trim();
            }
            else
            {
                // single player
                player1Name = name;
            }
        }
        // if the player is "Bye" just show it in gray !!!
        if (player1Name != null && player1Name.equals("Bye"))
        {
            player1View.setTextColor(0xFFCCCCCC);
        }
        else
        {
            player1View.setTextColor(ContextCompat.getColor(ctx, playerTextColor));
        }
        if (player2Name != null && player2Name.equals("Bye"))
        {
            player2View.setTextColor(0xFFCCCCCC);
        }
        else
        {
            player2View.setTextColor(ContextCompat.getColor(ctx, playerTextColor));
        }

        // The literal "null null" is shown as empty text.
        if (player1Name != null && !player1Name.equals("null null"))
        {
            player1View.setText(player1Name);
        }
        else
        {
            player1View.setText("");
        }
        // The first view is always visible, while the second is hidden with GONE when there is no
        // second partner or its name is empty.
        player1View.setVisibility(View.VISIBLE);

        if (player2Name != null && !player2Name.equals("null null"))
        {
            player2View.setText(player2Name);
        }
        else
        {
            player2View.setText("");
        }
        player2View.setVisibility((player2Name != null && !player2Name.isEmpty())? View.VISIBLE : View.GONE);
    }

    /**
     * Decodes as UTF-8 in chunks of 1024 chars. The stream is closed in finally even when reading
     * fails, and the IOException still reaches the caller. A null stream gives "".
     */
    public static String convertStreamToString(InputStream is) throws IOException
    {
        String string = "";
        if (is != null)
        {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try
            {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            }
            finally
            {
                is.close();
            }
            string = writer.toString();
        }
        else
        {
            string = "";
        }
        return string;
    }

    /**
     * Return true if string is null or empty
     */
    public static boolean isEmpty(String value)
    {
        return ((value == null) || value.isEmpty());
    }

    /**
     * Upper every word in string
     *
     * @param initial string
     * @return formatted string with first letters capitalized
     */
    public static String capitaliseEachWord(String initial)
    {
        // Runs of whitespace collapse to one space, and the rest of each word is lower-cased: "
        // hELLO   wORLD" splits into "", "hELLO" and "wORLD", and the leading empty piece is
        // skipped, giving "Hello World".
        StringBuilder builder = new StringBuilder();
        String[] words = initial.split("\\s+"); //split along runs of whitespace
        for (String word : words) {
            if (word.isEmpty()) continue;
            builder.append(Character.toUpperCase(word.charAt(0)));
            builder.append(word.substring(1).toLowerCase(Locale.getDefault()));
            builder.append(" ");
        }
        // Remove last " "
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Check for small size score between round brackets
     */
    public static boolean hasSmallSizeScore(String scoreValue)
    {
        // Requires '(' after the first character: "7(5)" gives true, while a string starting with
        // '(' gives false.
        return ((!Utils.isEmpty(scoreValue)) && (scoreValue.indexOf('(') > 0));
    }

    /**
     * TimeUnit.convert truncates toward zero, so 36 hours gives 1 day, or 2 when the first day is
     * counted. A null date throws NullPointerException.
     */
    public static long getDifferenceDays(Date d1, Date d2, boolean accountForFirstDay) {
        long diff = d2.getTime() - d1.getTime();
        return (accountForFirstDay ? 1 : 0) + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }
    public static Date getTournamentStartDate(Context ctx) {
        return getTournamentStartDate(ctx, ctx.getString(R.string.match_first_day_date_time));
    }
    /**
     * Uses the pattern from resources in the default locale and returns null when parsing fails.
     */
    public static Date getTournamentStartDate(Context ctx, String stringDate) {
        Date tournamentStartDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(ctx.getString(R.string.match_first_day_date_time_format), Locale.getDefault());
            tournamentStartDate = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tournamentStartDate;
    }
    public static Date getTournamentEndDate(Context ctx, String stringDate) {
        Date tournamentEndDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(ctx.getString(R.string.competition_over_time_pattern), Locale.getDefault());
            tournamentEndDate = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tournamentEndDate;
    }
    public static Date getTournamentEndDate(Context ctx) {
        return getTournamentEndDate(ctx, ctx.getString(R.string.competition_over_time));
    }
    /**
     * Counts days inclusively: a start on day 1 at 10:00 and an end on day 7 at 20:00 give 6 whole
     * days plus 1, which is 7.
     */
    public static int getTournamentNumberOfDays(Context ctx) {
        return (int)getDifferenceDays(getTournamentStartDate(ctx), getTournamentEndDate(ctx), true);
    }
    /**
     * day is 1-based: day 1 formats firstDay itself, and day 3 formats two days later.
     */
    public static String getDateStringFromDay(Context ctx, int day, Date firstDay) {
        Calendar c = Calendar.getInstance();
        c.setTime(firstDay);
        c.add(Calendar.DATE, day-1);
        SimpleDateFormat sdf = new SimpleDateFormat(ctx.getString(R.string.common_date_month_day_pattern), Locale.getDefault());
        return sdf.format(c.getTime());
    }
    // get current day of tournament (0 => not started); after the last day the last day index is returned
    public static int getCurrentTournamentDay (Context ctx, Date firstDay) {
        int currentTournamentDay = 0;
        Date matchEndDate = getTournamentEndDate(ctx);
        int nrDays = (int) getDifferenceDays(firstDay, matchEndDate, true);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        // now is taken in GMT, while date uses the default zone. Calendar.compareTo compares
        // instants, so the test below only rules out a current time before firstDay.
        Calendar now = Calendar.getInstance(timeZone);
        now.setTimeZone(timeZone);
        Calendar date = Calendar.getInstance();
        date.setTime(firstDay);
        if (now.compareTo(date)!=-1) {
            // The first pass adds nothing and later passes add one day each, so index i is checked
            // against firstDay plus i days. For a 7-day event on its third day this returns 2.
            for (int i=0; i<nrDays; i++) {
                date.add(Calendar.DAY_OF_YEAR, i>0 ? 1 : 0);
                if (DateUtils.isSameDay(now, date)) {
                    return i;
                }
            }
            // No day matched although the start has passed, so the last index, nrDays minus 1, is
            // returned.
            currentTournamentDay = nrDays-1;
        }
        return currentTournamentDay;
    }

    public static int getCurrentTournamentDay (Context ctx) {
        return getCurrentTournamentDay (ctx, getTournamentStartDate(ctx));
    }

    /**
     * Unknown stat keys give "", and a null key throws NullPointerException from the switch.
     */
    public static String getTitleForStat (Context context, String stat) {
        String v = "";
        switch (stat) {
            case "ACES":
                v = context.getResources().getString(R.string.stats_season_aces_title);
                break;
            case "FIRST_SERVE_PERCENT":
                v = context.getResources().getString(R.string.stats_tournament_1st_serve_percent_title);
                break;
            case "FASTEST_SERVE":
                v = context.getResources().getString(R.string.stats_tournament_fastest_serve_title);
                break;
            case "FIRST_SERVE_POINTS_WON_PERCENT":
                v = context.getResources().getString(R.string.stats_tournament_1st_serve_points_won_percent_title);
                break;
            case "SECOND_SERVE_POINTS_WON_PERCENT":
                v = context.getResources().getString(R.string.stats_tournament_2nd_serve_points_won_percent_title);
                break;
            case "FOREHAND_WINNER":
                v = context.getResources().getString(R.string.stats_tournament_forehand_winner_title);
                break;
            case "BACKHAND_WINNER":
                v = context.getResources().getString(R.string.stats_tournament_backhand_winner_title);
                break;
            case "RETURN_POINTS_WON_PERCENT":
                v = context.getResources().getString(R.string.stats_tournament_percent_returns_points_won_title);
                break;
            case "BREAKPOINTS_SAVED_PERCENT":
                v = context.getResources().getString(R.string.stats_season_break_points_saved);
                break;
            case "BREAKPOINTS_CONVERTED":
                v = context.getResources().getString(R.string.stats_tournament_break_point_conversion_title);
                break;
            case "LONGEST_RALLY":
                v = context.getResources().getString(R.string.stats_tournament_longest_rally_title);
                break;
            case "ROAD_TO_SINGAPORE":
                v = context.getResources().getString(R.string.stats_tournament_road_to_singapore);
                break;
        }
        return v;
    }
    /**
     * Percent and speed values go through String.valueOf and are rounded half up to one decimal:
     * 63.25f becomes "63.25", then "63.3%". Any other stat, ROAD_TO_SINGAPORE included, is rounded
     * to a whole number with Math.round, so 12.5f gives "13".
     */
    public static String formatStat (String stat, float value) {
        String v = String.valueOf(value);
        if (getUnitFor(stat).equals("%")) {
            BigDecimal b = new BigDecimal(v);
            BigDecimal r = b.setScale(1, BigDecimal.ROUND_HALF_UP);
            v = r + "%";
        } else if (getUnitFor(stat).equals(" km/h")) {
            BigDecimal b = new BigDecimal(v);
            BigDecimal r = b.setScale(1,BigDecimal.ROUND_HALF_UP);
            v = r + " km/h";
        } else {
            v = String.valueOf(Math.round(value));
        }
        return v;
    }
    /**
     * Keys not listed, such as ROAD_TO_SINGAPORE, return "", which makes formatStat print them as
     * whole numbers.
     */
    public static String getUnitFor (String stat) {
        String unit = "";
        switch (stat) {
            case "ACES":
                unit ="";
                break;
            case "FIRST_SERVE_PERCENT":
                unit ="%";
                break;
            case "FASTEST_SERVE":
                unit = " km/h";
                break;
            case "FIRST_SERVE_POINTS_WON_PERCENT":
                unit = "%";
                break;
            case "SECOND_SERVE_POINTS_WON_PERCENT":
                unit = "%";
                break;
            case "FOREHAND_WINNER":
                unit = "";
                break;
            case "BACKHAND_WINNER":
                unit = "";
                break;
            case "RETURN_POINTS_WON_PERCENT":
                unit ="%";
                break;
            case "BREAKPOINTS_SAVED_PERCENT":
                unit ="%";
                break;
            case "BREAKPOINTS_CONVERTED":
                unit = "";
                break;
            case "LONGEST_RALLY":
                unit = "";
                break;
        }
        return unit;
    }

    public static View prepareTabView(Context context, String text, int imageId) {
        // Inflating with a null root returns the detached view_tab layout for the caller to
        // attach, and its root layout_* attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab, null);
        ImageView iv = (ImageView) view.findViewById(R.id.TabImageView);
        TextView tv = (TextView) view.findViewById(R.id.TabTextView);
        iv.setImageResource(imageId);
        tv.setText(text);
        return view;
    }

    /**
     * Null entries are skipped, and the separator follows every entry except the one at the last
     * index. So {"a", null, "b"} with "," gives "a,b", and {"a", "b", null} gives "a,b,".
     */
    public static String joinString(String separator,String [] entries)
    {
        String res = "";
        for (int i=0;i<entries.length;i++)
        {
            if (entries[i] != null)
            {
                if (i < entries.length-1)
                {
                    res += entries[i] + separator;
                }
                else
                {
                    res += entries[i];
                }
            }
        }
        return res;
    }
}
