/*
 * Holds one date and score pair; the no-argument form is an unused slot with an empty date and a
 * score of -1.
 */
package com.tortavio.catpianomemorygame.db;

public class ScoreRecord implements Comparable<ScoreRecord> {
    public String date;
    public int score;

    public ScoreRecord() {
        date = "";
        score = -1;
    }

    public ScoreRecord(String date, int score) {
        this.date = date;
        this.score = score;
    }

    @Override
    public int compareTo(ScoreRecord scoreRecord) {
        // Compares by score only, ascending; for example, scores 5 and 3 give 1, and equal scores
        // give 0.
        return this.score > scoreRecord.score ? 1 : (this.score == scoreRecord.score ? 0 : - 1);
    }
}
