package com.sap.opentennis.data.rankhistory;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class in charge of parsing rank history
 */
public class RankHistoryParser {

    // string being parsed
    private String rankHistoryString;

    // char at current index
    private char character;

    // index
    private int position;

    /**
     * constructor
     *
     * @param rankHistoryString the String representing rank history
     */
    public RankHistoryParser(String rankHistoryString) {
        // Kept as given; parse() treats null and "" alike and returns an empty list for both.
        this.rankHistoryString = rankHistoryString;
    }

    /**
     * parses the String representing rank history
     *
     * @return the parsed year/rank entries, empty if there is nothing to parse
     */
    public List<RankHistory> parse() {
        // A new list on every call, so parsing twice gives two independent lists.
        List<RankHistory> rankHistories = new ArrayList<>();

        // TextUtils.isEmpty covers both null and "", so neither reaches charAt.
        if (!TextUtils.isEmpty(rankHistoryString)) {

            // go through the string
            for (position = 0; position < rankHistoryString.length(); position++) {

                // Stays null for any character that is not a quote, so only quote-led pairs add
                // entries.
                RankHistory rankHistory = null;

                // parse character
                character = rankHistoryString.charAt(position);

                // if character is indicator of year
                if (character == '\'') {
                    // parse year
                    int year = parseNextInteger();

                    // find next indicator of next value
                    moveUntilFindNext('\'');

                    // parse rank
                    int rank = parseNextInteger();

                    // A pair such as "'2015','12'" reads 2015 between the first two quotes, skips
                    // to the third quote, and reads 12 up to the fourth; the loop's own increment
                    // then steps past that fourth quote.
                    rankHistory = new RankHistory(year, rank);
                }

                if (rankHistory != null) {
                    rankHistories.add(rankHistory);
                }

            }
        }

        return rankHistories;
    }

    /**
     * iterate until character is found again
     *
     * @param find character to find next
     */
    private void moveUntilFindNext(char find) {
        while (true) {
            position++;

            // The character is cached in the field as well as compared, so the caller sees the
            // quote that stopped the scan.
            if ((character = rankHistoryString.charAt(position)) == find) {
                return;
            }
        }
    }

    /**
     * parses the next integer in the String
     *
     * @return the next int in the String
     */
    private int parseNextInteger() {

        StringBuilder sb = new StringBuilder();

        // Steps past the opening quote first, so the digits start at the next character.
        position++;

        character = rankHistoryString.charAt(position);

        while (true) {
            sb.append(character);

            position++;

            // The loop ends on the closing quote and leaves position on it; the caller relies on
            // that to find the next quote.
            if ((character = rankHistoryString.charAt(position)) == '\'') {
                break;
            }
        }

        // Integer.parseInt throws NumberFormatException if anything between the quotes is not a
        // plain integer.
        int value = Integer.parseInt(sb.toString());

        return value;
    }
}
